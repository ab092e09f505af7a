/*
 * A plain mutable record of an order row. Text fields start empty and integer flags such as
 * warningstatus, stat_order and barcodeprinting start at 0. elapsed_time is the only nullable
 * field and stays null until it is set.
 */
package com.dranezo.phlebio.model

/**
 * An order, or one lab test of an order (name in clientName, id in primeInsuranceId).
 */
class Order {
    var orderId = ""
    var orderCode = ""
    var serviceDate = ""
    var patientName = ""
    var patientPhone = ""
    var clientName = ""
    var address = ""
    var currentStatus = ""
    var distance = ""
    var status = ""
    var labTest = ""
    var patientId = ""
    var room = ""
    var warningstatus = 0
    var drawtimepicture = 0
    var drawTime = ""
    var stat_order = 0
    var elapsed_time: String? = null
    var techattachmentimageicon = 0
    var transferclientlevel = 0
    var barcodeprinting = 0
    var zplURL = ""
    var primeInsuranceId = ""
}
