/*
 * Drives the visit patient list screen under Robolectric against the backend fixture. Each test
 * builds the screen through visitIntent and visitScreen, acts on one row or the dialog it opens,
 * then checks the screen and the backend's orders and visits. The top-level extensions are shared
 * with other test classes. The private ones find rows by the name each row shows, so they assume
 * names are unique within a visit. Tests change the backend before openVisit so that the screen
 * loads the changed data.
 */
package com.dranezo.phlebio

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import com.dranezo.phlebio.activity.OrderDetailActivity
import com.dranezo.phlebio.activity.PatientsActivity
import com.dranezo.phlebio.helper.ImagePicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.TimeZone

/** A visit's patients as the home screen's row opens them (shared with the tests that start there). */
fun AppTest.visitIntent(id: Int): Intent {
    // Technician 1 is logged in before the intent is built. The visit must exist, since first
    // throws NoSuchElementException otherwise.
    loggedInAs(1)
    val visit = backend.visits.first { it.id == id }
    // Every extra is a string. orderIds joins the visit's order ids with commas, so orders 1 and 2
    // give "1,2" and a visit with no orders gives an empty string.
    return Intent(app, PatientsActivity::class.java).putExtra("clientID", "${visit.clientId}")
        .putExtra("visitClientId", "${visit.id}")
        .putExtra("orderIds", backend.orders.filter { it.visitId == id }.joinToString(",") { "${it.id}" })
}

fun AppTest.visitScreen(id: Int): ActivityController<PatientsActivity> {
    val screen = Robolectric.buildActivity(PatientsActivity::class.java, visitIntent(id)).setup()
    // Elvis binds tighter than the comparison, so a list with no adapter yet counts as empty, and
    // the wait goes on until at least one row exists.
    waitUntil("the patients") { screen.get().list.adapter?.count ?: 0 > 0 }
    return screen
}

fun AppTest.openVisit(id: Int): PatientsActivity = visitScreen(id).get()

val PatientsActivity.list: ListView get() = findViewById(R.id.listPatients)

class PatientsTest : AppTest() {
    private fun PatientsActivity.row(i: Int): View = list.row(i)
    private fun PatientsActivity.names() = (0 until list.adapter.count).map { row(it).text(R.id.txtName1) }
    private fun PatientsActivity.rowOf(name: String) = row(names().indexOf(name))
    private fun PatientsActivity.tap(name: String, id: Int): Dialog = opens(rowOf(name).findViewById(id))
    // Gives an empty string while the patient has no row, so a wait can poll this before a reload
    // shows the row or after one removes it.
    private fun PatientsActivity.statusOf(name: String) =
        names().indexOf(name).let { if (it < 0) "" else row(it).text(R.id.textStatus) }

    // Statuses are compared as text, so an order at "9", the status a rejection leaves, drops out.
    // A patient counts once however many orders remain.
    private fun pids(visit: Int) = backend.orders.filter { it.visitId == visit && it.status <= "7" }.map { it.patientId }.distinct()

    @Test
    fun showsTheVisitsPatientsAndSortsThem() {
        shadowOf(app).denyPermissions(android.Manifest.permission.CAMERA)
        // An order whose tests are not entered yet.
        backend.orders.first { it.id == 309 }.labtestIds.clear()
        val screen = openVisit(205)
        val pids = pids(205)
        val patients = backend.patients.filter { it.id in pids }
        assertEquals(backend.clients.first { it.id == 15 }.name, screen.text(R.id.text1))
        assertEquals("${pids.size}", screen.text(R.id.txtTotal))
        val wilson = screen.rowOf("James Wilson")
        assertEquals("Room 101", wilson.text(R.id.txtRoom))
        assertEquals("Complete Blood Count,Basic Metabolic Panel", wilson.text(R.id.txtCurrency))
        assertEquals("1 Total Orders", wilson.text(R.id.txtTotalOrders))
        // The order whose tests were cleared above shows an empty test line, while one with tests
        // shows their names joined by commas.
        assertEquals("", screen.rowOf("Michael Taylor").text(R.id.txtCurrency))

        // Each menu item is checked against a sort done here on the backend's patients.
        // sortedByDescending is stable, so patients sharing a room keep the backend's order, and
        // the screen must match that.
        for ((id, expected) in listOf(R.id.patient_Name_AZ to patients.map { it.name }.sorted(),
                R.id.patent_descendign_room to patients.sortedByDescending { it.room }.map { it.name },
                R.id.patent_Name_ZA to patients.map { it.name }.sortedDescending())) {
            screen.findViewById<View>(R.id.patient_filter).performClick()
            screen.findViewById<View>(id).performClick()
            assertEquals(expected, screen.names())
        }
        screen.row(0).findViewById<android.widget.CheckBox>(R.id.checkbox).performClick()
        assertTrue(screen.findViewById<View>(R.id.layoutPrintReq).isClickable)
        // The user allows the camera but not the photos asked on open; the screen stays.
        val asked = shadowOf(screen).lastRequestedPermission
        // Answers the screen's last request the way a user would. -1 and 0 are PackageManager's
        // PERMISSION_DENIED and PERMISSION_GRANTED, so every permission whose name holds MEDIA is
        // refused and the rest are granted.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { if (asked.requestedPermissions[it].contains("MEDIA")) -1 else 0 })
        assertFalse(screen.isFinishing)
    }

    @Test
    fun rejectsAPatientsOrdersWithReasonNotesAndPhoto() {
        // A collected patient's camera icon on the visit leaves the dialog's photo to the dialog.
        backend.orders.first { it.id == 307 }.status = "5"
        val screen = openVisit(205)
        val dialog = screen.tap("Patricia Moore", R.id.layoutReject)
        dialog.tap(R.id.btnUpdate)
        assertEquals("Please Select Reason", ShadowToast.getTextOfLatestToast())

        dialog.tap(R.id.imgCamera2)
        takePhoto(screen, ImagePicker::class.java)
        assertTrue(dialog.findViewById<TextView>(R.id.txtFileName).text.startsWith("IMG_"))
        assertTrue(dialog.findViewById<View>(R.id.layoutSelected).isShown)

        // Position 2 maps to backend.rejectReasons[1], as asserted below, so the spinner holds one
        // entry ahead of the backend's reasons.
        dialog.pick(R.id.spinnerReason, 2)
        dialog.type(R.id.etNotes, "Asked to come back tomorrow")
        dialog.tap(R.id.btnUpdate)
        confirm("Order Status Changed Successfully")
        val order = backend.orders.first { it.id == 308 }
        assertEquals("9", order.status)
        assertEquals(backend.rejectReasons[1].name, order.info["reject_reason"])
        assertEquals(1, order.attachments.size)
        // The row count matches pids again only once the reload has come, since pids already
        // leaves out the rejected order.
        waitUntil("the reload") { screen.names().size == pids(205).size }
        assertFalse("Patricia Moore" in screen.names())
    }

    @Test
    fun aCollectedRowsPhotoGoesAloneToItsOrder() {
        backend.orders.first { it.id == 307 }.status = "5"
        val screen = openVisit(205)
        val dialog = screen.tap("Patricia Moore", R.id.layoutReject)
        dialog.tap(R.id.imgCamera2)
        takePhoto(screen, ImagePicker::class.java)
        dialog.tap(R.id.btnCancel)

        screen.rowOf("James Wilson").findViewById<View>(R.id.imgmissed).performClick()
        takePhoto(screen, ImagePicker::class.java)
        val order = backend.orders.first { it.id == 307 }
        waitUntil("the upload") { order.attachments.isNotEmpty() }
        // Exactly one attachment is expected. The photo taken in the cancelled dialog for another
        // patient must not go along with this row's photo.
        assertEquals(1, order.attachments.size)
    }

    @Test
    fun recordsABatchCollectionForAFacilityVisit() {
        // The technician works where it is now mid-afternoon, and keeps the dialog's draw time.
        val zone = TimeZone.getDefault()
        // Sets the zone so local time is 15 plus the UTC minutes. At 10 UTC, (15 - 10 + 33) % 24 -
        // 9 = 5 gives GMT+05:00, so 15:00 local. At 23 UTC, 25 % 24 - 9 = -8 gives GMT-08:00.
        // Adding 33 keeps the dividend positive, and offsets stay within -9 to +14. %+03d writes a
        // sign and two digits.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", (15 - LocalTime.now(ZoneOffset.UTC).hour + 33) % 24 - 9)))
        try {
            val screen = openVisit(205)
            val dialog = screen.tap("Michael Taylor", R.id.layoutdropcollection)
            // The picked position, 12, is the value the order gets as totalpatients.
            dialog.pick(R.id.spinnerStatus, 12)
            dialog.type(R.id.etReason, "Whole floor drawn")
            dialog.tap(R.id.btnUpdate)
            confirm("Batch collection saved successfully")
            val order = backend.orders.first { it.id == 309 }
            assertEquals("5", order.status)
            assertEquals("12", order.info["totalpatients"])
            val time = dialog.findViewById<TextView>(R.id.ettime).text.toString()
            // The draw date joins the dialog's date field and its time field with a space, read
            // after the update was tapped.
            assertEquals(dialog.findViewById<TextView>(R.id.etcymnder).text.toString() + " " + time, order.info["draw_date"])
            assertTrue("$time is afternoon", time.substringBefore(':').toInt() >= 12)
            waitUntil("the new status") { screen.statusOf("Michael Taylor") == "Collected" }
        } finally {
            // Restored so that later tests in the same JVM keep their zone.
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun deliversCollectedSpecimensToALaboratory() {
        val screen = openVisit(206)
        val adapter = screen.list.adapter as com.dranezo.phlebio.adapter.PatientAdapter
        // Once loaded, the adapter's list holds one entry more than the backend's laboratories, so
        // the dialog opened next already has them.
        waitUntil("the laboratories") { adapter.laboratoryList.size == backend.laboratories.size + 1 }
        val dialog = screen.tap("Barbara Lee", R.id.layoutLaboratory)
        dialog.tap(R.id.btnUpdate)
        assertEquals("Please Select Laboratory", ShadowToast.getTextOfLatestToast())

        dialog.pick(R.id.spinnerLocality, 2)
        dialog.type(R.id.etSignInNumber, "SIGN-42")
        dialog.tap(R.id.btnUpdate)
        confirm("Order Status Changed Successfully")
        val order = backend.orders.first { it.id == 310 }
        assertEquals("6", order.status)
        assertEquals(backend.laboratories[1].id, order.laboratoryId)
        assertEquals("SIGN-42", order.info["signin_no"])
        waitUntil("the new status") { screen.statusOf("Barbara Lee") == "Delivered" }
    }

    @Test
    fun transfersAPatientToAnotherTechnician() {
        val screen = openVisit(205)
        val dialog = screen.tap("James Wilson", R.id.imgtranfer)
        val spinner = dialog.findViewById<Spinner>(R.id.spinnerReason)
        assertEquals(listOf("Ben Ortiz", "Cara Singh"), (0 until spinner.count).map { spinner.getItemAtPosition(it) })
        dialog.pick(R.id.spinnerReason, 1)
        dialog.type(R.id.etReason, "Shift swap")
        dialog.tap(R.id.btnSubmit)
        // The check is on the visit that holds order 307. After the transfer it must belong to
        // technician 3, the second technician listed.
        waitUntil("the transfer") { backend.visits.first { it.id == backend.orders.first { o -> o.id == 307 }.visitId }.techId == 3 }
        waitUntil("the reload") { "James Wilson" !in screen.names() && screen.names().isNotEmpty() }
        assertFalse(dialog.isShowing)
    }

    @Test
    fun callsThePatientFromTheOrder() {
        // With this setting at 1, tapping a row opens the order detail screen, as asserted below.
        backend.settings["showorderlistscreen"] = 1
        val screen = openVisit(205)
        screen.rowOf("James Wilson").findViewById<View>(R.id.layout).performClick()
        val open = started(screen)
        assertEquals(OrderDetailActivity::class.java.name, open.component!!.className)
        // The started intent is replayed into a real detail screen, which then loads the order and
        // shows the patient's phone.
        val detail = Robolectric.buildActivity(OrderDetailActivity::class.java, open).setup().get()
        val phone = backend.patients.first { it.id == 506 }.phone
        waitUntil("the order") { detail.text(R.id.txtPhone) == phone }
        detail.findViewById<View>(R.id.txtPhone).performClick()
        val dial = started(detail)
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:$phone", dial.data.toString())
    }
}
