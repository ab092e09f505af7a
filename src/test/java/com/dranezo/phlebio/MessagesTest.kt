/*
 * Tests the messaging screens: the admin and per-order thread lists, the dialog that starts a
 * thread, and the thread view with replies and attachment downloads. The threads helper groups
 * backend messages by threadId to rebuild the threads each list should show. rows waits for a list
 * to load before reading it. Tests go from a list screen through addDialog or openThread, then
 * into MessageActivity, where send posts a reply. pickFile drives the file picker that a screen
 * starts. Holding the backend's lock with synchronized delays its answers, so a screen can be
 * tested before its data arrives.
 */
package com.dranezo.phlebio

import android.app.Activity
import backend.Upload
import android.app.Dialog
import android.content.Intent
import android.os.Environment
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import com.dranezo.phlebio.activity.AdminSubjectsActivity
import com.dranezo.phlebio.activity.FileSelectionActivity
import com.dranezo.phlebio.activity.MessageActivity
import com.dranezo.phlebio.activity.OrderSubjectsActivity
import com.dranezo.phlebio.activity.PrintActivity
import com.dranezo.phlebio.helper.ImagePicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

class MessagesTest : AppTest() {
    /**
     * The intent may be null when the screen needs no extras.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent?): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** The subjects of the thread list once both fetches have answered. */
    private fun rows(screen: Activity): List<String> {
        val list = screen.findViewById<ListView>(R.id.listMessage)
        waitUntil("the threads") { list.adapter != null }
        // Rows are read in adapter order. Callers that don't depend on that order sort both sides.
        return (0 until list.adapter.count).map { list.row(it).text(R.id.textSubject) }
    }

    /**
     * Passes the row view, with the index used as both position and id.
     */
    private fun tapRow(list: ListView, i: Int) = list.performItemClick(list.row(i), i, i.toLong())

    /**
     * With orderId 0 this selects technician 1's admin threads. groupBy keeps first-seen order,
     * and it[0] is each thread's earliest message in backend order.
     */
    private fun threads(orderId: Int) = backend.messages.filter { it.techId == 1 && it.orderId == orderId }.groupBy { it.threadId }

    /** Picks a file in Downloads through the file selection screen the activity starts. */
    private fun pickFile(from: Activity, name: String, content: String): File {
        // mkdirs makes sure Downloads exists before the file is written.
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }, name)
        file.writeText(content)
        // The screen that asked for a file must have started the picker with the "file" filter.
        val intent = started(from)
        assertEquals("file", intent.getStringExtra("filter"))
        val picker = open(FileSelectionActivity::class.java, intent)
        // The picker builds its layout in code: a LinearLayout whose first child is the file list
        // and whose second child confirms the choice.
        val root = picker.findViewById<View>(android.R.id.content).let { (it as android.view.ViewGroup).getChildAt(0) as LinearLayout }
        val list = root.getChildAt(0) as ListView
        tapRow(list, (0 until list.adapter.count).first { (list.adapter.getItem(it) as File).name == name })
        // Clicking the second child hands the chosen file back to the screen that asked for it.
        root.getChildAt(1).performClick()
        return file
    }

    @Test
    fun adminThreadsOpenFromTheDrawer() {
        val screen = open(AdminSubjectsActivity::class.java, openHome(1).drawer(R.id.action_messages))
        // Only membership is checked, so both sides are sorted.
        assertEquals(threads(0).values.map { it[0].subject }.sorted(), rows(screen).sorted())
        assertEquals("Message", screen.text(R.id.txtTitle))
    }

    @Test
    fun anOrdersThreadsShowUnderItsCode() {
        loggedInAs(1)
        val order = backend.orders.first { o -> backend.messages.any { it.orderId == o.id } }
        // The order id is passed as a string extra.
        val screen = open(OrderSubjectsActivity::class.java, Intent().putExtra("orderId", "${order.id}").putExtra("orderCode", order.code))
        assertEquals(threads(order.id).values.map { it[0].subject }, rows(screen))
        assertEquals(order.code, screen.text(R.id.txtTitle))
    }

    private fun addDialog(screen: Activity): Dialog {
        // Waits for the thread list so the add button acts on a loaded screen.
        rows(screen)
        screen.findViewById<View>(R.id.layoutAddMessage).performClick()
        val dialog = shownDialog(R.id.btnAdd)
        // The hub spinner's list is fetched only after the dialog opens.
        waitUntil("the hubs") { dialog.findViewById<Spinner>(R.id.spinnerAlert).adapter != null }
        return dialog
    }

    @Test
    fun newAdminThreadWithSupplyAlertAndFile() {
        loggedInAs(1)
        val screen = open(AdminSubjectsActivity::class.java, null)
        val dialog = addDialog(screen)
        dialog.type(R.id.etMessage, "Need more tubes")
        dialog.tap(R.id.btnAdd)
        // A missing subject is caught before any admin or hub check.
        assertEquals("Please fill subject and message first", alertText())

        dialog.type(R.id.etSubject, "Tubes")
        // Position 2 maps to admins[1] in the assertion below, and alert position 1 maps to
        // serviceHubs[0]. Each spinner's position n is list entry n minus one.
        dialog.pick(R.id.spinnerAdmin, 2)
        dialog.findViewById<CheckBox>(R.id.checkAlert).isChecked = true
        dialog.pick(R.id.spinnerAlert, 1)
        dialog.tap(R.id.imgFile)
        val file = pickFile(screen, "order-list.txt", "20 light blue tubes")
        assertEquals(file.name, dialog.findViewById<TextView>(R.id.txtFileName).text.toString())
        dialog.tap(R.id.btnAdd)

        // A successful send restarts the admin list so it shows the new thread.
        waitUntil("the fresh list") { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(AdminSubjectsActivity::class.java.name, started(screen).component!!.className)
        assertEquals("Message Sent Successfully", ShadowToast.getTextOfLatestToast())
        val sent = backend.messages.last()
        assertEquals(listOf("Tubes", "Need more tubes", backend.admins[1].id, backend.serviceHubs[0].id),
            listOf(sent.subject, sent.text, sent.adminId, sent.supplyHubId))
        // The upload is stored under the message's filelink, and its bytes match the picked file.
        assertEquals(file.readText(), String(backend.uploads[sent.filelink]!!.bytes))
    }

    @Test
    fun addingBeforeTheListsArriveAsksForAdminAndHub() {
        loggedInAs(1)
        // Holding the back end keeps its answers back: first the admin list's, then the hub list's.
        synchronized(backend) {
            val screen = open(AdminSubjectsActivity::class.java, null)
            screen.findViewById<View>(R.id.layoutAddMessage).performClick()
            val early = shownDialog(R.id.btnAdd)
            early.type(R.id.etSubject, "Tubes")
            early.type(R.id.etMessage, "Need more tubes")
            early.tap(R.id.btnAdd)
            // With the admin list still held back, the admin spinner has nothing to choose.
            assertEquals("Please select admin first", alertText())
        }
        val again = open(AdminSubjectsActivity::class.java, null)
        // On a fresh screen, waiting for the rows lets the admin list arrive, and then the lock
        // holds back only the hub list.
        rows(again)
        synchronized(backend) {
            again.findViewById<View>(R.id.layoutAddMessage).performClick()
            val dialog = shownDialog(R.id.btnAdd)
            dialog.type(R.id.etSubject, "Tubes")
            dialog.type(R.id.etMessage, "Need more tubes")
            dialog.findViewById<Spinner>(R.id.spinnerAdmin).setSelection(1)
            dialog.findViewById<CheckBox>(R.id.checkAlert).isChecked = true
            dialog.tap(R.id.btnAdd)
            // With the alert box checked and no hub list, the hub becomes the missing field.
            assertEquals("Please select service hub first", alertText())
        }
    }

    @Test
    fun newOrderThreadWithPhoto() {
        loggedInAs(1)
        // The first order on one of technician 1's visits.
        val order = backend.orders.first { it.visitId == backend.visits.first { v -> v.techId == 1 }.id }
        val screen = open(OrderSubjectsActivity::class.java, Intent().putExtra("orderId", "${order.id}").putExtra("orderCode", order.code))
        val dialog = addDialog(screen)
        dialog.type(R.id.etSubject, "Label")
        dialog.type(R.id.etMessage, "Label is torn")
        dialog.pick(R.id.spinnerAdmin, 1)
        dialog.tap(R.id.imgCamera)
        takePhoto(screen, ImagePicker::class.java)
        // The photo taken through ImagePicker is named with a .jpg ending.
        assertTrue(dialog.findViewById<TextView>(R.id.txtFileName).text.endsWith(".jpg"))
        dialog.tap(R.id.btnAdd)

        // Unlike the admin list, the order screen finishes after a send instead of restarting.
        waitUntil("the screen to close") { screen.isFinishing }
        val sent = backend.messages.last()
        // Admin position 1 maps to admins[0]. The hub id stays 0 when the alert box is left
        // unchecked.
        assertEquals(listOf(order.id, "Label", backend.admins[0].id, 0), listOf(sent.orderId, sent.subject, sent.adminId, sent.supplyHubId))
        assertEquals("image/jpeg", backend.uploads[sent.filelink]!!.contentType)
    }

    /**
     * Waits for the list, taps row i, and builds MessageActivity from the intent that the tap
     * started.
     */
    private fun openThread(screen: Activity, i: Int): MessageActivity {
        rows(screen)
        tapRow(screen.findViewById(R.id.listMessage), i)
        return open(MessageActivity::class.java, started(screen))
    }

    private fun send(thread: MessageActivity, text: String) {
        thread.findViewById<EditText>(R.id.etMessage).setText(text)
        thread.findViewById<View>(R.id.imgSend).performClick()
    }

    @Test
    fun readAnAdminThreadAndReplyWithAFile() {
        loggedInAs(1)
        // A thread with more than one message, so the count check shows every message is listed.
        val th = threads(0).values.first { it.size > 1 }
        val screen = open(AdminSubjectsActivity::class.java, null)
        val thread = openThread(screen, rows(screen).indexOf(th[0].subject))
        val list = thread.findViewById<ListView>(R.id.listMessage)
        assertEquals(th.size, list.adapter.count)
        // A message of only a space counts as empty.
        send(thread, " ")
        assertEquals("Write message first", alertText())

        thread.findViewById<View>(R.id.imgAttach).performClick()
        pickFile(thread, "photo-note.txt", "see attached")
        assertEquals("photo-note.txt", thread.text(R.id.txtFileName))
        send(thread, "On my way")
        waitUntil("the reply") { list.adapter.count == th.size + 1 }
        assertEquals("Reply Added Successfully", ShadowToast.getTextOfLatestToast())
        // The reply becomes the last row, at the old message count. It shows on the right, with
        // the attachment icon visible because a file was picked.
        val row = list.row(th.size)
        assertEquals("On my way", row.text(R.id.txtRightMessage))
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.imgRight).visibility)
        val sent = backend.messages.last()
        assertEquals(listOf(th[0].threadId, "On my way", "see attached"), listOf(sent.threadId, sent.text, String(backend.uploads[sent.filelink]!!.bytes)))
    }

    @Test
    fun replyInAnOrderThread() {
        loggedInAs(1)
        // The first order thread of technician 1. Its order id and its messages are taken
        // together.
        val (orderId, th) = backend.messages.filter { it.techId == 1 && it.orderId != 0 }.groupBy { it.threadId }.values.first().let { it[0].orderId to it }
        // The order code is only shown as a title, so any value does.
        val screen = open(OrderSubjectsActivity::class.java, Intent().putExtra("orderId", "$orderId").putExtra("orderCode", "X"))
        val thread = openThread(screen, 0)
        send(thread, "Noted")
        val list = thread.findViewById<ListView>(R.id.listMessage)
        waitUntil("the reply") { list.adapter.count == th.size + 1 }
        assertEquals(listOf(orderId, th[0].threadId, "Noted"), backend.messages.last().let { listOf(it.orderId, it.threadId, it.text) })
        // With the network down, the failure is told and the text stays.
        backend.offline = true
        send(thread, "Running late")
        waitUntil("the failure") { alertText() == "Couldn't add reply" }
        assertEquals("Running late", thread.text(R.id.etMessage))
    }

    @Test
    fun openAnAttachmentDownloadsIt() {
        loggedInAs(1)
        val th = threads(0).values.first()
        val bytes = "%PDF-1.4 lab report".toByteArray()
        backend.uploads["/files/9/report.pdf"] = Upload("report.pdf", "application/pdf", bytes)
        // A copy of the thread's last message, now from an admin so it shows on the left. It
        // carries an inline image tag and a file link, and a new id so it is a separate message.
        backend.messages += th.last().copy(id = 999, fromTech = false, text = "Report <img src=\"${backend.baseUrl}/files/avatar-1.png\">", filelink = "/files/9/report.pdf")
        val screen = open(AdminSubjectsActivity::class.java, null)
        val thread = openThread(screen, rows(screen).indexOf(th[0].subject))
        val list = thread.findViewById<ListView>(R.id.listMessage)
        val row = list.row(list.adapter.count - 1)
        // The first ImageSpan in the left message's styled text holds the inline image.
        val image = (row.findViewById<TextView>(R.id.txtLeftMessage).text as Spanned).let { it.getSpans(0, it.length, ImageSpan::class.java)[0] }
        // The span's drawable gets its final bounds only once the image has loaded.
        waitUntil("the inline image") { image.drawable.bounds.width() == 64 }
        // Tapping the left attachment icon downloads the file and then opens PrintActivity with
        // the saved path.
        row.findViewById<View>(R.id.imgLeft).performClick()
        waitUntil("the download") { shadowOf(thread).peekNextStartedActivity() != null }
        val print = started(thread)
        assertEquals(PrintActivity::class.java.name, print.component!!.className)
        val saved = File(print.getStringExtra("path")!!)
        // The saved file keeps the upload's name at its end and holds the same bytes.
        assertTrue(saved.name.endsWith("report.pdf"))
        assertEquals(String(bytes), saved.readText())
    }
}
