/*
 * Checks that label and requisition printing reach their targets. With a bonded printer, the app
 * writes the backend's label file to the printer's socket. With none, it gives the print screen a
 * local path to the label, and a printer is picked there. printed collects the socket's bytes
 * until the app's toast reports the send, then compares them with the backend's file. Each test
 * starts with no remembered printer and technician 1 logged in.
 */
package com.dranezo.phlebio

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.view.View
import android.widget.ListView
import com.dranezo.phlebio.activity.PatientsActivity
import com.dranezo.phlebio.activity.PrintActivity
import com.dranezo.phlebio.application.AppConstants
import com.dranezo.phlebio.print.BluetoothStateHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.UUID

class PrintTest : AppTest() {
    /**
     * Android's getRemoteDevice throws IllegalArgumentException for an address that is not in
     * upper-case, colon-separated form.
     */
    private val printer: BluetoothDevice by lazy { BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55") }

    @Before
    fun noPrinterYet() {
        // The holder lives as long as the app; each test is a fresh install.
        BluetoothStateHolder::class.java.getDeclaredField("holder").apply { isAccessible = true }.set(null, null)
        loggedInAs(1)
        // Granted at the patient list's first start.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
    }

    private fun pairPrinter() {
        shadowOf(printer).setName("ZQ520")
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(setOf(printer))
    }

    /** Reads what reaches the printer's socket until the app says it is sent: the back end's label file [file]. */
    private fun printed(file: String) {
        // Bytes that the app writes to this printer's socket arrive on this sink.
        val sink = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).outputStreamSink
        val got = ByteArrayOutputStream()
        waitUntil("the label on the printer") {
            // Drains on every check, not once at the end, so all bytes written while waiting are
            // collected before the toast ends the wait.
            while (sink.available() > 0) got.write(sink.read())
            ShadowToast.getTextOfLatestToast() == "Sent to the printer"
        }
        assertEquals(String(backend.uploads[file]!!.bytes), got.toString())
    }

    @Test
    fun orderLabelsReachThePairedPrinter() {
        pairPrinter()
        val detail = details(307)
        detail.findViewById<View>(R.id.layoutPrint2).performClick()
        printed("/files/zpl/order-307.zpl")
        assertEquals(null, shadowOf(detail).nextStartedActivity)
    }

    @Test
    fun oneTestsLabelReachesThePairedPrinter() {
        pairPrinter()
        val o = backend.orders.first { it.id == 307 }
        // Row 1 is the order's second test. The name check ties the row order to the order of
        // labtestIds.
        val row = details(o.id).findViewById<ListView>(R.id.listBars).row(1)
        val test = backend.labtests.first { it.id == o.labtestIds[1] }
        assertEquals(test.name, row.text(R.id.txtName))
        row.findViewById<View>(R.id.imgPrint).performClick()
        printed("/files/zpl/order-${o.id}-test-${test.id}.zpl")
    }

    @Test
    fun patientLabelsReachThePairedPrinter() {
        pairPrinter()
        val p = backend.patients.first { it.clientId == 15 }
        // The file name only matches if row 0 is the backend's first patient of client 15.
        openVisit(205).list.row(0).findViewById<View>(R.id.layoutMessage).performClick()
        printed("/files/zpl/patient-${p.id}-client-15.zpl")
    }

    @Test
    fun withNoPrinterPrintActivityOpensAndPrintsOnThePickedOne() {
        // No printer is paired here, so the print icon opens the print screen instead of sending.
        val orders = patientOrders(506)
        orders.findViewById<ListView>(R.id.listOrders).row(0).findViewById<View>(R.id.imgPrint).performClick()
        waitUntil("the print screen") { shadowOf(orders).peekNextStartedActivity() != null }
        val next = started(orders)
        assertEquals(PrintActivity::class.java.name, next.component!!.className)
        // The path extra names a local copy of the label file, which is checked against the
        // backend's bytes.
        val path = next.getStringExtra("path")!!
        assertEquals(String(backend.uploads["/files/zpl/order-307.zpl"]!!.bytes), File(path).readText())

        val print = Robolectric.buildActivity(PrintActivity::class.java, next).setup().get()
        assertEquals("No printer selected", print.text(R.id.active_printer))
        pairPrinter()
        // Scanning again lets the screen see a printer paired after it opened. The chooser then
        // lists that printer at position 0.
        print.findViewById<View>(R.id.connect_btn_scan_again).performClick()
        print.findViewById<View>(R.id.view_printers).performClick()
        val chooser = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        chooser.listView.performItemClick(null, 0, 0)
        printed("/files/zpl/order-307.zpl")
        assertEquals("ZQ520", print.text(R.id.active_printer))
        assertTrue(print.isFinishing)
    }

    /** The PDF viewer is asked for the requisitions of exactly [orders]. */
    private fun assertRequisitionOf(from: Activity, orders: List<backend.Order>) {
        val intent = started(from)
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The URL is URL_DOWNLOAD followed by the order ids joined with commas, so orders 301 and
        // 302 give URL_DOWNLOAD + "301,302". Their order matters.
        assertEquals(AppConstants.URL_DOWNLOAD + orders.joinToString(",") { "${it.id}" }, intent.dataString)
    }

    @Test
    fun printRequisitionsOpensThePdfOfTheChosenOrders() {
        // Select-all ticked and unticked before the patients have come.
        synchronized(backend) {
            val early = Robolectric.buildActivity(PatientsActivity::class.java, visitIntent(201)).setup().get()
            repeat(2) { early.findViewById<View>(R.id.btnSelect).performClick() }
        }
        val patients = openVisit(201)
        val list = patients.list
        val (jane, john) = listOf(501, 502).map { id -> backend.orders.filter { it.patientId == id } }
        // A row's own print action sends only the first of that patient's orders. The screen's
        // action sends every order of each ticked patient.
        list.row(0).findViewById<View>(R.id.layoutPrintReq).performClick()
        assertRequisitionOf(patients, jane.take(1))

        val printChosen = patients.findViewById<View>(R.id.layoutPrintReq)
        printChosen.performClick()
        assertEquals(null, shadowOf(patients).nextStartedActivity)
        // The boxes the screen shows: a row made again would tick its patient once more.
        val (janeBox, johnBox) = listOf(0, 1).map { list.row(it).findViewById<View>(R.id.checkbox) }
        johnBox.performClick()
        printChosen.performClick()
        assertRequisitionOf(patients, john)
        johnBox.performClick()
        janeBox.performClick()
        printChosen.performClick()
        assertRequisitionOf(patients, jane)
        janeBox.performClick()
        printChosen.performClick()
        assertEquals(null, shadowOf(patients).nextStartedActivity)
        // Select-all, then John unticked: Jane stays chosen.
        patients.findViewById<View>(R.id.btnSelect).performClick()
        list.row(1).findViewById<View>(R.id.checkbox).performClick()
        printChosen.performClick()
        assertRequisitionOf(patients, jane)
    }
}
