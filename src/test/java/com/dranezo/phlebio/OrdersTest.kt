/*
 * Tests the order screens: a patient's order list, orders of one status, order details, the
 * collect and reject dialogs, photo attachments, the attachment viewers, message links and
 * transfer to another technician. patientOrders and details open screens with the same extras the
 * app's rows pass, and wait for the data to load. Status changes end in confirmStatusChange, which
 * expects a confirmation and a cleared task back at home. photo writes a small JPEG whose bitmap
 * and path are passed straight to a picker's static callback, which stands in for the camera.
 */
package com.dranezo.phlebio

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import backend.Upload
import backend.pdf
import com.dranezo.phlebio.activity.NewMainActivity
import com.dranezo.phlebio.activity.NewOrdersActivity
import com.dranezo.phlebio.activity.OrderDetailActivity
import com.dranezo.phlebio.activity.OrderSubjectsActivity
import com.dranezo.phlebio.activity.OrdersActivity
import com.dranezo.phlebio.activity.PdfActivity
import com.dranezo.phlebio.adapter.PatientAdapter
import com.dranezo.phlebio.helper.ImagePicker
import com.dranezo.phlebio.helper.ImagePicker3
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.time.LocalDate

// Order-screen helpers, shared with PrintTest.
/** NewOrdersActivity as a patient row opens it. */
fun AppTest.patientOrders(patientId: Int): NewOrdersActivity {
    val p = backend.patients.first { it.id == patientId }
    val intent = Intent(app, NewOrdersActivity::class.java).putExtra("name", p.name)
        .putExtra("clientId", "${p.clientId}").putExtra("patientId", "$patientId").putExtra("status", 0)
    val screen = Robolectric.buildActivity(NewOrdersActivity::class.java, intent).setup().get()
    waitUntil("the patient's orders") { screen.findViewById<ListView>(R.id.listOrders).adapter != null }
    return screen
}

fun AppTest.details(orderId: Int): OrderDetailActivity {
    val order = backend.orders.first { it.id == orderId }
    // The order's status string is parsed to the Int extra the screen reads. A non-numeric status
    // would throw here.
    val intent = Intent(app, OrderDetailActivity::class.java).putExtra("orderId", "$orderId").putExtra("status", order.status.toInt())
    val screen = Robolectric.buildActivity(OrderDetailActivity::class.java, intent).setup().get()
    // The header shows "#" plus the code once the details have loaded.
    waitUntil("the order's details") { screen.text(R.id.txtOrderId) == "#" + order.code }
    return screen
}

class OrdersTest : AppTest() {
    private fun rows(list: ListView) = (0 until list.adapter.count).map { list.row(it) }
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()
    /**
     * Fails if any log message contains the text, which keeps patient data out of the logs.
     */
    private fun assertNotLogged(text: String) = assertTrue("the log holds $text", ShadowLog.getLogs().none { text in it.msg })

    /**
     * The RecyclerView is never laid out here, so a holder is created and bound for each item by
     * hand. It yields nothing when there is no adapter.
     */
    private fun attachments(screen: Activity) = screen.findViewById<RecyclerView>(R.id.recimg).let { grid ->
        (0 until (grid.adapter?.itemCount ?: 0)).map { i ->
            grid.adapter!!.createViewHolder(grid, 0).also { grid.adapter!!.bindViewHolder(it, i) }.itemView
        }
    }

    private fun photo(name: String): Pair<Bitmap, String> {
        // An 8 by 8 bitmap is saved as JPEG at quality 90 in the cache. The bitmap and path pair
        // is what onImagePicked takes.
        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        val file = File(app.cacheDir, name)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return bitmap to file.path
    }

    @Test
    fun aPatientsOrdersShowAndSearchByPatientName() {
        loggedInAs(1)
        val screen = patientOrders(501)
        val list = screen.findViewById<ListView>(R.id.listOrders)
        val mine = backend.orders.filter { it.patientId == 501 }
        assertEquals("Jane Doe", screen.text(R.id.txtClientName))
        assertEquals(mine.map { "#" + it.code }, rows(list).map { it.text(R.id.txtOrderId) })
        assertEquals("CBC,BMP", rows(list)[0].text(R.id.txtCurrency))
        assertEquals("Room 12B", rows(list)[0].text(R.id.txtRoom))

        val search = screen.findViewById<SearchView>(R.id.imgSearch)
        // Search matches the patient name. No match hides the list and shows the no-orders text.
        search.setQuery("smith", true)
        assertEquals(0, list.adapter.count)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.txtNoOrders).visibility)
        // Matching ignores case, so "DOE" brings back every order.
        search.setQuery("DOE", true)
        assertEquals(mine.size, list.adapter.count)
        assertEquals(View.VISIBLE, list.visibility)
        assertNotLogged("Jane Doe")
    }

    @Test
    fun aRefusedOrderListStillTakesASearch() {
        loggedInAs(1)
        // The office has removed the technician's account since the login.
        backend.technicians.removeAll { it.id == 1 }
        // This intent has no name or status extras.
        val intent = Intent(app, NewOrdersActivity::class.java).putExtra("clientId", "11").putExtra("patientId", "501")
        val screen = Robolectric.buildActivity(NewOrdersActivity::class.java, intent).setup().get()
        waitUntil("the refusal") { alertText() == "Sorry, You don't have any records Now" }
        // A search on the refused, empty list still shows the no-orders text.
        screen.findViewById<SearchView>(R.id.imgSearch).setQuery("doe", true)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.txtNoOrders).visibility)
    }

    @Test
    fun ordersOfOneStatusShowSearchAndOpenTheirDetails() {
        loggedInAs(1)
        // The status filter is passed as a string.
        val intent = Intent(app, OrdersActivity::class.java).putExtra("orderType", "4")
        val screen = Robolectric.buildActivity(OrdersActivity::class.java, intent).setup().get()
        val arrived = backend.orders.filter { it.status == "4" && backend.visits.first { v -> v.id == it.visitId }.techId == 1 }
        // The title shows the number of matching orders in brackets.
        waitUntil("the arrived orders") { screen.text(R.id.txtTitle) == "Arrived(${arrived.size})" }
        assertNotLogged("Patricia Moore")
        val list = screen.findViewById<ListView>(R.id.listOrders)
        assertEquals(arrived.map { "#" + it.code }, rows(list).map { it.text(R.id.txtOrderId) })

        screen.findViewById<SearchView>(R.id.imgSearch).setQuery("patricia", true)
        val row = rows(list).single()
        assertEquals("Patricia Moore", row.text(R.id.txtPatientName))
        assertEquals("Riverside Rehab", row.text(R.id.txtClientName))
        row.findViewById<View>(R.id.card1).performClick()
        val next = started(screen)
        assertEquals(OrderDetailActivity::class.java.name, next.component!!.className)
        // The row passes the order id as a string and the status as an Int.
        assertEquals("308", next.getStringExtra("orderId"))
        assertEquals(4, next.getIntExtra("status", 0))
    }

    @Test
    fun orderDetailsShowPatientTestsTubesAndAttachments() {
        loggedInAs(1)
        val order = backend.orders.first { it.id == 307 }
        // Added before the screen opens, so the details load it.
        order.attachments += "/files/avatar-2.png"
        val screen = details(307)
        assertEquals("#ORD-307", screen.text(R.id.txtOrderId))
        assertEquals("James Wilson", screen.text(R.id.txtPatientName))
        assertEquals("Date of Birth: 02/17/1940", screen.text(R.id.txtDOB))
        assertEquals("Primary Insurance: Medicare", screen.text(R.id.txtPrimeInsu))
        assertEquals("Lab_Test: Complete Blood Count, Basic Metabolic Panel", screen.text(R.id.txtLabTest))
        assertEquals("Test Tube: Lavender x1, Gold SST x1", screen.text(R.id.txtTestTube))
        val bars = screen.findViewById<ListView>(R.id.listBars)
        assertEquals(listOf("Complete Blood Count", "Basic Metabolic Panel"), rows(bars).map { it.text(R.id.txtName) })
        // Attachment titles show the full URL, with the base URL in front of the stored path.
        assertEquals(listOf(backend.baseUrl + "/files/avatar-2.png"), attachments(screen).map { it.text(R.id.txtTitle) })
        val notes = screen.findViewById<ListView>(R.id.listProgressNotes)
        // The first progress note starts with the status, followed by its message.
        assertTrue(rows(notes)[0].let { it as TextView }.text.startsWith("Assigned\nAssigned to Anna Reed\n"))
        assertNotLogged("MC300400")
    }

    private fun confirmStatusChange(screen: Activity) {
        confirm("Order Status Changed Successfully")
        idle()
        val next = started(screen)
        assertEquals(NewMainActivity::class.java.name, next.component!!.className)
        // The home screen opens with the task cleared, so back doesn't return to the order.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun collectAnOrderWithDrawLocalityAndDate() {
        loggedInAs(1)
        val screen = details(306)
        screen.findViewById<View>(R.id.layoutPrint).performClick()
        val (bitmap, path) = photo("arm.jpg")
        // Calling the picker's static callback stands in for a taken photo.
        ImagePicker.picker.onImagePicked(bitmap, path)
        waitUntil("the upload") { toast() == "1 image(s) uploaded" }
        val dialog = opens(screen.findViewById(R.id.layoutCollect))
        assertEquals("Collect Specimens", dialog.findViewById<TextView>(R.id.txtTitle).text.toString())
        val submit = dialog.findViewById<View>(R.id.btnSubmit)
        // Locality is checked first, then date and time.
        submit.performClick()
        assertEquals("Select draw locality first", toast())
        dialog.pick(R.id.spinnerLocality, 1)
        submit.performClick()
        assertEquals("Please select date and time", toast())

        dialog.tap(R.id.etDrawDate)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        idle()
        dialog.tap(R.id.etDrawTime)
        (ShadowDialog.getLatestDialog() as TimePickerDialog).getButton(TimePickerDialog.BUTTON_POSITIVE).performClick()
        idle()
        dialog.type(R.id.etNotes, "Drawn from left arm")
        submit.performClick()
        confirmStatusChange(screen)

        val order = backend.orders.first { it.id == 306 }
        assertEquals("5", order.status)
        assertEquals("LAM", order.info["draw_locality"])
        assertTrue(order.info["draw_date"]!!.startsWith(LocalDate.now().toString()))
        assertEquals("Drawn from left arm", order.history.last().message)
        // After collection, the patient's first order row shows "Collected".
        assertEquals("Collected", rows(patientOrders(505).findViewById(R.id.listOrders))[0].text(R.id.txtStatus))
    }

    @Test
    fun rejectAnOrderWithAReason() {
        loggedInAs(1)
        val screen = details(305)
        val dialog = opens(screen.findViewById(R.id.layoutReject))
        // The reject dialog hides the draw fields.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.layoutDraw).visibility)
        dialog.tap(R.id.btnSubmit)
        assertEquals("Write any notes first", toast())
        dialog.type(R.id.etNotes, "Patient refused the draw")
        dialog.tap(R.id.btnSubmit)
        confirmStatusChange(screen)

        val order = backend.orders.first { it.id == 305 }
        assertEquals("9", order.status)
        assertEquals("Patient refused the draw", order.info["reject_notes"])
    }

    @Test
    fun photosFromTheDetailsAndARowComeBackAsAttachments() {
        loggedInAs(1)
        // With this setting at 0, the details' photo button opens ImagePicker3.
        backend.settings["galleryaccessinapp"] = 0
        val screen = details(307)
        screen.findViewById<View>(R.id.layoutPrint).performClick()
        assertEquals(ImagePicker3::class.java.name, started(screen).component!!.className)
        val (bitmap, path) = photo("arm.jpg")
        ImagePicker3.picker.onImagePicked(bitmap, path)
        waitUntil("the upload") { toast() == "1 image(s) uploaded" }
        val order = backend.orders.first { it.id == 307 }
        assertArrayEquals(File(path).readBytes(), backend.uploads[order.attachments.single()]!!.bytes)

        val orders = patientOrders(506)
        // The row's capture icon still opens ImagePicker.
        rows(orders.findViewById(R.id.listOrders))[0].findViewById<View>(R.id.imgCapture).performClick()
        assertEquals(ImagePicker::class.java.name, started(orders).component!!.className)
        val (bitmap2, path2) = photo("label.jpg")
        ImagePicker.picker.onImagePicked(bitmap2, path2)
        waitUntil("the second upload") { order.attachments.size == 2 }
        // New photos are appended to the order's attachments in the order they were taken.
        assertEquals(listOf("arm.jpg", "label.jpg"), order.attachments.map { backend.uploads[it]!!.name })
        assertEquals(2, attachments(details(307)).size)
    }

    @Test
    fun anImageAttachmentOpensInADialogAndAPdfInTheViewer() {
        loggedInAs(1)
        val order = backend.orders.first { it.id == 307 }
        backend.uploads["/files/9/req.pdf"] = Upload("req.pdf", "application/pdf", pdf(listOf(listOf("Requisition"))))
        order.attachments += listOf("/files/avatar-2.png", "/files/9/req.pdf")
        val screen = details(307)
        // The thumbnails come in the same order as the attachments list: the image first, then the
        // PDF.
        val (image, document) = attachments(screen)

        image.findViewById<View>(R.id.ivThumbnail).performClick()
        // Tapping an image thumbnail shows a wait toast and then a dialog that loads the full
        // image.
        assertEquals("Please Wait.....", toast())
        val shown = ShadowDialog.getLatestDialog().findViewById<ImageView>(R.id.ivThumbnail)
        // Picasso batches its answers for 200 ms of the (paused) clock.
        waitUntil("the image") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); (shown.drawable as? BitmapDrawable)?.bitmap?.width == 900 }

        document.findViewById<View>(R.id.ivThumbnail).performClick()
        val next = started(screen)
        assertEquals(PdfActivity::class.java.name, next.component!!.className)
        // The viewer gets the full URL of the PDF.
        assertEquals(backend.baseUrl + "/files/9/req.pdf", next.getStringExtra("url"))
        Robolectric.buildActivity(PdfActivity::class.java, next).setup()
        // The viewer reads the whole file, then hands it to Pdfium, whose native code can't load here.
        waitUntil("the viewer gets the file") {
            ShadowLog.getLogsForTag("PDFView").any { it.throwable?.message?.contains("nativeOpenMemDocument") == true }
        }
        // A path with no upload behind it ends in the viewer's alert.
        Robolectric.buildActivity(PdfActivity::class.java, Intent(app, PdfActivity::class.java).putExtra("url", backend.baseUrl + "/files/9/gone.pdf")).setup()
        waitUntil("the missing file's alert") { alertText() == "Unable to open the file" }
    }

    @Test
    fun messagesOpenFromTheDetailsAndFromARow() {
        loggedInAs(1)
        val screen = details(307)
        screen.findViewById<View>(R.id.layoutMessage).performClick()
        val next = started(screen)
        assertEquals(OrderSubjectsActivity::class.java.name, next.component!!.className)
        assertEquals("307", next.getStringExtra("orderId"))
        assertEquals("ORD-307", next.getStringExtra("orderCode"))

        val orders = patientOrders(506)
        rows(orders.findViewById(R.id.listOrders))[0].findViewById<View>(R.id.imgMessage).performClick()
        val fromRow = started(orders)
        assertEquals(OrderSubjectsActivity::class.java.name, fromRow.component!!.className)
        assertEquals("ORD-307", fromRow.getStringExtra("orderCode"))

        // With order 301 set to status "1", the patient row's print icon opens order 302's
        // threads.
        backend.orders.first { it.id == 301 }.status = "1"
        val visit = openVisit(201)
        val patients = visit.list.adapter as PatientAdapter
        visit.list.row(patients.patientList.indexOfFirst { it.patientID == "501" }).findViewById<View>(R.id.imgprint).performClick()
        val fromPatient = started(visit)
        assertEquals("302" to "ORD-302", fromPatient.getStringExtra("orderId") to fromPatient.getStringExtra("orderCode"))
    }

    @Test
    fun transferAnOrderToAnotherTechnician() {
        loggedInAs(1)
        val screen = patientOrders(501)
        val list = screen.findViewById<ListView>(R.id.listOrders)
        // The transfer dialog's spinner lists the technicians, so their list must load first.
        waitUntil("the technicians") { screen.techlist.isNotEmpty() }
        val dialog = opens(rows(list)[0].findViewById(R.id.imgtranfer))
        val spinner = dialog.findViewById<Spinner>(R.id.spinnerReason)
        spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it) == "Cara Singh" })
        idle()
        dialog.type(R.id.etReason, "Closer to Cara")
        dialog.tap(R.id.btnSubmit)

        val moved = backend.orders.first { it.id == 301 }
        // The transfer moves the order's visit to the chosen technician, id 3.
        waitUntil("the transfer") { backend.visits.first { it.id == moved.visitId }.techId == 3 }
        val left = backend.orders.filter { it.patientId == 501 && backend.visits.first { v -> v.id == it.visitId }.techId == 1 }
        // The list reloads to the orders still on technician 1's visits.
        waitUntil("the reloaded list") { list.adapter.count == left.size }
        assertEquals(left.map { "#" + it.code }, rows(list).map { it.text(R.id.txtOrderId) })
        // The history message ends with the typed reason.
        assertTrue(moved.history.last().message.endsWith("Closer to Cara"))
    }
}
