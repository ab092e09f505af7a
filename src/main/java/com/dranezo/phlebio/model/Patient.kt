/*
 * A mutable record of one patient row and its order fields, plus four comparators that sort such
 * rows by name or room. Fields start empty, 0 or false, and elapsed_time is null until set.
 */
package com.dranezo.phlebio.model

/**
 * A patient row of a client visit, with its orders.
 */
class Patient {
    var orderCode = ""
    var labTestCode = ""
    var orderType = 0
    var orderIds = ""
    var visitClientId = ""
    var ordersArray = ""
    var orderValidate = ""
    var orderID = 0
    var clientID = ""
    var patientID = ""
    var patientName = ""
    var stat_order = 0
    var elapsed_time: String? = null
    var patientDob = ""
    var totalOrders = ""
    var room = ""
    var drawTimePicture = 0
    var drawTime = ""
    var techattachmentimageicon = 0
    var showorderlistscreen = 0
    var showfullorder_id = ""
    var showcollectbtnonfacilityvisit = 0
    var transferclientlevel = 0
    var warningStatus = 0
    var urgency = ""
    var status = ""
    var statusName = ""
    var order_id = 0
    var showcameraicon = 0
    var isSelected = false

    companion object {
        /**
         * All four comparators ignore case, so "smith" and "Smith" tie, and the descending ones
         * swap the arguments. Rooms compare as text, so room "10" sorts before room "9".
         */
        val PatientNameAZComparator = Comparator<Patient> { a, b -> a.patientName.compareTo(b.patientName, true) }
        val PatientNameZAComparator = Comparator<Patient> { a, b -> b.patientName.compareTo(a.patientName, true) }
        val PatientRoomAscendingComparator = Comparator<Patient> { a, b -> a.room.compareTo(b.room, true) }
        val PatientRoomDescendingComparator = Comparator<Patient> { a, b -> b.room.compareTo(a.room, true) }
    }
}
