/*
 * Tests the missed-draw screen, which records that a patient's draw was missed and moves the order
 * to status "8". The screen is opened either by openFromRow, which taps a patient row's missed
 * icon on a visit screen, or by openFor, which builds the same extras directly. Both pass through
 * ready, which waits for the patient list and the technician spinner to load. The main test
 * chooses a patient, a locality, a technician and a date, submits, and then checks the order's
 * info map and that the visit's patient list drops the patient.
 */
package com.dranezo.phlebio

import android.app.DatePickerDialog
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import com.dranezo.phlebio.activity.MissedDrawActivity
import com.dranezo.phlebio.activity.PatientsActivity
import com.dranezo.phlebio.adapter.PatientAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

class MissedDrawTest : AppTest() {
    /**
     * Null until the patient list has loaded.
     */
    private fun rows(patients: PatientsActivity) = patients.list.adapter as PatientAdapter?

    /** The missed-draw screen as opened from [patientId]'s row on Anna's arrived visit (client 15). */
    private fun openFromRow(patients: PatientsActivity, patientId: Int): MissedDrawActivity {
        val row = rows(patients)!!.patientList.indexOfFirst { it.patientID == "$patientId" }
        // A ListView creates child views only for rows it has laid out, so this makes
        // getChildAt(row) valid for any index.
        patients.list.layOutEveryRow()
        patients.list.getChildAt(row).findViewById<View>(R.id.imgmissed).performClick()
        return ready(started(patients))
    }

    private fun ready(intent: Intent): MissedDrawActivity {
        val screen = Robolectric.buildActivity(MissedDrawActivity::class.java, intent).setup().get()
        waitUntil("the patients and technicians") {
            // More than one spinner entry means the technician list has arrived.
            screen.patientsArrayList.isNotEmpty() && screen.findViewById<Spinner>(R.id.spinnercleint).count > 1
        }
        return screen
    }

    /** The extras the row's missed-draw icon passes, for [patientId]'s first order. */
    private fun openFor(patientId: Int): MissedDrawActivity {
        loggedInAs(1)
        // Built for the patient's first order in backend order.
        return ready(patientRowIntent(MissedDrawActivity::class.java, backend.orders.first { it.patientId == patientId }.id))
    }

    @Test
    fun recordsAMissedDrawThatLeavesThePatientList() {
        // A collected patient's row on the visit shows a camera icon; the others keep theirs.
        backend.orders.first { it.id == 309 }.status = "5"
        val list = visitScreen(205)
        val screen = openFromRow(list.get(), 506)
        val order = backend.orders.first { it.patientId == 506 }
        assertEquals("James Wilson", screen.text(R.id.txtTitle))
        assertEquals("Change the order status for #Order-${order.id}", screen.text(R.id.txtOrder))

        screen.findViewById<EditText>(R.id.etPatientName).performClick()
        // The name field opens an AlertDialog list of patients. Picking a name fills in the id and
        // date of birth.
        val picker = (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView
        val at = (0 until picker.adapter.count).first { picker.adapter.getItem(it) == "James Wilson" }
        picker.performItemClick(picker.adapter.getView(at, null, picker), at, at.toLong())
        assertEquals("506", screen.text(R.id.etPatientId))
        assertEquals("02/17/1940", screen.text(R.id.etPatientDob))
        // Locality position 1 is stored as "LAM" below.
        screen.findViewById<Spinner>(R.id.spinnerLocality).setSelection(1)
        val techs = screen.findViewById<Spinner>(R.id.spinnercleint)
        techs.setSelection((0 until techs.adapter.count).first { techs.adapter.getItem(it) == "Cara Singh" })
        screen.findViewById<EditText>(R.id.etcymnder).performClick()
        val dates = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months are zero-based, so month 2 shows as 03/09/2024 and is stored as
        // 2024-03-09.
        dates.updateDate(2024, 2, 9)
        dates.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        // Lets the date listener's posted work run before the field is read.
        idle()
        assertEquals("03/09/2024", screen.text(R.id.etcymnder))

        screen.findViewById<Button>(R.id.btnSubmit).performClick()
        confirm("Missed draw recorded for 1 order(s)")
        assertEquals("8", order.status)
        assertEquals("LAM", order.info["draw_locality"])
        assertEquals("Cara Singh", order.info["redraw_tech"])
        // Only the date part is compared, because the stored value may go on after a space.
        assertEquals("2024-03-09", order.info["missed_date"]!!.substringBefore(' '))
        idle()
        assertTrue(screen.isFinishing)

        // After pause and resume, the visit screen reloads and sets a new adapter. The wait is for
        // one that differs from this one.
        val before = rows(list.get())
        list.pause().resume()
        waitUntil("the new list") { rows(list.get()).let { it != before && it != null } }
        assertFalse(rows(list.get())!!.patientList.any { it.patientID == "506" })
        // Only the recorded patient leaves the list. Another patient on the same visit stays.
        assertTrue(rows(list.get())!!.patientList.any { it.patientID == "507" })
    }

    @Test
    fun aMissedDrawAlreadyRecordedIsRefused() {
        val screen = openFor(507)
        val order = backend.orders.first { it.patientId == 507 }
        // Set after the screen opens, so the backend refuses the submit as a missed draw already
        // recorded.
        order.status = "8"
        screen.findViewById<Button>(R.id.btnSubmit).performClick()
        waitUntil("the refusal") { alertText() == "Couldn't add Patient" }
        assertFalse(screen.isFinishing)
        // The refusal writes nothing to the order's info.
        assertTrue(order.info.isEmpty())
    }

    @Test
    fun addsANewPatientFromTheMissedDrawScreen() {
        val screen = openFor(507)
        screen.findViewById<View>(R.id.tvAddPatient).performClick()
        val form = ShadowDialog.getLatestDialog()
        form.type(R.id.etFirstName, "Rosa")
        form.type(R.id.etLastName, "Diaz")
        // The first radio button is stored as gender "Female".
        form.findViewById<RadioButton>(R.id.radio1).isChecked = true
        val dob = form.findViewById<EditText>(R.id.etPatientDob)
        form.tap(R.id.btnSubmit)
        // Submitting without a date of birth sets an error on that field and adds no patient.
        assertEquals("Select Date of Birth", dob.error)

        dob.performClick()
        val entry = ShadowDialog.getLatestDialog()
        entry.type(R.id.etmonth, "4")
        entry.type(R.id.etdate, "7")
        entry.type(R.id.etyear, "1952")
        entry.tap(R.id.btnSubmit)
        // The entry dialog zero-pads month and day: 4, 7 and 1952 give 04/07/1952.
        assertEquals("04/07/1952", dob.text.toString())
        form.tap(R.id.btnSubmit)

        // Saving fills the missed-draw form with the new patient.
        waitUntil("the new patient") { screen.text(R.id.etPatientName) == "Rosa Diaz" }
        val added = backend.patients.last()
        assertEquals(listOf(15, "Rosa", "Diaz", "04/07/1952", "Female"), listOf(added.clientId, added.firstName, added.lastName, added.dob, added.gender))
        assertEquals("${added.id}", screen.text(R.id.etPatientId))
        assertEquals("04/07/1952", screen.text(R.id.etPatientDob))
        assertFalse(form.isShowing)
        screen.findViewById<EditText>(R.id.etPatientName).performClick()
        val picker = (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView
        // The patient picker now lists the new patient as well.
        assertTrue((0 until picker.adapter.count).any { picker.adapter.getItem(it) == "Rosa Diaz" })

        // No new technician chosen: the missed draw is recorded without one.
        screen.findViewById<Button>(R.id.btnSubmit).performClick()
        confirm("Missed draw recorded for 1 order(s)")
        val order = backend.orders.first { it.patientId == 507 }
        assertEquals("8" to null, order.status to order.info["redraw_tech"])
    }
}
