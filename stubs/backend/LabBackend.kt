// Stand-in for the lab's back end (and for Google's Directions service), because the real servers
// can't be had here. A JDK HttpServer answering every path the app posts to under /api/singulab/,
// doing the work on data kept in memory and loaded from stubs/backend/seed.json. Tests start it
// in-process; main() starts it from the command line.
package backend

import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLConnection
import java.time.Duration
import java.time.LocalDateTime
import java.time.LocalTime
import javax.imageio.ImageIO
import kotlin.math.roundToInt

private typealias Json = Map<String, Any?>

class LabBackend {
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private lateinit var server: HttpServer
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    var googleApiKey = ""
    val settings = LinkedHashMap<String, Int>()
    val technicians = ArrayList<Technician>()
    val admins = ArrayList<Named>()
    val rejectReasons = ArrayList<Named>()
    val endshiftRejectReasons = ArrayList<Named>()
    val serviceHubs = ArrayList<Hub>()
    val supplyHubs = ArrayList<Hub>()
    val laboratories = ArrayList<Named>()
    val tubes = ArrayList<Named>()
    val labtests = ArrayList<LabTest>()
    val dxCodes = ArrayList<DxCode>()
    val providers = ArrayList<Provider>()
    val insurances = ArrayList<Named>()
    val ethnicities = ArrayList<Named>()
    val clients = ArrayList<Client>()
    val visits = ArrayList<Visit>()
    val patients = ArrayList<Patient>()
    val orders = ArrayList<Order>()
    val messages = ArrayList<Message>()
    val uploads = LinkedHashMap<String, Upload>()
    val positions = ArrayList<Position>()
    private var seq = 1000
    /** While true, each request's connection is dropped unanswered, as when the network is down. */
    var offline = false

    fun start(port: Int = 0): LabBackend {
        reset()
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { handle(it) }
            start()
        }
        return this
    }

    /** Reloads the seed: every list goes back to the seed's content, uploads and positions are emptied. */
    @Synchronized
    fun reset() {
        val s = gson.fromJson(File("stubs/backend/seed.json").readText(), Seed::class.java)
        googleApiKey = s.googleApiKey
        settings.clear(); settings.putAll(s.settings)
        fun <T> MutableList<T>.load(from: List<T>) { clear(); addAll(from) }
        technicians.load(s.technicians); admins.load(s.admins); rejectReasons.load(s.rejectReasons)
        endshiftRejectReasons.load(s.endshiftRejectReasons); serviceHubs.load(s.serviceHubs); supplyHubs.load(s.supplyHubs)
        laboratories.load(s.laboratories); tubes.load(s.tubes); labtests.load(s.labtests); dxCodes.load(s.dxCodes)
        providers.load(s.providers); insurances.load(s.insurances); ethnicities.load(s.ethnicities); clients.load(s.clients)
        visits.load(s.visits); patients.load(s.patients); orders.load(s.orders); messages.load(s.messages)
        uploads.clear(); positions.clear(); seq = 1000; offline = false
        orders.filter { it.history.isEmpty() }.forEach { o ->
            o.history += Note("Assigned", "Assigned to ${technicians.find { it.id == visit(o).techId }?.name}", now(NOTE_DATE))
        }
        technicians.forEach { t -> uploads["/files/avatar-${t.id}.png"] = Upload("avatar-${t.id}.png", "image/png", avatar(t)) }
    }

    private fun avatar(t: Technician): ByteArray {
        val img = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        img.createGraphics().apply { color = Color(0x2E7D9A + t.id * 0x3A2F11 and 0xFFFFFF); fillRect(0, 0, 64, 64); dispose() }
        return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }

    // ---- dispatch ----

    private val routes: Map<String, (Req) -> Json> = mapOf(
        "googlemapapikey" to { _ -> ok("apiKey" to googleApiKey) },
        "checklogin" to ::checkLogin,
        "dashboardorders" to ::dashboard,
        "availabletechnicianlist" to ::technicianList,
        "reject_reasons" to { _ -> ok("reasonlist" to rejectReasons.map { mapOf("id" to it.id, "reason" to it.name) }) },
        "endshift_reject_reasons" to { _ -> ok("reasonlist" to endshiftRejectReasons.map { mapOf("id" to it.id, "reason" to it.name) }) },
        "servicehub" to { _ -> ok("servicehublist" to serviceHubs.map { mapOf("servicehub_id" to it.id, "servicehub_name" to it.name) }) },
        "laboratorieslist" to { _ -> ok("laboratorieslist" to laboratories.map { mapOf("laboratory_id" to "${it.id}", "laboratory_name" to it.name) }) },
        "supplyhub" to { _ -> ok("servicehubdetails" to supplyHubs.map {
            mapOf("servicehubname" to it.name, "address" to it.address, "latitude" to it.latitude, "longitude" to it.longitude) }) },
        "maproute" to ::mapRoute,
        "Allcollectedorder" to ::collectedClients,
        "dashboardacceptedallroute" to ::acceptRoute,
        "dashboardrejectedallroute" to ::rejectRoute,
        "dashboardclientorderstatus" to ::clientStatus,
        "dashboardclientrejected" to ::rejectClient,
        "atservicehubupdate" to ::atServiceHub,
        "Endshift" to ::endShift,
        "startshift" to ::startShift,
        "delivertolab" to ::deliverToLab,
        "transferclients" to ::transfer,
        "adminlist" to { _ -> ok("adminlist" to admins.map { mapOf("admin_id" to it.id, "admin_name" to it.name) }) },
        "fetchmessages" to { r -> fetchThreads(r, 0) },
        "storemessage" to { r -> storeMessage(r, 0) },
        "fetchorderconversation" to { r -> order(r["order_id"])?.let { fetchThreads(r, it.id) } ?: fail("Order not found") },
        "storeorderconversation" to { r -> order(r["order_id"])?.let { storeMessage(r, it.id) } ?: fail("Order not found") },
        "track_location" to ::trackLocation,
        "patientslist" to ::patientList,
        "patientsorderrecords" to ::patientOrders,
        "order_records" to ::orderRecords,
        "order_records_details" to ::orderDetails,
        "patientorderrejected" to ::rejectPatientOrders,
        "patientordercollected" to ::collectPatientOrders,
        "batchcollectdata" to ::batchCollect,
        "collectedstatus" to ::collectOrder,
        "orderrejected" to ::rejectOrder,
        "Orderstatuschange" to ::changeOrderStatus,
        "vieworderimagestore" to ::storeOrderImages,
        "zplfile" to { r -> order(r["order_id"])?.let { zplLink(r, "order-${it.id}", listOf(it), null) } ?: fail("Order not found") },
        "singlezplfile" to ::singleLabel,
        "patientzplfile" to ::patientLabels,
        "getpatientsdata" to ::patientsData,
        "patientorderdata" to ::patientOrderData,
        "testcollectedlist" to { _ -> ok("labtestdata" to labtests.map { mapOf("test_code" to it.code, "labtest_id" to it.id) }) },
        "testtubelist" to ::tubeList,
        "dxcodeSearchWithDesc" to ::dxSearch,
        "providerlist" to { r -> ok("providerdata" to providers.filter { p -> p.clientIds.isEmpty() || p.clientIds.any { "$it" == r["client_id"] } }
            .map { mapOf("provider_id" to it.id, "provider_name" to it.name) }) },
        "insurancelist" to { _ -> ok("insurancelist" to insurances.map { mapOf("insurance_id" to it.id, "insurance_name" to it.name) }) },
        "ethnicitylist" to { _ -> ok("ethnicitylist" to ethnicities.map { mapOf("ethnicitylist_id" to it.id, "ethnicitylist_name" to it.name) }) },
        "addpatientdata" to ::addPatient,
        "collectpatientdata" to ::collectPatients,
        "collectnewpatientsdata" to ::collectPatients,
        "misseddraworders" to ::missedDraw
    )

    private fun handle(ex: HttpExchange) = synchronized(this) {
        if (offline) return@synchronized ex.close()
        try {
            val path = ex.requestURI.path
            val r = readRequest(ex)
            when {
                path.startsWith("$API/exportpdf/") -> exportPdf(ex, path.removePrefix("$API/exportpdf/"))
                path.startsWith("$API/") -> routes[path.removePrefix("$API/")]
                    ?.let { send(ex, 200, json(it(r))) } ?: send(ex, 404, json(fail("Unknown endpoint $path")))
                path == "/maps/api/directions/json" -> send(ex, 200, json(directions(r)))
                else -> uploads[path]?.let { send(ex, 200, it.bytes, it.contentType) } ?: send(ex, 404, "Not found".toByteArray(), "text/plain")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            send(ex, 500, json(fail(e.toString())))
        }
    }

    private fun json(m: Json) = gson.toJson(m).toByteArray()

    private fun send(ex: HttpExchange, code: Int, body: ByteArray, type: String = "application/json; charset=utf-8") {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        ex.responseBody.use { it.write(body) }
    }

    // ---- lookups and shared work ----

    private fun ok(vararg p: Pair<String, Any?>): Json = linkedMapOf("status" to "OK", *p)
    private fun fail(message: String): Json = linkedMapOf("status" to "NOT_OK", "message" to message)
    private fun flags(vararg names: String) = names.map { it to (settings[it] ?: 0) }.toTypedArray()
    private fun flag(name: String) = settings[name] ?: 0
    private val noTech get() = fail("Unknown technician")

    private fun tech(r: Req) = technicians.find { "${it.id}" == r["tech_id"] }
    private fun order(id: String) = orders.find { "${it.id}" == id.trim() }
    private fun visit(o: Order) = visits.first { it.id == o.visitId }
    private fun client(v: Visit) = clients.first { it.id == v.clientId }
    private fun patient(id: Int) = patients.first { it.id == id }
    private fun live(o: Order) = o.status <= "7"
    private fun visitOrders(v: Visit) = orders.filter { it.visitId == v.id }
    private fun route(t: Technician) = visits.filter { it.techId == t.id && it.status <= "5" }.sortedBy { it.stop }
    private fun visitFor(t: Technician, clientId: String) = route(t).find { "${it.clientId}" == clientId.trim() }
    private fun ordersOfPatient(t: Technician, r: Req) = visits.filter { it.techId == t.id && "${it.clientId}" == r["client_id"] }
        .flatMap(::visitOrders).filter { live(it) && "${it.patientId}" == r["patient_id"] }
    private fun tests(o: Order) = o.labtestIds.mapNotNull { id -> labtests.find { it.id == id } }
    private fun tube(id: Int) = tubes.find { it.id == id }
    private val today get() = now("yyyy-MM-dd")

    private fun statusName(s: String) =
        listOf("Assigned", "Accepted", "In Progress", "En Route", "Arrived", "Collected", "Delivered", "Completed", "Missed", "Rejected")[s.toInt()]

    private fun miles(t: Technician, c: Client) = haversine(t.latitude, t.longitude, c.latitude, c.longitude) / 1609.344
    private fun distance(t: Technician, c: Client) = String.format("%.1f mi", miles(t, c))

    private fun elapsed(o: Order): String {
        val at = try { LocalTime.parse(o.orderedAt) } catch (e: Exception) { return "" }
        val min = Duration.between(LocalDateTime.now().with(at), LocalDateTime.now()).toMinutes().coerceAtLeast(0)
        return "${min / 60}h ${min % 60}m"
    }

    private fun setStatus(o: Order, status: String, message: String) {
        o.status = status
        o.history += Note(statusName(status), message, now(NOTE_DATE))
    }

    /** A visit follows its orders: none left on it → rejected, all delivered → "6", all collected → "5". */
    private fun settle(v: Visit) {
        val os = visitOrders(v).filter(::live)
        v.status = when {
            os.isEmpty() -> "9"
            os.all { it.status >= "6" } -> "6"
            os.all { it.status >= "5" } -> "5"
            else -> v.status
        }
    }

    private fun moveVisit(v: Visit, status: String, note: String) {
        v.status = status
        visitOrders(v).filter { it.status < "5" }.forEach { setStatus(it, status, note) }
    }

    private fun reject(o: Order, reason: String, notes: String) {
        o.info["reject_reason"] = reason
        if (notes.isNotBlank()) o.info["reject_notes"] = notes
        setStatus(o, "9", listOf(reason, notes).filter { it.isNotBlank() }.joinToString(": "))
    }

    private fun rejectVisit(v: Visit, reason: String, notes: String, files: List<String> = emptyList()) {
        visitOrders(v).filter { it.status < "5" }.forEach { reject(it, reason, notes); it.attachments += files }
        v.notes += "Rejected: " + listOf(reason, notes).filter { it.isNotBlank() }.joinToString(": ")
        settle(v)
    }

    private fun collect(o: Order, info: Map<String, String>, notes: String) {
        o.info.putAll(info.filterValues { it.isNotBlank() })
        setStatus(o, "5", notes.ifBlank { "Specimens collected" })
    }

    /** Keeps an uploaded part in memory and gives back the path it is served under. */
    private fun store(p: Part): String {
        val name = p.filename.ifBlank { p.name }.replace(Regex("[^A-Za-z0-9._-]"), "_")
        val path = "/files/${seq++}/$name"
        uploads[path] = Upload(p.filename, p.contentType.ifBlank { URLConnection.guessContentTypeFromName(name) ?: "application/octet-stream" }, p.bytes)
        return path
    }

    // ---- login and home ----

    private fun checkLogin(r: Req): Json {
        val t = technicians.find { it.email.equals(r["email"].trim(), true) && it.password == r["password"] }
            ?: return fail("Invalid email or password")
        t.playerId = r["player_id"]
        return ok("tech_details" to mapOf("id" to "${t.id}", "tech_first_name" to t.firstName,
            "tech_last_name" to t.lastName, "tech_email_id" to t.email, "tech_phone" to t.phone, "tech_image" to "${r.base}/files/avatar-${t.id}.png"))
    }

    private fun dashboard(r: Req): Json {
        val t = tech(r)
        val head = linkedMapOf<String, Any?>("endshiftnotesrequired" to flag("endshiftnotesrequired"), "todaydate" to now("MM/dd/yyyy"),
            "tech_background_location_status" to (t?.onShift ?: 0), *flags("hidemessagelinkinapp", "hideenroutenavigationinapp", "hidesupplyhubnearbylinkinapp"))
        if (t == null) return head + noTech
        val route = route(t)
        if (route.isEmpty()) return head + fail("No orders on your route today")
        val routeOrders = route.flatMap { visitOrders(it).filter(::live) }
        return head + ok("total_stops" to route.size, "total_patients" to routeOrders.map { it.patientId }.distinct().size,
            "total_orders" to routeOrders.size, "totalvalidorders" to if (routeOrders.any { it.validated != "1" }) 1 else 0,
            "validorderfunctionalities" to (flag("validorderfunctionalities") == 1),
            *flags("rejectionimageicon", "galleryaccessinapp", "hideservicehubswipeinapp"),
            "totalmessage" to "${messages.count { it.techId == t.id && !it.fromTech && !it.read }}",
            "Client_Details" to route.map { visitJson(t, it) })
    }

    private fun visitJson(t: Technician, v: Visit): Json {
        val c = client(v)
        val os = visitOrders(v).filter(::live)
        val stat = os.filter { it.stat == 1 }
        return linkedMapOf("client_id" to "${c.id}", "order_ids" to os.joinToString(",") { "${it.id}" }, "clienttransfer" to "${v.transferred}",
            "visit_client_id" to v.id, "client_name" to c.name, "client_phone" to c.phone, "address" to c.address,
            "Stat_order" to if (stat.isEmpty()) 0 else 1, "elapsed_time" to (stat.firstOrNull()?.let(::elapsed) ?: ""),
            "requested_draw_time" to v.requestedDrawTime, "distance" to distance(t, c), "statusname" to statusName(v.status),
            "status" to v.status, "latitude" to "${c.latitude}", "longitude" to "${c.longitude}", "Total_Orders" to os.size,
            "Total_collected" to os.count { it.status >= "5" }, "warningstatus" to if (os.any { it.warning.isNotBlank() }) 1 else 0,
            "client_type_status" to if (c.clientType.isBlank()) 0 else 1, "client_type" to c.clientType, "servicehub_name" to v.servicehub,
            "technician_distance" to miles(t, c).roundToInt(),
            *flags("hidedelivertolabiconinapp", "drawtimepicture", "transferclientlevel", "collectedorderrejectedapp", "showelapsedtimeinapp"))
    }

    private fun technicianList(r: Req): Json =
        ok("technicianlist" to technicians.filter { it.id != tech(r)?.id }.map { mapOf("tech_id" to "${it.id}", "tech_name" to it.name) })

    private fun mapRoute(r: Req): Json {
        val t = tech(r) ?: return mapOf<String, Any?>("tech_background_location_status" to 0) + noTech
        val stops = route(t).filter { it.status < "5" }
        val head = mapOf<String, Any?>("tech_background_location_status" to t.onShift)
        if (stops.isEmpty()) return head + fail("No stops on your route today")
        return head + ok("Client_Details" to stops.map { client(it) }.map {
            mapOf("client_name" to it.name, "address" to it.address, "client_latitude" to it.latitude, "client_longitude" to it.longitude)
        })
    }

    private fun collectedClients(r: Req): Json {
        val t = tech(r) ?: return noTech
        val done = route(t).filter { it.status == "5" }
        return ok("total_clients" to done.size, "total_stops" to done.size, "total_orders" to done.sumOf { v -> visitOrders(v).count(::live) },
            "Client_Details" to done.map { visitJson(t, it) })
    }

    private fun acceptRoute(r: Req): Json {
        val t = tech(r) ?: return noTech
        val open = route(t).filter { it.status == "0" }
        open.forEach { moveVisit(it, "1", r["statusnotes"].ifBlank { "Route accepted" }) }
        t.onShift = 1
        return ok("message" to "Route accepted: ${open.size} client(s) accepted")
    }

    private fun rejectRoute(r: Req): Json {
        val t = tech(r) ?: return noTech
        route(t).filter { it.status < "5" }.forEach { rejectVisit(it, "Route rejected", r["statusnotes"]) }
        return ok("message" to "Route rejected")
    }

    private fun clientStatus(r: Req): Json {
        val t = tech(r) ?: return noTech
        val v = visitFor(t, r["client_id"]) ?: return fail("Client not found on your route")
        val status = r["status"].trim()
        if (status !in listOf("1", "2", "3", "4")) return fail("Unknown status $status")
        moveVisit(v, status, r["statusnotes"].ifBlank { statusName(status) })
        return ok("message" to "Client marked ${statusName(status)}")
    }

    private fun rejectClient(r: Req): Json {
        val t = tech(r) ?: return noTech
        val v = visitFor(t, r["client_id"]) ?: return fail("Client not found on your route")
        val reason = rejectReasons.find { "${it.id}" == r["reject_reason"] }?.name ?: return fail("Please select a reason")
        rejectVisit(v, reason, r["statusnotes"], r.files.map(::store))
        return ok("message" to "Client rejected")
    }

    private fun atServiceHub(r: Req): Json {
        val t = tech(r) ?: return noTech
        val v = visitFor(t, r["client_id"]) ?: return fail("Client not found on your route")
        val hub = serviceHubs.find { "${it.id}" == r["servicehub_id"] } ?: return fail("Please select a service hub")
        v.servicehub = hub.name
        visitOrders(v).filter { it.status == "5" }.forEach { it.info["servicehub"] = hub.name; it.history += Note("At Hub", hub.name, now(NOTE_DATE)) }
        return ok("message" to "Marked at ${hub.name}")
    }

    private fun endShift(r: Req): Json {
        val t = tech(r) ?: return noTech
        val reason = endshiftRejectReasons.find { "${it.id}" == r["reject_reason"] }?.name ?: return fail("Please select a reason")
        route(t).filter { it.status < "5" }.forEach { rejectVisit(it, "End of shift: $reason", r["statusnotes"]) }
        t.onShift = 0
        return ok("message" to "Shift ended")
    }

    /** Starts the shift; the clients already accepted become "In Progress". */
    private fun startShift(r: Req): Json {
        val t = tech(r) ?: return noTech
        t.onShift = 1
        route(t).filter { it.status == "1" }.forEach { moveVisit(it, "2", "Shift started") }
        return ok("message" to "Shift started")
    }

    private fun deliverToLab(r: Req): Json {
        val t = tech(r) ?: return noTech
        val lab = laboratories.find { "${it.id}" == r["laboratory_id"] } ?: return fail("Please select a laboratory")
        val drop = parseDate(r["drop_date"]) ?: return fail("Invalid drop date ${r["drop_date"]}")
        val os = (if (r["orderids"].isNotBlank()) ids(r["orderids"]).mapNotNull(::order)
            else ids(r["visit_client_id"]).mapNotNull { id -> visits.find { "${it.id}" == id && it.techId == t.id } }.flatMap(::visitOrders))
            .filter { it.status == "5" }
        if (os.isEmpty()) return fail("No collected orders to deliver")
        os.forEach {
            it.laboratoryId = lab.id
            it.info.putAll(mapOf("drop_date" to drop, "signin_no" to r["signin_no"], "drop_notes" to r["notes"]).filterValues { v -> v.isNotBlank() })
            setStatus(it, "6", "Delivered to ${lab.name}")
        }
        os.map(::visit).distinct().forEach(::settle)
        return ok()
    }

    /** Moves a client visit, a patient's orders or single orders to another technician's route. */
    private fun transfer(r: Req): Json {
        val t = tech(r) ?: return noTech
        val to = technicians.find { "${it.id}" == r["newtechnicianid"] && it.id != t.id } ?: return fail("Please select a technician")
        val mine = route(t).flatMap(::visitOrders).filter { it.status < "6" }
        val moving = when {
            r["order_Ids"].isNotBlank() -> ids(r["order_Ids"]).mapNotNull(::order).filter { it in mine }
            r["patient_id"].isNotBlank() -> mine.filter { "${it.patientId}" == r["patient_id"] && "${visit(it).clientId}" == r["client_id"] }
            else -> visitFor(t, r["client_id"])?.let(::visitOrders)?.filter { it in mine } ?: emptyList()
        }
        if (moving.isEmpty()) return fail("Nothing to transfer")
        val note = "Transferred from ${t.name} to ${to.name}" + if (r["notes"].isBlank()) "" else ": ${r["notes"]}"
        moving.groupBy { it.visitId }.forEach { (vid, os) ->
            val from = visits.first { it.id == vid }
            val target = route(to).find { it.clientId == from.clientId }
                ?: Visit(seq++, from.clientId, to.id, (route(to).maxOfOrNull { it.stop } ?: 0) + 1, "0", from.requestedDrawTime, from.servicehub, 1).also { visits += it }
            os.forEach { o -> o.visitId = target.id; setStatus(o, if (o.status < "5") "0" else o.status, note) }
            target.status = if (visitOrders(target).filter(::live).all { it.status >= "5" }) "5" else "0"
            if (visitOrders(from).none(::live)) from.status = "T" else settle(from)
        }
        return ok()
    }

    // ---- messages and location ----

    private fun messageJson(m: Message, base: String): Json {
        val admin = admins.find { it.id == m.adminId }?.name ?: ""
        val conversation = m.orderId != 0
        return linkedMapOf("id" to m.id, (if (conversation) "conversation_id" else "message_id") to m.threadId,
            "sender_id" to if (m.fromTech) m.techId else m.adminId, "receiver_id" to if (m.fromTech) m.adminId else m.techId,
            (if (conversation) "conversation_subject" else "subject") to m.subject, (if (conversation) "conversation_message" else "message") to m.text,
            "sender_name" to if (m.fromTech) "You" else admin, "receiver_name" to if (m.fromTech) admin else technicians.find { it.id == m.techId }?.name,
            "datetime" to m.datetime, "filelink" to if (m.filelink.isEmpty()) "" else base + m.filelink)
    }

    private fun fetchThreads(r: Req, orderId: Int): Json {
        val t = tech(r) ?: return noTech
        val mine = messages.filter { it.techId == t.id && it.orderId == orderId }
        mine.forEach { it.read = true }
        return ok("message_details" to mine.groupBy { it.threadId }.values.sortedByDescending { th -> th.maxOf { it.id } }
            .map { th -> th.sortedBy { it.id }.map { messageJson(it, r.base) } })
    }

    /** A new thread (subject, receiver_id) or a reply (message_id = the thread). */
    private fun storeMessage(r: Req, orderId: Int): Json {
        val t = tech(r) ?: return noTech
        val thread = r["message_id"].takeIf { it.isNotBlank() }?.let { id -> messages.filter { "${it.threadId}" == id && it.techId == t.id && it.orderId == orderId } }
        if (thread != null && thread.isEmpty()) return fail("Conversation not found")
        val admin = thread?.first()?.adminId ?: admins.find { "${it.id}" == r["receiver_id"] }?.id ?: return fail("Please select admin first")
        if (r["message"].isBlank() || (thread == null && r["subject"].isBlank())) return fail("Please fill subject and message first")
        val id = seq++
        val m = Message(id, thread?.first()?.threadId ?: id, orderId, t.id, admin, true, thread?.first()?.subject ?: r["subject"], r["message"],
            now("yyyy-MM-dd HH:mm:ss"), r.files.firstOrNull()?.let(::store) ?: "",
            if (r["supplyalert"] == "1") serviceHubs.find { "${it.id}" == r["servicehub"] }?.id ?: 0 else 0, true)
        messages += m
        return ok("message_details" to messageJson(m, r.base))
    }

    private fun trackLocation(r: Req): Json {
        val t = tech(r) ?: return noTech
        positions += Position(t.id, r["latitude"], r["longitude"], r["apptype"])
        val lat = r["latitude"].toDoubleOrNull()
        val lng = r["longitude"].toDoubleOrNull()
        if (lat != null && lng != null) { t.latitude = lat; t.longitude = lng }
        return ok()
    }

    // ---- patients and orders ----

    private fun patientList(r: Req): Json {
        val t = tech(r) ?: return noTech
        val v = visits.find { "${it.id}" == r["visit_client_id"] && it.techId == t.id } ?: visitFor(t, r["client_id"]) ?: return fail("Client not found on your route")
        val c = client(v)
        val byPatient = visitOrders(v).filter(::live).groupBy { it.patientId }
        return ok(*flags("rejectionimageicon", "galleryaccessinapp", "barcodeprinting", "hideprintrequisitioninapp", "techattachmentimageicon", "hidemessagelinkinapp"),
            "client_name" to c.name, "total_patients" to byPatient.size, "total_collectedpatient" to byPatient.values.count { os -> os.all { it.status >= "5" } },
            "Order_Details" to byPatient.map { (pid, os) -> patientRow(c, patient(pid), os) })
    }

    private fun patientRow(c: Client, p: Patient, orders: List<Order>): Json {
        // The row's order (its id, status and code) leads orderlist too, where the app takes its code.
        val os = orders.sortedBy { it.status }
        val first = os.first()
        val stat = os.firstOrNull { it.stat == 1 }
        return linkedMapOf("orderlist" to os.map { o -> mapOf("ordercode" to o.code, "orderid" to o.id, "labtestcode" to tests(o).joinToString(",") { it.code }) },
            "labtest" to os.flatMap(::tests).distinct().map { mapOf("labtestname" to it.name) }, "order_type" to first.orderType,
            "order_validate" to if (os.all { it.validated == "1" }) "1" else "0", "order_id" to first.id, "client_id" to "${c.id}",
            "patient_id" to "${p.id}", "patient_name" to p.name, "Stat_order" to if (stat == null) 0 else 1, "elapsed_time" to (stat?.let(::elapsed) ?: ""),
            "patient_dob" to p.dob, "total_orders" to "${os.size}", "room" to p.room, "drawtime" to first.drawTime,
            "techattachmentimageicon" to if (os.any { it.attachments.isNotEmpty() }) 1 else 0, "showfullorder_id" to first.code,
            "warningstatus" to if (os.any { it.warning.isNotBlank() }) 1 else 0, "Urgency" to first.urgency, "status" to first.status,
            "status_name" to statusName(first.status),
            *flags("drawtimepicture", "showorderlistscreen", "showcollectbtnonfacilityvisit", "transferpatientlevel", "showcameraicon"))
    }

    private fun patientOrders(r: Req): Json {
        val t = tech(r) ?: return noTech
        val os = ordersOfPatient(t, r)
        return ok(*flags("barcodeprinting", "showcameraicon"), "Order_Details" to os.map { o ->
            val p = patient(o.patientId)
            linkedMapOf("order_id" to o.id, "order_code" to o.code, "labtestcode" to tests(o).joinToString(",") { it.code },
                "patient_id" to "${p.id}", "patient_name" to p.name, "service_date" to today, "statusname" to statusName(o.status),
                "room" to p.room, "warningstatus" to if (o.warning.isBlank()) 0 else 1, "drawtime" to o.drawTime,
                "status" to (o.status.toIntOrNull() ?: 0), "Stat_order" to o.stat, "elapsed_time" to if (o.stat == 1) elapsed(o) else "",
                "techattachmentimageicon" to if (o.attachments.isEmpty()) 0 else 1, *flags("drawtimepicture", "transferorderlevel"))
        })
    }

    private fun orderRecords(r: Req): Json {
        val t = tech(r) ?: return noTech
        val os = visits.filter { it.techId == t.id }.flatMap(::visitOrders).filter { it.status == r["status"].trim() }
        return ok("Order_Details" to os.map { o ->
            val p = patient(o.patientId); val c = client(visit(o))
            mapOf("Order_id" to "${o.id}", "Order_code" to o.code, "Service_Date" to today, "Patient_name" to p.name, "Patient_phone" to p.phone,
                "Client_name" to c.name, "Address" to c.address, "current_status" to statusName(o.status), "distance" to distance(t, c),
                "status" to (o.status.toIntOrNull() ?: 0))
        })
    }

    private fun tubeText(o: Order) = if (o.tubesDrawn.isNotEmpty())
        o.tubesDrawn.groupBy { it.testtubeId }.map { (id, d) -> "${tube(id)?.name} x${d.sumOf { it.qty ?: 1 }}" }.joinToString(", ")
    else tests(o).mapNotNull { tube(it.tubeId)?.name }.groupingBy { it }.eachCount().map { (n, k) -> "$n x$k" }.joinToString(", ")

    private fun orderDetails(r: Req): Json {
        val o = order(r["order_id"]) ?: return fail("Order not found")
        val p = patient(o.patientId); val v = visit(o); val c = client(v)
        val tests = tests(o)
        return ok(*flags("attachmentimageicon", "galleryaccessinapp", "barcodeprinting"),
            "Order_Details" to mapOf("Order_id" to "${o.id}", "Order_code" to o.code, "Service_Date" to today, "Patient_name" to p.name,
                "Patient_Phone" to p.phone, "Client_name" to c.name, "Address" to c.address, "current_status" to statusName(o.status),
                "distance" to distance(technicians.first { it.id == v.techId }, c), "status" to o.status,
                "orderattachemnt" to o.attachments.map { mapOf("filename" to r.base + it, "filelink" to r.base + it) }),
            "Lab_test" to tests.map { lt -> mapOf("labtest_name" to lt.name, "labtest_id" to "${lt.id}",
                "labtest_zplfilelink" to zplLink(r, "order-${o.id}-test-${lt.id}", listOf(o), lt)["link"]) },
            "Patient_details" to mapOf("Patient_dob" to p.dob, "SSN" to p.ssn, "Primary_Insurance_name" to p.insurancePrimary,
                "Primary_Insurance_id" to p.insurancePrimaryId, "Secondary_Insurance_name" to p.insuranceSecondary,
                "Secondary_Insurance_id" to p.insuranceSecondaryId, "Patient_Gender" to p.gender, "Facility_Name" to c.name),
            "Other_Information" to mapOf("Service_name" to o.service, "Dx_Code" to o.dxCodes.joinToString(", "), "Test_Tube" to tubeText(o),
                "Service_Date" to today, "Fasting" to o.fasting, "Notes" to o.notes, "Laboratory" to (laboratories.find { it.id == o.laboratoryId }?.name ?: ""),
                "Lab_Test" to tests.joinToString(", ") { it.name }, "Warning" to o.warning, "Urgency" to o.urgency,
                "Results_CC_Information" to o.resultsCc, "elapsed_time" to if (o.stat == 1) elapsed(o) else "", "Stat_order" to o.stat,
                "drawtimepicture" to flag("drawtimepicture"), "drawtime" to o.drawTime),
            "Progress_Notes" to o.history.mapIndexed { i, n -> "${n.title}_${i + 1}" to mapOf("message" to n.message, "date" to n.date) }.toMap(LinkedHashMap()))
    }

    private fun openOrders(r: Req, v: Visit) = (if (r["orderids"].isNotBlank()) ids(r["orderids"]).mapNotNull(::order).filter { it.visitId == v.id }
        else visitOrders(v).filter { "${it.patientId}" == r["patient_id"] }).filter { it.status < "5" }

    private fun rejectPatientOrders(r: Req): Json {
        val t = tech(r) ?: return noTech
        val v = visitFor(t, r["client_id"]) ?: return fail("Client not found on your route")
        val reason = rejectReasons.find { "${it.id}" == r["reason"] }?.name ?: return fail("Please select reason")
        val os = openOrders(r, v).ifEmpty { return fail("No open orders for this patient") }
        val files = r.files.map(::store)
        os.forEach { reject(it, reason, r["statusnotes"]); it.attachments += files }
        settle(v)
        return ok()
    }

    private fun collectPatientOrders(r: Req): Json {
        val t = tech(r) ?: return noTech
        val v = visitFor(t, r["client_id"]) ?: return fail("Client not found on your route")
        val date = parseDate(r["drawdate"]) ?: return fail("Invalid draw date ${r["drawdate"]}")
        val os = openOrders(r, v).ifEmpty { return fail("No open orders for this patient") }
        val files = r.files.map(::store)
        os.forEach {
            collect(it, mapOf("draw_date" to date, "draw_locality" to r["draw_locality"], "other_data" to r["other_data"],
                "scan_data" to ids(r["scan_data"]).joinToString(",")), r["statusnotes"])
            it.attachments += files
        }
        settle(v)
        return ok()
    }

    private fun batchCollect(r: Req): Json {
        val o = order(r["order_id"]) ?: return fail("Order not found")
        if (o.status >= "5") return fail("Order is already ${statusName(o.status)}")
        val date = parseDate(r["drawdate"]) ?: return fail("Invalid draw date ${r["drawdate"]}")
        collect(o, mapOf("draw_date" to date, "totalpatients" to r["totalpatients"], "notes" to r["notes"]), r["notes"])
        settle(visit(o))
        return ok()
    }

    private fun collectOrder(r: Req): Json {
        val o = order(r["order_id"]) ?: return fail("Order not found")
        if (o.status >= "5") return fail("Order is already ${statusName(o.status)}")
        val date = if (r["drawdate"].isBlank()) "" else parseDate(r["drawdate"]) ?: return fail("Invalid draw date ${r["drawdate"]}")
        collect(o, mapOf("draw_date" to date, "draw_locality" to r["draw_locality"], "other_data" to r["other_data"], "notes" to r["statusnotes"]), r["statusnotes"])
        settle(visit(o))
        return ok()
    }

    private fun rejectOrder(r: Req): Json {
        val o = order(r["order_id"]) ?: return fail("Order not found")
        if (o.status >= "5") return fail("Order is already ${statusName(o.status)}")
        reject(o, "Rejected by technician", r["statusnotes"])
        settle(visit(o))
        return ok()
    }

    private fun changeOrderStatus(r: Req): Json {
        val o = order(r["order_id"]) ?: return fail("Order not found")
        val status = r["status"].trim().takeIf { it.length == 1 && it[0].isDigit() } ?: return fail("Unknown status ${r["status"]}")
        setStatus(o, status, r["statusnotes"].ifBlank { statusName(status) })
        settle(visit(o))
        return ok()
    }

    private fun storeOrderImages(r: Req): Json {
        val o = order(r["order_id"]) ?: return fail("Order not found")
        if (r.files.isEmpty()) return fail("Please select an image")
        o.attachments += r.files.map(::store)
        return ok("message" to "${r.files.size} image(s) uploaded")
    }

    // ---- labels and requisitions ----

    /** Writes one ZPL label per test (patient, order code, test, tube, a Code 128 barcode of the order code). */
    private fun zplLink(r: Req, name: String, os: List<Order>, only: LabTest?): Json {
        fun f(s: String) = s.replace('^', ' ').replace('~', ' ')
        val labels = os.flatMap { o -> (if (only != null) listOf(only) else tests(o)).map { lt ->
            val p = patient(o.patientId)
            "^XA\n^CF0,28\n^FO30,20^FD${f(p.name)}^FS\n^FO30,55^FDDOB ${f(p.dob)}  ${f(o.code)}^FS\n" +
                "^FO30,90^FD${f(lt.code)} ${f(tube(lt.tubeId)?.name ?: "")}^FS\n^FO30,125^BY2^BCN,70,Y,N,N^FD${f(o.code)}^FS\n^XZ\n"
        } }
        if (labels.isEmpty()) return fail("No tests to print")
        val path = "/files/zpl/$name.zpl"
        uploads[path] = Upload("$name.zpl", "text/plain", labels.joinToString("").toByteArray())
        return ok("link" to r.base + path)
    }

    private fun singleLabel(r: Req): Json {
        val o = order(r["order_id"]) ?: return fail("Order not found")
        val test = labtests.find { "${it.id}" == r["labid"] } ?: return fail("Test not found")
        return zplLink(r, "order-${o.id}-test-${test.id}", listOf(o), test)
    }

    private fun patientLabels(r: Req): Json {
        val t = tech(r) ?: return noTech
        val os = ordersOfPatient(t, r)
        return zplLink(r, "patient-${r["patient_id"]}-client-${r["client_id"]}", os, null)
    }

    private fun exportPdf(ex: HttpExchange, idList: String) {
        val os = ids(idList).mapNotNull(::order)
        if (os.isEmpty()) return send(ex, 404, json(fail("No orders $idList")))
        send(ex, 200, pdf(os.map { o ->
            val p = patient(o.patientId); val c = client(visit(o))
            listOf("Laboratory Requisition", "", "Order: ${o.code}    Service date: $today    Status: ${statusName(o.status)}",
                "Patient: ${p.name}    DOB: ${p.dob}    Gender: ${p.gender}    Room: ${p.room}",
                "Client: ${c.name}, ${c.address}",
                "Primary insurance: ${p.insurancePrimary} ${p.insurancePrimaryId}",
                "Secondary insurance: ${p.insuranceSecondary} ${p.insuranceSecondaryId}",
                "Provider: ${o.providerIds.mapNotNull { id -> providers.find { it.id == id }?.name }.joinToString(", ")}",
                "Dx codes: ${o.dxCodes.joinToString(", ")}", "Urgency: ${o.urgency}    Fasting: ${o.fasting}", "", "Tests:") +
                tests(o).map { "  ${it.code}  ${it.name}  (${tube(it.tubeId)?.name ?: ""})" }
        }), "application/pdf")
    }

    // ---- collection screens ----

    private fun patientJson(p: Patient) = linkedMapOf("patient_id" to "${p.id}", "patient_name" to p.name, "patient_dob" to p.dob,
        "patient_insurance_primary" to p.insurancePrimary, "patient_insurance_primary_id" to p.insurancePrimaryId,
        "patient_insurance_secondary" to p.insuranceSecondary, "patient_insurance_secondary_id" to p.insuranceSecondaryId)

    private fun patientsData(r: Req): Json = ok(*flags("galleryaccessinapp", "newpatientinsurancerequired", "hidepatientdxcodeinapp",
        "hidepatientproviderinapp", "hidepatientinsuranceinapp", "apphidereturnvisitincollectscreen", "appeditpatientdobcollectscreen",
        "apphidelabtestincollectscreen", "labtestrequired", "apphidereqincollectscreen"),
        "patientdatadetails" to mapOf("testtubedata" to tubes.map { mapOf("tube_name" to it.name, "testtube_id" to it.id) },
            "patientdata" to patients.filter { "${it.clientId}" == r["client_id"] }.map(::patientJson)))

    private fun patientOrderData(r: Req): Json {
        val o = order(r["order_id"]) ?: return fail("Order not found")
        val p = patient(o.patientId)
        val tests = tests(o)
        return ok("orderdetails" to mapOf("fulllabtest_information" to tests.joinToString(",") { "[${it.code}]" },
            "fulltesttube_information" to tubeText(o), "patientdetails" to patientJson(p),
            "labtest" to tests.map { mapOf("test_code" to it.code, "labtest_id" to it.id) },
            "dxcode" to o.dxCodes.map { v -> mapOf("text" to (dxCodes.find { it.value == v }?.text ?: v), "value" to v) },
            "testcollected" to tests.map { lt -> val tb = tube(lt.tubeId)
                mapOf("labtest_id" to "${lt.id}", "test_code" to lt.code, "tube_name" to (tb?.name ?: ""), "testtube_id" to (tb?.id?.toString() ?: "")) },
            "orderProviders" to o.providerIds.map { mapOf("provider_id" to it) }))
    }

    /** Every tube for a lab test, the test's own tube first and marked as checked. */
    private fun tubeList(r: Req): Json {
        val lt = labtests.find { "${it.id}" == r["labtest_id"] }
        return ok("testtubedata" to tubes.sortedByDescending { lt?.tubeId == it.id }.map { mapOf("testtube_id" to it.id, "tube_name" to it.name, "checked" to if (lt?.tubeId == it.id) "checked" else "") })
    }

    private fun dxSearch(r: Req): Json {
        val q = r["search"].trim()
        return ok("dxcode" to dxCodes.filter { q.isEmpty() || it.value.contains(q, true) || it.text.contains(q, true) }
            .map { mapOf("value" to it.value, "text" to it.text) })
    }

    private fun addPatient(r: Req): Json {
        val c = clients.find { "${it.id}" == r["client_id"] } ?: return fail("Client not found")
        if (r["patient_first_name"].isBlank()) return fail("Enter Patient First Name")
        val p = Patient(seq++, c.id, r["patient_first_name"].trim(), r["patient_middle_name"].trim(), r["patient_last_name"].trim(), r["patient_dob"],
            mapOf("1" to "Male", "2" to "Female", "3" to "Other")[r["patient_gender"]] ?: "", r["room"],
            insurancePrimary = insurances.find { "${it.id}" == r["patient_insurance_primary_id"] }?.name ?: "", insurancePrimaryId = r["primary_insurance_name"],
            insuranceSecondary = insurances.find { "${it.id}" == r["patient_insurance_secondary_id"] }?.name ?: "", insuranceSecondaryId = r["secondary_insurance_name"])
        listOf("primary_insurance_group_no", "secondary_insurance_group_no", "streetAddress", "state", "city", "zip", "mrn", "race", "station", "floor", "bed")
            .forEach { if (r[it].isNotBlank()) p.details[it] = r[it] }
        ethnicities.find { "${it.id}" == r["ethnicity"] }?.let { p.details["ethnicity"] = it.name }
        patients += p
        return ok("patientdatadetails" to listOf(patientJson(p)))
    }

    /**
     * The collect screen: patient_ids, one draw_locality each (or "pid_locality"), tube_drawn as
     * pid_qty_labtestid_testtubeid joined by "@", dxcode " ,A,B", providerlist "4,9", labtestlist ",7,8"
     * (return-visit tests of the first patient), draw_date "MM/dd/yyyyHH:mm", attachment[] files named "pid_...".
     */
    private fun collectPatients(r: Req): Json {
        val t = tech(r) ?: return noTech
        val base = ids(r["orderids"]).mapNotNull(::order).firstOrNull()
        val v = base?.let(::visit)?.takeIf { it.techId == t.id } ?: visitFor(t, r["client_id"]) ?: return fail("Client not found on your route")
        val date = parseDate(r["draw_date"]) ?: return fail("Invalid draw date ${r["draw_date"]}")
        val pids = ids(r["patient_ids"]).map { id -> patients.find { "${it.id}" == id } ?: return fail("Please Select Patient Name") }
        if (pids.isEmpty()) return fail("Please Select Patient Name")
        val localities = ids(r["draw_locality"])
        val drawn = r["tube_drawn"].split('@', ',').mapNotNull { e ->
            val (p, q, l, tb) = e.trim().split('_').takeIf { it.size == 4 } ?: return@mapNotNull null
            TubeDraw(p.toIntOrNull() ?: return@mapNotNull null, l.toIntOrNull() ?: return@mapNotNull null, tb.toIntOrNull() ?: 0, q.toIntOrNull())
        }
        val dx = ids(r["dxcode"]); val prov = ids(r["providerlist"]).mapNotNull { it.toIntOrNull() }
        pids.forEachIndexed { i, p ->
            val mine = drawn.filter { it.patientId == p.id }
            val os = visitOrders(v).filter { it.patientId == p.id && it.status < "5" }.ifEmpty {
                val id = seq++
                listOf(Order(id, "ORD-$id", v.id, p.id, "4", base?.orderType ?: 2, service = base?.service ?: "",
                    labtestIds = mine.map { it.labtestId }.distinct().ifEmpty { base?.labtestIds ?: emptyList() }.toMutableList(),
                    history = mutableListOf(Note("Added", "Added at the visit by ${t.name}", now(NOTE_DATE)))).also { orders += it })
            }
            val loc = localities.find { it.startsWith("${p.id}_") }?.substringAfter('_') ?: localities.getOrElse(i) { "" }
            val files = r.files.filter { it.filename.startsWith("${p.id}_") }.map(::store)
            os.forEach { o ->
                o.tubesDrawn += mine
                if (dx.isNotEmpty()) o.dxCodes = dx.toMutableList()
                if (prov.isNotEmpty()) o.providerIds = prov.toMutableList()
                if (i == 0) o.returnTests = ids(r["labtestlist"]).mapNotNull { it.toIntOrNull() }.toMutableList()
                o.attachments += files
                collect(o, mapOf("draw_date" to date, "draw_locality" to loc, "notes" to r["notes"], "req" to r["req"]), r["notes"])
            }
            if (i == 0) {
                if (r["dob"].isNotBlank()) p.dob = r["dob"]
                if (r["primary_insurance_name"].isNotBlank()) p.insurancePrimary = r["primary_insurance_name"]
                if (r["primary_insurance_id"].isNotBlank()) p.insurancePrimaryId = r["primary_insurance_id"]
                if (r["secondary_insurance_name"].isNotBlank()) p.insuranceSecondary = r["secondary_insurance_name"]
                if (r["secondary_insurance_id"].isNotBlank()) p.insuranceSecondaryId = r["secondary_insurance_id"]
            }
        }
        settle(v)
        return ok("message" to "Specimens collected for ${pids.size} patient(s)")
    }

    private fun missedDraw(r: Req): Json {
        val t = tech(r) ?: return noTech
        val v = visitFor(t, r["client_id"]) ?: return fail("Client not found on your route")
        val date = parseDate(r["draw_date"]) ?: return fail("Invalid draw date ${r["draw_date"]}")
        val pids = ids(r["patient_ids"])
        val os = (ids(r["orderids"]).mapNotNull(::order).filter { it.visitId == v.id } + visitOrders(v).filter { "${it.patientId}" in pids })
            .distinct().filter { it.status < "5" }
        if (os.isEmpty()) return fail("No open orders to mark as missed")
        val redraw = technicians.find { "${it.id}" == r["newtechnicianid"] }
        if (redraw == null && r["newtechnicianid"].isNotBlank()) return fail("Unknown technician")
        os.forEach {
            it.info.putAll(mapOf("missed_date" to date, "draw_locality" to r["draw_locality"], "redraw_tech" to (redraw?.name ?: "")).filterValues { s -> s.isNotBlank() })
            setStatus(it, "8", "Missed draw" + (redraw?.let { x -> ", redraw by ${x.name}" } ?: ""))
        }
        settle(v)
        return ok("message" to "Missed draw recorded for ${os.size} order(s)")
    }

    companion object {
        const val API = "/api/singulab"
        private const val NOTE_DATE = "MM/dd/yyyy HH:mm"
    }
}

fun main(args: Array<String>) {
    val backend = LabBackend().start(args.firstOrNull()?.toInt() ?: 8080)
    println(backend.baseUrl)
}
