/*
 * Drives the collection screens end to end against the local back end: the regular patient screen
 * for one order, and the add-patient screen reached from a facility visit. Helpers find row and
 * test view holders inside the nested RecyclerViews, waiting until each is bound, and pick entries
 * in the search dialogs. Each test fills rows through the UI, taps btnUpdate and then checks what
 * the back end recorded on orders and patients. Along the way it covers refusals, a dropped
 * network, required fields and the isolation of rows.
 */
package com.dranezo.phlebio

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.TubeDraw
import com.dranezo.phlebio.activity.PatientAddActivity
import com.dranezo.phlebio.activity.RegularPatientActivity
import com.dranezo.phlebio.adapter.AddPatientAdapter.AddPatientAdapterViewHolder
import com.dranezo.phlebio.adapter.CheckLabAdapter
import com.dranezo.phlebio.adapter.TestPatientAdapter
import com.dranezo.phlebio.helper.ImagePicker2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class CollectTest : AppTest() {
    private fun regular(order: Int): RegularPatientActivity {
        loggedInAs(1)
        // setup takes the activity through create, start and resume, using the intent a patient
        // row sends for that order.
        return Robolectric.buildActivity(RegularPatientActivity::class.java, patientRowIntent(RegularPatientActivity::class.java, order)).setup().get()
    }

    private fun rowOf(act: Activity, i: Int): AddPatientAdapterViewHolder {
        val rv = act.findViewById<RecyclerView>(R.id.recyclerView)
        // scrollToPosition inside the loop makes the RecyclerView lay the row out. A holder exists
        // only for laid-out positions, so rows below the screen would never appear without it.
        waitUntil("row $i") { rv.scrollToPosition(i); rv.findViewHolderForAdapterPosition(i) != null }
        return rv.findViewHolderForAdapterPosition(i) as AddPatientAdapterViewHolder
    }

    private fun testOf(row: AddPatientAdapterViewHolder, i: Int): TestPatientAdapter.AddPatientAdapterViewHolder {
        // The inner recitem list binds after its row does, so this wait is needed even when the
        // row is already at hand.
        waitUntil("test $i") { row.recitem.findViewHolderForAdapterPosition(i) != null }
        return row.recitem.findViewHolderForAdapterPosition(i) as TestPatientAdapter.AddPatientAdapterViewHolder
    }

    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()

    /** The boxes of a row's return-visit tests, once its list shows them. */
    private fun returnTests(row: AddPatientAdapterViewHolder): List<CheckBox> {
        // Waiting for position 1 ensures both boxes are bound; the mapping that follows assumes
        // exactly two return-visit tests.
        waitUntil("the return-visit tests") { row.rec_labs.findViewHolderForAdapterPosition(1) != null }
        return (0..1).map { (row.rec_labs.findViewHolderForAdapterPosition(it) as CheckLabAdapter.AddPatientAdapterViewHolder).checkBox }
    }

    /** The tube a test's spinner shows, once its list has come. */
    private fun tubeOf(row: AddPatientAdapterViewHolder, i: Int) =
        (row.recitem.findViewHolderForAdapterPosition(i) as TestPatientAdapter.AddPatientAdapterViewHolder?)?.spinner_drawLocality?.selectedItem

    /** In a search dialog: waits for [count] entries if given, types [query], taps the match at [at], the first by default. */
    private fun pick(d: Dialog, query: String? = null, count: Int? = null, at: Int = 0) {
        val list = d.findViewById<RecyclerView>(R.id.recline)
        // Waiting for the full count first lets the list finish loading, so a query typed next
        // filters the complete list.
        if (count != null) waitUntil("the list") { list.adapter!!.itemCount == count }
        query?.let { d.type(R.id.newspinner, it) }
        waitUntil("a match") { list.findViewHolderForAdapterPosition(at) != null }
        list.findViewHolderForAdapterPosition(at)!!.itemView.findViewById<View>(R.id.et_testcollectedName).performClick()
    }

    /** The alert showing [message], if one is up (list rows keep opening "please wait" dialogs over it). */
    private fun shown(message: String) = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().firstOrNull {
        it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.toString() == message
    }

    @Test
    fun collectARegularPatientsSample() {
        // Order 307 starts with two tests, and each test shows its own default tube.
        val act = regular(307)
        val first = rowOf(act, 0)
        waitUntil("the order's row") { first.patientName.text.toString() == "James Wilson" && first.recitem.adapter!!.itemCount == 2 }
        waitUntil("each test's own tube") { tubeOf(first, 0) == "Lavender" && tubeOf(first, 1) == "Gold SST" }
        // Submitting before a draw locality is chosen stops at a toast.
        act.tap(R.id.btnUpdate)
        assertEquals("Please Select Draw Locality", ShadowToast.getTextOfLatestToast())

        first.checkbtn.isChecked = true
        returnTests(first).forEach { it.isChecked = true }
        // Copying a quantity binds the row again; shown again, its return-visit tests keep their ticks.
        testOf(first, 0).et_testspecs.text = "2"
        testOf(first, 0).imgcopy.performClick()
        // The row is fetched again because the copy rebinds it, and the old holder may no longer
        // be the one on screen.
        val row = rowOf(act, 0)
        // Unticking and ticking again makes the return-visit list show anew, and the kept ticks
        // are checked against that new showing.
        row.checkbtn.isChecked = false
        row.checkbtn.isChecked = true
        val returns = returnTests(row)
        assertEquals(listOf(true, true), returns.map { it.isChecked })
        // Only the second return-visit test stays ticked, which is why the order ends with
        // returnTests equal to [2].
        returns[0].isChecked = false
        row.spinnerLocality.setSelection(4)
        row.et_notes.setText("Drawn at bedside")
        row.imageCamer.performClick()
        // The photo's name appears in selectFileName beginning with IMG_, and it reaches the back
        // end prefixed with patient id 506.
        takePhoto(act, ImagePicker2::class.java)
        assertTrue(row.selectFileName.text.startsWith("IMG_"))
        // Handed to Ben meanwhile, the visit is refused, and the wait closes.
        val visit = backend.visits.first { it.id == 205 }
        // Moving visit 205 to technician 2 makes the back end refuse the submit; it is handed back
        // to technician 1 before the next try.
        visit.techId = 2
        act.tap(R.id.btnUpdate)
        waitUntil("the refusal") { shown("Client not found on your route") != null }
        // The progress dialog has to close after a refusal just as it does after success.
        assertFalse(act.dialog!!.isShowing)
        visit.techId = 1
        // With the network down, the failure is told and the wait closes too.
        backend.offline = true
        act.tap(R.id.btnUpdate)
        waitUntil("the failure") { !act.dialog!!.isShowing }
        // The dropped connection reaches the alert as the IOException's toString.
        assertTrue(alertText().startsWith("java.io.IOException: unexpected end of stream"))
        backend.offline = false
        act.tap(R.id.btnUpdate)
        waitUntil("the success alert") { shown("Specimens collected for 1 patient(s)") != null }
        assertFalse(act.dialog!!.isShowing)

        val o = backend.orders.first { it.id == 307 }
        assertEquals("5", o.status)
        assertEquals("Right Arm", o.info["draw_locality"])
        assertEquals("Drawn at bedside", o.info["notes"])
        // One TubeDraw per test of the order. The last field is 2 for the test whose quantity was
        // typed and null for the other test.
        assertEquals(listOf(TubeDraw(506, 1, 1, 2), TubeDraw(506, 2, 2, null)), o.tubesDrawn)
        // The dx codes and provider were never touched in this test, so these are the order's own
        // values carried through the submit.
        assertEquals(listOf("E11.9", "I10"), o.dxCodes)
        assertEquals(listOf(2), o.providerIds)
        assertEquals(listOf(2), o.returnTests)
        assertTrue(backend.uploads[o.attachments.single()]!!.name.startsWith("506_IMG_"))
        // Tapping OK on the success alert finishes the activity.
        shown("Specimens collected for 1 patient(s)")!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(act.isFinishing)
    }

    @Test
    fun searchesFillTheRowsDxTestTubeProviderAndInsurance() {
        val act = regular(307)
        val row = rowOf(act, 0)
        waitUntil("the order's row") { row.rec_dex.adapter!!.itemCount == 2 && row.recitem.adapter!!.itemCount == 2 }
        // A locality is set early so the final submit passes the locality check seen in the first
        // test.
        row.spinnerLocality.setSelection(1)

        val dx = opens(row.dex_searchView)
        val query = dx.findViewById<EditText>(R.id.newspinner)
        query.setText("anemia")
        // The dx query is sent through the keyboard's search action, and the wait then expects a
        // single match.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil("the dx results") { dx.findViewById<RecyclerView>(R.id.recline).adapter!!.itemCount == 1 }
        pick(dx)
        waitUntil("the new dx chip") { row.rec_dex.adapter!!.itemCount == 3 }

        // A filter typed in a dialog that was then closed leaves the next one unfiltered.
        opens(row.searchView).apply { type(R.id.newspinner, "bmp"); tap(R.id.iv_cancel) }
        // With no filter left over, position 3 of the full test list is the one asserted below as
        // HBA1C.
        pick(opens(row.searchView), at = 3)
        waitUntil("the new test") { row.recitem.adapter!!.itemCount == 3 }
        val test = testOf(row, 2)
        assertEquals("HBA1C", test.et_testcollectedName.text.toString())
        // A newly added test receives its default tube only after its list loads, so the wait
        // comes before changing the tube.
        waitUntil("its default tube") { test.spinner_drawLocality.selectedItem == "Lavender" }
        // Tube position 3 and quantity 1 show up later as TubeDraw(506, 4, 4, 1).
        test.spinner_drawLocality.setSelection(3)
        test.et_testspecs.text = "1"

        // setSelection(2) needs the third provider to be present, so the wait is for all three.
        waitUntil("the providers") { row.spinner_provider.adapter?.count == 3 }
        row.spinner_provider.setSelection(2)
        pick(opens(row.et_primaryIsurance), "aet")
        assertEquals("Aetna", row.et_primaryIsurance.text.toString())

        act.tap(R.id.btnUpdate)
        waitUntil("the success alert") { shown("Specimens collected for 1 patient(s)") != null }
        val o = backend.orders.first { it.id == 307 }
        // The picked dx code is appended after the order's two existing codes.
        assertEquals(listOf("E11.9", "I10", "D64.9"), o.dxCodes)
        assertTrue(o.tubesDrawn.contains(TubeDraw(506, 4, 4, 1)))
        assertEquals(listOf(3), o.providerIds)
        assertEquals("Aetna", backend.patients.first { it.id == 506 }.insurancePrimary)
    }

    /** On a tall screen both rows show, and are bound, at once: what is done in the first stays in it. */
    @Test
    @Config(qualifiers = "h2000dp")
    fun editTheFirstOfTwoRows() {
        val act = regular(307)
        // Row 0's lists have to be loaded before a second row is added, so the later checks
        // compare a filled row with an empty one.
        waitUntil("the order's row") { rowOf(act, 0).rec_dex.adapter!!.itemCount == 2 && rowOf(act, 0).recitem.adapter!!.itemCount == 2 }
        act.tap(R.id.btnAddRow)
        idle()
        rowOf(act, 1)
        // settle waits out the requests of the new row, so late answers cannot rebind rows during
        // the checks below.
        settle()
        idle()
        val insurances = opens(rowOf(act, 0).et_primaryIsurance)
        // An unfiltered dialog lists every insurance the back end holds.
        assertEquals(backend.insurances.size, insurances.findViewById<RecyclerView>(R.id.recline).adapter!!.itemCount)
        pick(insurances, "aet")
        assertEquals("Aetna" to "", rowOf(act, 0).et_primaryIsurance.text.toString() to rowOf(act, 1).et_primaryIsurance.text.toString())

        // Tests, their chips and dx codes of each row: copying a quantity, then removing a test's and a dx code's chip.
        fun counts(i: Int) = rowOf(act, i).let { r -> listOf(r.recitem, r.rec_collectedrecitem, r.rec_dex).map { it.adapter!!.itemCount } }
        // Each edit to row 0 is followed by a check that row 1 is still empty in all three lists.
        testOf(rowOf(act, 0), 0).imgcopy.performClick()
        idle()
        assertEquals(listOf(0, 0, 0), counts(1))
        for (chips in listOf(R.id.rec_collected, R.id.rec_dex)) {
            rowOf(act, 0).itemView.findViewById<RecyclerView>(chips).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_cancel).performClick()
            idle()
            assertEquals(listOf(0, 0, 0), counts(1))
        }
        // Row 0 began with two tests and two dx codes. After the copy and the two removals, each
        // of its three lists holds one entry.
        assertEquals(listOf(1, 1, 1), counts(0))
    }

    @Test
    fun pickAnExistingPatientAndAddANewOneInTheRows() {
        // With labtestrequired set to 0, a row may go without a test, as the picked patient's row
        // does below.
        backend.settings["labtestrequired"] = 0
        val act = regular(307)
        rowOf(act, 0)
        // Four rows in all; the last one is removed at once, so three rows are submitted.
        repeat(3) { act.tap(R.id.btnAddRow) }
        rowOf(act, 3).removeButton.performClick()

        val picked = rowOf(act, 1)
        pick(opens(picked.patientName), "moore")
        assertEquals("Patricia Moore", picked.patientName.text.toString())
        // Row 1's pid in mData becomes the picked patient's id as a string.
        assertEquals("507", act.mData[1].pid)

        val row = rowOf(act, 2)
        val add = opens(row.addPatientButton)
        add.type(R.id.etFirstName, "Nora")
        add.tap(R.id.btnUpdate)
        // Submitting without a last name stops at a toast, and the same dialog then takes the rest
        // of the form.
        assertEquals("Enter Patient Last Name", ShadowToast.getTextOfLatestToast())
        add.type(R.id.etLastName, "Quinn")
        val dob = opens(add.findViewById(R.id.etPatientDob))
        // Month 4, day 5 and year 1960 come back on the patient as 04/05/1960, month first and
        // zero-padded.
        dob.type(R.id.etmonth, "4")
        dob.type(R.id.etdate, "5")
        dob.type(R.id.etyear, "1960")
        dob.tap(R.id.btnSubmit)
        pick(opens(add.findViewById(R.id.spinner_priary_no)), "aet", backend.insurances.size)
        add.type(R.id.etprimarysingle, "AE777")
        pick(opens(add.findViewById(R.id.spinner_secondary)), "medicaid", backend.insurances.size)
        pick(opens(add.findViewById(R.id.spinner_enthicity)), "declined", backend.ethnicities.size)
        assertEquals("Declined to state", add.findViewById<EditText>(R.id.spinner_enthicity).text.toString())
        add.tap(R.id.btnUpdate)

        waitUntil("the new patient in the row") { rowOf(act, 2).patientName.text.toString() == "Nora Quinn" }
        val p = backend.patients.first { it.firstName == "Nora" }
        assertEquals("${p.id}", act.mData[2].pid)
        assertEquals("04/05/1960", p.dob)
        assertEquals("Aetna" to "AE777", p.insurancePrimary to p.insurancePrimaryId)
        assertEquals("Medicaid", p.insuranceSecondary)
        assertEquals("Declined to state", p.details["ethnicity"])
        // Besides filling the row, the new patient also joins the screen's patientsArrayList.
        assertTrue(act.patientsArrayList.any { it.patient_id == "${p.id}" })

        // Back past row 1 to row 0; the picked and the added patient have no dx code, the picked one
        // no test either (none is required here).
        for (i in 2 downTo 0) {
            // Only row 2 needs a test picked: row 0 keeps its order's tests and row 1 goes
            // without.
            if (i == 2) pick(opens(rowOf(act, i).searchView), "cbc")
            // Rows 2, 1 and 0 get locality positions 3, 2 and 1.
            rowOf(act, i).spinnerLocality.setSelection(i + 1)
        }
        act.tap(R.id.btnUpdate)
        waitUntil("the success alert") { shown("Specimens collected for 3 patient(s)") != null }
        assertEquals("5", backend.orders.first { it.id == 308 }.status)
        // single requires that the new patient ends with exactly one order, the one this submit
        // created.
        assertEquals("5", backend.orders.single { it.patientId == p.id }.status)
        // Order 307 keeps only its two lab tests, ids 1 and 2.
        assertEquals(listOf(1, 2), backend.orders.first { it.id == 307 }.tubesDrawn.map { it.labtestId })
    }

    @Test
    fun anOrderThatNoLongerLoadsIsNotSubmitted() {
        loggedInAs(1)
        val intent = patientRowIntent(RegularPatientActivity::class.java, 307)
        // Withdrawn at the lab after the list showed it.
        backend.orders.removeIf { it.id == 307 }
        // The screen is built only after the removal, so its load asks for an order the back end
        // no longer has.
        val act = Robolectric.buildActivity(RegularPatientActivity::class.java, intent).setup().get()
        // settle lets the failed load finish before the tap, so the toast reflects the empty row
        // and not a request still pending.
        settle()
        act.tap(R.id.btnUpdate)
        // With no patient loaded into the row, the submit stops at the patient-name check.
        assertEquals("Please Select Patient Name", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun collectForAFacilityVisitWithSeveralPatients() {
        val visit = openVisit(205)
        // The visit row for order 309 is found by its index in patientList, and its collect layout
        // is tapped.
        visit.list.row(visit.patientList.indexOfFirst { it.orderID == 309 }).findViewById<View>(R.id.layoutCollect).performClick()
        val intent = started(visit)
        // Collecting from a facility visit opens PatientAddActivity, not the regular patient
        // screen.
        assertEquals(PatientAddActivity::class.java.name, intent.component!!.className)
        val act = Robolectric.buildActivity(PatientAddActivity::class.java, intent).setup().get()

        val first = rowOf(act, 0)
        pick(opens(first.patientName), "taylor")
        first.spinnerLocality.setSelection(1)
        pick(opens(first.searchView), "cbc")

        act.tap(R.id.btnAddRow)
        pick(opens(rowOf(act, 1).patientName), "moore")
        // A row is added, given a patient and removed, so the next added row starts empty at index
        // 1.
        rowOf(act, 1).removeButton.performClick()
        act.tap(R.id.btnAddRow)
        val second = rowOf(act, 1)
        val add = opens(second.addPatientButton)
        add.type(R.id.etFirstName, "Omar")
        add.type(R.id.etLastName, "Ruiz")
        val dob = opens(add.findViewById(R.id.etPatientDob)) as DatePickerDialog
        // DatePicker months count from 0, so month 7 becomes the 08 of the stored dob 08/09/1955.
        dob.updateDate(1955, 7, 9)
        dob.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        idle()
        add.tap(R.id.btnUpdate)
        waitUntil("the new patient") { rowOf(act, 1).patientName.text.toString() == "Omar Ruiz" }
        rowOf(act, 1).spinnerLocality.setSelection(4)
        pick(opens(rowOf(act, 1).searchView), "bmp")
        // Quantity 3 appears as the last field of the new patient's only TubeDraw.
        testOf(rowOf(act, 1), 0).et_testspecs.text = "3"
        act.tap(R.id.btnAddRow)
        // The patient removed with row 1 can be picked again for row 2.
        pick(opens(rowOf(act, 2).patientName), "moore")
        rowOf(act, 2).spinnerLocality.setSelection(2)
        pick(opens(rowOf(act, 2).searchView), "cbc")

        act.tap(R.id.btnUpdate)
        waitUntil("the success alert") { shown("Specimens collected for 3 patient(s)") != null }
        val omar = backend.patients.first { it.firstName == "Omar" }
        assertEquals("08/09/1955", omar.dob)
        // Patient 508's dob is checked as unchanged, showing that picking a patient leaves its
        // record as it was.
        assertEquals("12/25/1944", backend.patients.first { it.id == 508 }.dob)
        assertEquals("5", backend.orders.first { it.id == 309 }.status)
        val added = backend.orders.single { it.patientId == omar.id }
        assertEquals("5" to "Right Arm", added.status to added.info["draw_locality"])
        assertEquals(listOf(TubeDraw(omar.id, 2, 2, 3)), added.tubesDrawn)
    }
}
