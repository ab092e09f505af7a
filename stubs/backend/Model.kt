// Stand-in for the lab's back end (and for Google's Directions service), because the real servers
// can't be had here. These are the records it keeps in memory, loaded from stubs/backend/seed.json.
package backend

/**
 * Plain mutable records kept in memory, each field defaulted so any can be left out when one is
 * built; Seed gathers one list per record kind, plus a key string and a map of integer settings.
 * Records point at one another only by integer ids, such as Visit.clientId, Order.visitId,
 * Order.patientId and Patient.clientId, so whoever fills the lists must keep those links
 * consistent. Technician.name and Patient.name are worked out on each read, and Patient.name skips
 * blank parts.
 */
data class Technician(
    var id: Int = 0, var email: String = "", var password: String = "",
    var firstName: String = "", var lastName: String = "", var phone: String = "",
    var latitude: Double = 0.0, var longitude: Double = 0.0,
    var onShift: Int = 0, var playerId: String = ""
) {
    val name get() = "$firstName $lastName"
}

data class Named(var id: Int = 0, var name: String = "")

data class Hub(var id: Int = 0, var name: String = "", var address: String = "", var latitude: Double = 0.0, var longitude: Double = 0.0)

data class LabTest(var id: Int = 0, var code: String = "", var name: String = "", var tubeId: Int = 0)

data class DxCode(var value: String = "", var text: String = "")

data class Provider(var id: Int = 0, var name: String = "", var clientIds: MutableList<Int> = mutableListOf())

data class Client(
    var id: Int = 0, var name: String = "", var phone: String = "", var address: String = "",
    var latitude: Double = 0.0, var longitude: Double = 0.0, var clientType: String = ""
)

/** One client visit on a technician's day. status: "0".."5" on the route, "6" delivered, "9" rejected. */
data class Visit(
    var id: Int = 0, var clientId: Int = 0, var techId: Int = 0, var stop: Int = 0,
    var status: String = "0", var requestedDrawTime: String = "", var servicehub: String = "",
    var transferred: Int = 0, var notes: MutableList<String> = mutableListOf()
)

data class Patient(
    var id: Int = 0, var clientId: Int = 0, var firstName: String = "", var middleName: String = "",
    var lastName: String = "", var dob: String = "", var gender: String = "", var room: String = "",
    var phone: String = "", var ssn: String = "",
    var insurancePrimary: String = "", var insurancePrimaryId: String = "",
    var insuranceSecondary: String = "", var insuranceSecondaryId: String = "",
    var details: MutableMap<String, String> = mutableMapOf()
) {
    val name get() = listOf(firstName, middleName, lastName).filter { it.isNotBlank() }.joinToString(" ")
}

data class Note(var title: String = "", var message: String = "", var date: String = "")

data class TubeDraw(var patientId: Int = 0, var labtestId: Int = 0, var testtubeId: Int = 0, var qty: Int? = null)

/** status: "0".."7" as AppConstants names them, "8" missed draw, "9" rejected. */
data class Order(
    var id: Int = 0, var code: String = "", var visitId: Int = 0, var patientId: Int = 0,
    var status: String = "0", var orderType: Int = 1, var validated: String = "1", var stat: Int = 0,
    var orderedAt: String = "", var drawTime: String = "", var urgency: String = "Routine",
    var service: String = "", var fasting: String = "", var notes: String = "", var warning: String = "",
    var resultsCc: String = "", var laboratoryId: Int = 0,
    var labtestIds: MutableList<Int> = mutableListOf(), var dxCodes: MutableList<String> = mutableListOf(),
    var providerIds: MutableList<Int> = mutableListOf(), var returnTests: MutableList<Int> = mutableListOf(),
    var tubesDrawn: MutableList<TubeDraw> = mutableListOf(), var attachments: MutableList<String> = mutableListOf(),
    var info: MutableMap<String, String> = mutableMapOf(), var history: MutableList<Note> = mutableListOf()
)

/** A message of an admin thread (orderId 0) or of an order conversation. */
data class Message(
    var id: Int = 0, var threadId: Int = 0, var orderId: Int = 0, var techId: Int = 0, var adminId: Int = 0,
    var fromTech: Boolean = false, var subject: String = "", var text: String = "", var datetime: String = "",
    var filelink: String = "", var supplyHubId: Int = 0, var read: Boolean = false
)

class Upload(val name: String, val contentType: String, val bytes: ByteArray)

data class Position(val techId: Int, val latitude: String, val longitude: String, val apptype: String)

class Seed(
    val googleApiKey: String = "",
    val settings: MutableMap<String, Int> = mutableMapOf(),
    val technicians: MutableList<Technician> = mutableListOf(),
    val admins: MutableList<Named> = mutableListOf(),
    val rejectReasons: MutableList<Named> = mutableListOf(),
    val endshiftRejectReasons: MutableList<Named> = mutableListOf(),
    val serviceHubs: MutableList<Hub> = mutableListOf(),
    val supplyHubs: MutableList<Hub> = mutableListOf(),
    val laboratories: MutableList<Named> = mutableListOf(),
    val tubes: MutableList<Named> = mutableListOf(),
    val labtests: MutableList<LabTest> = mutableListOf(),
    val dxCodes: MutableList<DxCode> = mutableListOf(),
    val providers: MutableList<Provider> = mutableListOf(),
    val insurances: MutableList<Named> = mutableListOf(),
    val ethnicities: MutableList<Named> = mutableListOf(),
    val clients: MutableList<Client> = mutableListOf(),
    val visits: MutableList<Visit> = mutableListOf(),
    val patients: MutableList<Patient> = mutableListOf(),
    val orders: MutableList<Order> = mutableListOf(),
    val messages: MutableList<Message> = mutableListOf()
)
