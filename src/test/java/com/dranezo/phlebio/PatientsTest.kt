package com.dranezo.phlebio

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class PatientsTest : AppTest() {
    private fun openVisit(id: Int): PatientsActivity {
        loggedInAs(1)
        val visit = backend.visits.first { it.id == id }
        val intent = Intent(app, PatientsActivity::class.java).putExtra("clientID", "${visit.clientId}")
            .putExtra("visitClientId", "${visit.id}")
            .putExtra("orderIds", backend.orders.filter { it.visitId == id }.joinToString(",") { "${it.id}" })
        val screen = Robolectric.buildActivity(PatientsActivity::class.java, intent).setup().get()
        waitUntil("the patients") { screen.list.adapter?.count ?: 0 > 0 }
        return screen
    }

    private val PatientsActivity.list get() = findViewById<ListView>(R.id.listPatients)
    private fun PatientsActivity.row(i: Int): View = list.adapter.getView(i, null, list)
    private fun PatientsActivity.names() = (0 until list.adapter.count).map { row(it).findViewById<TextView>(R.id.txtName1).text.toString() }
    private fun PatientsActivity.rowOf(name: String) = row(names().indexOf(name))
    private fun PatientsActivity.tap(name: String, id: Int): Dialog {
        rowOf(name).findViewById<View>(id).performClick()
        return ShadowDialog.getLatestDialog()
    }
    private fun Dialog.choose(id: Int, position: Int) {
        findViewById<Spinner>(id).setSelection(position, false)
        waitUntil { findViewById<Spinner>(id).selectedItemPosition == position }
    }
    private fun Dialog.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Dialog.click(id: Int) = findViewById<View>(id).performClick()
    private fun PatientsActivity.afterOk(alert: String) {
        waitUntil(alert) { alertText() == alert }
        latestAlert()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }
    private fun PatientsActivity.statusOf(name: String) =
        names().indexOf(name).let { if (it < 0) "" else row(it).findViewById<TextView>(R.id.textStatus).text.toString() }

    private fun pids(visit: Int) = backend.orders.filter { it.visitId == visit && it.status <= "7" }.map { it.patientId }.distinct()

    @Test
    fun showsTheVisitsPatientsAndSortsThem() {
        shadowOf(app).denyPermissions(android.Manifest.permission.CAMERA)
        val screen = openVisit(205)
        val pids = pids(205)
        val patients = backend.patients.filter { it.id in pids }
        assertEquals(backend.clients.first { it.id == 15 }.name, screen.text(R.id.text1))
        assertEquals("${pids.size}", screen.text(R.id.txtTotal))
        val wilson = screen.rowOf("James Wilson")
        assertEquals("Room 101", wilson.findViewById<TextView>(R.id.txtRoom).text.toString())
        assertEquals("Complete Blood Count,Basic Metabolic Panel", wilson.findViewById<TextView>(R.id.txtCurrency).text.toString())
        assertEquals("1 Total Orders", wilson.findViewById<TextView>(R.id.txtTotalOrders).text.toString())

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
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { if (asked.requestedPermissions[it].contains("MEDIA")) -1 else 0 })
        assertFalse(screen.isFinishing)
    }

    @Test
    fun rejectsAPatientsOrdersWithReasonNotesAndPhoto() {
        val screen = openVisit(205)
        val dialog = screen.tap("Patricia Moore", R.id.layoutReject)
        dialog.click(R.id.btnUpdate)
        assertEquals("Please Select Reason", ShadowToast.getTextOfLatestToast())

        dialog.click(R.id.imgCamera2)
        val picker = Robolectric.buildActivity(ImagePicker::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        shadowOf(latestAlert()).clickOnItem(0)
        shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivity, Activity.RESULT_OK,
            Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)))
        assertTrue(dialog.findViewById<TextView>(R.id.txtFileName).text.startsWith("IMG_"))
        assertTrue(dialog.findViewById<View>(R.id.layoutSelected).isShown)

        dialog.choose(R.id.spinnerReason, 2)
        dialog.type(R.id.etNotes, "Asked to come back tomorrow")
        dialog.click(R.id.btnUpdate)
        screen.afterOk("Order Status Changed Successfully")
        val order = backend.orders.first { it.id == 308 }
        assertEquals("9", order.status)
        assertEquals(backend.rejectReasons[1].name, order.info["reject_reason"])
        assertEquals(1, order.attachments.size)
        waitUntil("the reload") { screen.names().size == pids(205).size }
        assertFalse("Patricia Moore" in screen.names())
    }

    @Test
    fun recordsABatchCollectionForAFacilityVisit() {
        val screen = openVisit(205)
        val dialog = screen.tap("Michael Taylor", R.id.layoutdropcollection)
        dialog.choose(R.id.spinnerStatus, 12)
        dialog.type(R.id.etReason, "Whole floor drawn")
        dialog.click(R.id.btnUpdate)
        screen.afterOk("Batch collection saved successfully")
        val order = backend.orders.first { it.id == 309 }
        assertEquals("5", order.status)
        assertEquals("12", order.info["totalpatients"])
        assertTrue(order.info["draw_date"]!!.startsWith(dialog.findViewById<TextView>(R.id.etcymnder).text.toString()))
        waitUntil("the new status") { screen.statusOf("Michael Taylor") == "Collected" }
    }

    @Test
    fun deliversCollectedSpecimensToALaboratory() {
        val screen = openVisit(206)
        val adapter = screen.list.adapter as com.dranezo.phlebio.adapter.PatientAdapter
        waitUntil("the laboratories") { adapter.laboratoryList.size == backend.laboratories.size + 1 }
        val dialog = screen.tap("Barbara Lee", R.id.layoutLaboratory)
        dialog.click(R.id.btnUpdate)
        assertEquals("Please Select Laboratory", ShadowToast.getTextOfLatestToast())

        dialog.choose(R.id.spinnerLocality, 2)
        dialog.type(R.id.etSignInNumber, "SIGN-42")
        dialog.click(R.id.btnUpdate)
        screen.afterOk("Order Status Changed Successfully")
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
        dialog.choose(R.id.spinnerReason, 1)
        dialog.type(R.id.etReason, "Shift swap")
        dialog.click(R.id.btnSubmit)
        waitUntil("the transfer") { backend.visits.first { it.id == backend.orders.first { o -> o.id == 307 }.visitId }.techId == 3 }
        waitUntil("the reload") { "James Wilson" !in screen.names() && screen.names().isNotEmpty() }
        assertFalse(dialog.isShowing)
    }

    @Test
    fun callsThePatientFromTheOrder() {
        backend.settings["showorderlistscreen"] = 1
        val screen = openVisit(205)
        screen.rowOf("James Wilson").findViewById<View>(R.id.layout).performClick()
        val open = shadowOf(screen).nextStartedActivity
        assertEquals(OrderDetailActivity::class.java.name, open.component!!.className)
        val detail = Robolectric.buildActivity(OrderDetailActivity::class.java, open).setup().get()
        val phone = backend.patients.first { it.id == 506 }.phone
        waitUntil("the order") { detail.text(R.id.txtPhone) == phone }
        detail.findViewById<View>(R.id.txtPhone).performClick()
        val dial = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:$phone", dial.data.toString())
    }
}
