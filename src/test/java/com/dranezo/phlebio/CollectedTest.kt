/*
 * Drives the route screen and the Collected Clients screen through Robolectric to test three
 * flows: marking a client at a service hub, delivering one or several clients' orders to a
 * laboratory, and transferring a client to another technician. After each flow it reads the fake
 * backend's visits and orders to confirm what was sent. Every flow runs in the same order: open
 * the screen for technician 1, wait for its lists and laboratories, act through dialogs, then wait
 * for the list adapter to be replaced before asserting. The deliver step fills in the drop-off
 * dialog the same way wherever the dialog was opened from.
 */
package com.dranezo.phlebio

import android.app.AlertDialog
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.dranezo.phlebio.activity.CollectedClientsActivity
import com.dranezo.phlebio.activity.NewMainActivity
import com.dranezo.phlebio.adapter.CollectedRecyclerViewAdapter
import com.dranezo.phlebio.adapter.SampleRecyclarViewAdapter2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

class CollectedTest : AppTest() {
    private fun visit(id: Int) = backend.visits.first { it.id == id }
    private fun orders(visitId: Int) = backend.orders.filter { it.visitId == visitId }

    /** The rows' laboratory lists have come in, as the loading dialog tells the user. */
    private fun labsLoaded(home: NewMainActivity) =
        waitUntil("the laboratories") { (home.rows().adapter as SampleRecyclarViewAdapter2).laboratoryIDList.size > 1 }

    /** Picks the laboratory in the open drop-off dialog, sends it, acknowledges the success alert and waits for [list] again. */
    private fun deliver(list: RecyclerView, lab: Int, signIn: String) {
        val dialog = shownDialog(R.id.btnUpdate)
        // The laboratory spinner is used only after no showing dialog holds a dmax_spots_progress
        // view; picking earlier would choose from a list that has not filled.
        waitUntil("the laboratories") { ShadowDialog.getShownDialogs().none { it.isShowing && it.findViewById<View>(R.id.dmax_spots_progress) != null } }
        // Spinner position 1 ends up as backend.laboratories[0] and position 2 as
        // backend.laboratories[1], as the delivery tests assert, so position 0 is never a backend
        // laboratory.
        dialog.pick(R.id.spinnerLocality, lab)
        dialog.type(R.id.etSignInNumber, signIn)
        dialog.type(R.id.etNotes, "Cooler 2")
        dialog.tap(R.id.btnUpdate)
        waitUntil("the delivery") { alertText() == "Order Status Changed Successfully" }
        // Taken before the alert's button is pressed, so the reload that follows the press shows
        // up as a different adapter instance.
        val before = list.adapter
        latestAlert()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil("the list again") { list.adapter !== before }
    }

    @Test
    fun markACollectedClientAtServiceHub() {
        val home = openHome(1)
        // For client 16, whose visit is 206, a right swipe opens the service-hub dialog instead of
        // accepting.
        home.swipe(16, ItemTouchHelper.RIGHT)
        val dialog = shownDialog(R.id.tvdd)
        assertEquals("Mark at Service Hub", dialog.findViewById<TextView>(R.id.txtTitle).text)
        dialog.pick(R.id.spinnerReason, 1)
        // Reason position 1 leads to backend.serviceHubs[0], whose name must land on the visit, in
        // every one of its orders' info and in the row.
        reloads(home) { dialog.tap(R.id.btnSubmit) }
        val hub = backend.serviceHubs[0].name
        assertEquals(hub, visit(206).servicehub)
        assertTrue(orders(206).all { it.info["servicehub"] == hub })
        assertEquals(hub, home.row(16).text(R.id.txtsrvicehud))
    }

    @Test
    fun deliverOneCollectedClientToALaboratory() {
        val home = openHome(1)
        // The holder is taken before waiting for the laboratories and is only used for its accept
        // button.
        val row = home.row(16)
        labsLoaded(home)
        row.itemView.findViewById<View>(R.id.imgSwipeAccept).performClick()
        deliver(home.rows(), 1, "SN-16")
        // deliver has already waited for the reload, so the client list can be checked at once.
        assertTrue("16" !in home.clientIds())
        val order = orders(206).single()
        // Delivery leaves the order in status "6" with the laboratory picked at spinner position
        // 1.
        assertEquals("6", order.status)
        assertEquals(backend.laboratories[0].id, order.laboratoryId)
        assertEquals("SN-16", order.info["signin_no"])
    }

    @Test
    fun deliverSeveralCollectedClientsAtOnce() {
        // Visit 205 and its orders are put in status "5", as visit 206 already is, so clients 15
        // and 16 can both be checked for one drop-off.
        visit(205).status = "5"
        orders(205).forEach { it.status = "5" }
        val home = openHome(1)
        home.row(15).itemView.findViewById<CheckBox>(R.id.btnSelect).performClick()
        home.row(16).itemView.findViewById<CheckBox>(R.id.btnSelect).performClick()
        // Swiping a client to reject it and closing the dialog redraws the rows.
        home.swipe(11, ItemTouchHelper.LEFT)
        shownDialog(R.id.spinnerReason).tap(R.id.btnClose)
        // Laying out again rebinds the redrawn rows; with two rows checked, the linHandling bar
        // must then be visible.
        home.rows().layOutEveryRow()
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.linHandling).visibility)
        labsLoaded(home)
        home.findViewById<View>(R.id.linHandling).performClick()
        deliver(home.rows(), 2, "SN-2")
        assertTrue(home.clientIds().none { it == "15" || it == "16" })
        // Spinner position 2 maps to backend.laboratories[1] for every order of both visits.
        assertTrue((orders(205) + orders(206)).all { it.status == "6" && it.laboratoryId == backend.laboratories[1].id })
    }

    @Test
    fun transferAClientToAnotherTechnician() {
        val home = openHome(1)
        home.row(11).itemView.findViewById<View>(R.id.imgtranfer).performClick()
        val dialog = shownDialog(R.id.spinnerReason)
        assertEquals("Please select the technician you would like to transfer Sunrise Care Home To",
            dialog.findViewById<TextView>(R.id.txtDescription).text)
        dialog.pick(R.id.spinnerReason, 1)
        dialog.type(R.id.etReason, "Running late")
        reloads(home) { dialog.tap(R.id.btnSubmit) }
        assertTrue("11" !in home.clientIds())
        // The transfer leaves a visit for client 11 under technician 2 holding the same orders 301
        // to 303, each ending its history with the typed reason.
        val moved = backend.visits.single { it.clientId == 11 && it.techId == 2 }
        assertEquals(listOf(301, 302, 303), orders(moved.id).map { it.id })
        assertTrue(orders(moved.id).all { it.history.last().message.endsWith("Running late") })
    }

    @Test
    fun collectedClientsFromTheDrawer() {
        visit(205).status = "5"
        orders(205).forEach { it.status = "5" }
        val collected = openCollected()
        val list = collected.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals("Collected Clients", collected.txtTitle.text)
        // The screen must list exactly technician 1's visits in status "5", here 205 and 206.
        val done = backend.visits.filter { it.techId == 1 && it.status == "5" }
        assertEquals(done.size, list.adapter!!.itemCount)
        // Rows are keyed by the shown client name; if two clients shared a name, the later row
        // would hide the earlier one.
        val names = rowsOf(list).associateBy { it.text(R.id.textName) }
        for (v in done) {
            val row = names.getValue(backend.clients.first { it.id == v.clientId }.name)
            // Each row shows the count of all the visit's orders and, separately, how many of them
            // are in status "5".
            assertEquals("${orders(v.id).size}", row.text(R.id.txtOrdersCount))
            assertEquals("${orders(v.id).count { it.status == "5" }}", row.text(R.id.txtCollectedOrders))
        }
    }

    @Test
    fun deliverFromTheCollectedScreen() {
        val collected = openCollected()
        val list = collected.findViewById<RecyclerView>(R.id.recyclerView)
        // With no status changed here, only visit 206 qualifies, so exactly one row is expected.
        val row = rowsOf(list).single()
        // This screen's adapter holds its own labAdapter, whose laboratory list must fill before
        // the drop-off dialog can be used.
        waitUntil("the laboratories") { (list.adapter as CollectedRecyclerViewAdapter).labAdapter.laboratoryIDList.size > 1 }
        row.findViewById<View>(R.id.imgSwipeAccept).performClick()
        deliver(list, 1, "SN-C")
        // Once visit 206 is delivered, no visit is left in status "5", so the reloaded list is
        // empty.
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals("6", orders(206).single().status)
    }

    private fun rowsOf(list: RecyclerView): List<View> {
        // Every row has to be laid out as a child of the list; otherwise childCount covers only
        // the rows on screen.
        list.layOutEveryRow()
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun openCollected(): CollectedClientsActivity {
        // Opens the home screen for technician 1, runs the drawer's collected item and starts the
        // Collected screen with the exact intent that item sent.
        val collected = Robolectric.buildActivity(CollectedClientsActivity::class.java, openHome(1).drawer(R.id.action_collected)).setup().get()
        val list = collected.findViewById<RecyclerView>(R.id.recyclerView)
        // The adapter stays null until the collected clients have been loaded.
        waitUntil("the collected clients") { list.adapter != null }
        return collected
    }
}
