/*
 * Shares helpers that open the route screen for a technician, lay its list out fully, find a
 * client's row, reach the swipe callback and the drawer, and wait for the list to reload. The
 * tests here use those helpers to check the route screen itself. Every helper that needs rows lays
 * the RecyclerView out first, and every action that reloads runs inside reloads, which compares
 * adapter instances before and after. The tests cover counts and badge, refresh, whole-route and
 * single-client accept or reject, starting and ending a shift, navigation, opening patients,
 * calling, and showing the street address.
 */
package com.dranezo.phlebio

import android.content.Context
import android.content.Intent
import android.location.Location
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dranezo.phlebio.activity.NewMainActivity
import com.dranezo.phlebio.activity.PatientsActivity
import com.dranezo.phlebio.adapter.SampleRecyclarViewAdapter2
import com.dranezo.phlebio.helper.ImagePicker
import com.dranezo.phlebio.service.NewLocationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import java.io.File

// Home-screen helpers, shared with the tests that start there.
fun AppTest.homeScreen(techId: Int): ActivityController<NewMainActivity> {
    // Logs in first so the activity starts as technician techId; setup takes the activity through
    // create, start and resume.
    loggedInAs(techId)
    val controller = Robolectric.buildActivity(NewMainActivity::class.java).setup()
    // The adapter is null until the route's visits have been loaded, so a non-null adapter means
    // the first load has finished.
    waitUntil("today's route") { controller.get().rows().adapter != null }
    // The controller is returned so tests can pause and resume the activity.
    return controller
}

fun AppTest.openHome(techId: Int): NewMainActivity = homeScreen(techId).get()

fun NewMainActivity.rows(): RecyclerView = findViewById(R.id.recyclerView)
/**
 * Client ids are strings, so callers compare with "11", not 11.
 */
fun NewMainActivity.clientIds() = (rows().adapter as SampleRecyclarViewAdapter2).clientsArrayList.map { it.clientId }

/** Lays the list out tall enough that every row has its view. */
fun View.layOutEveryRow() {
    // An exact size of 1080 by 20000 is far taller than any route here, so the RecyclerView binds
    // a view for every row rather than only the visible ones.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 20000)
}

/** The row of a client. */
fun NewMainActivity.row(clientId: Int): RecyclerView.ViewHolder {
    rows().layOutEveryRow()
    // For a client not in the list, indexOf gives -1, findViewHolderForAdapterPosition returns
    // null and the !! fails the test right here.
    return rows().findViewHolderForAdapterPosition(clientIds().indexOf("$clientId"))!!
}

fun RecyclerView.ViewHolder.text(id: Int) = itemView.text(id)

/** The intent a drawer item sends. */
fun NewMainActivity.drawer(item: Int): Intent {
    // Runs the drawer item's action as a tap would, then returns the intent the activity started,
    // through started.
    navigationView.menu.performIdentifierAction(item, 0)
    return started(this)
}

/** What the user's swipe reaches: the callback the activity gave its ItemTouchHelper, in a direction the row allows. */
fun NewMainActivity.swipe(clientId: Int, direction: Int) {
    val holder = row(clientId)
    // attachToRecyclerView registers the ItemTouchHelper as an item decoration, taken here to be
    // the first one.
    val helper = rows().getItemDecorationAt(0) as ItemTouchHelper
    // The callback is private in ItemTouchHelper, so it is read by reflection.
    val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback")
        .apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
    // Movement flags keep the swipe directions in bits 8 to 15. For a row that allows only RIGHT
    // (8), the flags hold 8 shl 8 = 2048; 2048 shr 8 = 8, and 8 and RIGHT is nonzero, while LEFT
    // (4) gives 0 and fails.
    assertTrue("row may be swiped that way", (callback.getMovementFlags(rows(), holder) shr 8) and direction != 0)
    // onSwiped is the call the helper makes when a swipe completes, made here without any touch
    // gesture.
    callback.onSwiped(holder, direction)
}

/** Runs [action] and waits until the route list has been loaded again. */
fun AppTest.reloads(home: NewMainActivity, action: () -> Unit) {
    // Taken before action runs, so a reload started by the action itself is still seen; an action
    // that keeps the same adapter never ends the wait.
    val before = home.rows().adapter
    action()
    waitUntil("the route again") { home.rows().adapter !== before }
}

/** The media scanner as a device runs it: a file that is gone is reported with no uri. */
@Implements(MediaScannerConnection::class)
class GoneFileScanner {
    /**
     * Robolectric uses this static in place of MediaScannerConnection.scanFile. Each path is
     * reported to the callback at once, with a file uri while the file exists and null once it is
     * gone; a null callback gets nothing.
     */
    companion object {
        @JvmStatic
        @Implementation
        fun scanFile(context: Context, paths: Array<String>, mimeTypes: Array<String>?, callback: MediaScannerConnection.OnScanCompletedListener?) =
            paths.forEach { callback?.onScanCompleted(it, if (File(it).exists()) Uri.fromFile(File(it)) else null) }
    }
}

class HomeTest : AppTest() {
    /**
     * Statuses are compared as strings, so "3" <= "5" holds and "9" <= "5" does not; visits in
     * status "9" are off the route.
     */
    private fun route(techId: Int) = backend.visits.filter { it.techId == techId && it.status <= "5" }
    private fun visit(id: Int) = backend.visits.first { it.id == id }

    @Test
    fun todaysRouteShowsVisitsCountsAndBadgeAndRefreshes() {
        val home = openHome(1)
        val route = route(1)
        // Only the route's orders count; the header counts distinct patient ids among them.
        val orders = backend.orders.filter { o -> route.any { it.id == o.visitId } }
        assertEquals(route.map { "${it.clientId}" }.sorted(), home.clientIds().sorted())
        assertEquals("Anna Reed", home.text(R.id.txtName))
        // For example, 6 visits whose 12 orders cover 9 patients read "6 Stops\n9 Patients\n12
        // Orders".
        assertEquals("${route.size} Stops\n${orders.map { it.patientId }.distinct().size} Patients\n${orders.size} Orders", home.text(R.id.txtStops))
        assertEquals("En Route", home.row(14).text(R.id.textStatus))
        assertEquals("Sunrise Care Home", home.row(11).text(R.id.textName))
        // The badge counts technician 1's unread messages that the technician did not send.
        assertEquals("${backend.messages.count { it.techId == 1 && !it.fromTech && !it.read }}", home.text(R.id.tvBadgeNumber))
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.tvBadgeNumber).visibility)

        // Moving visit 207 to technician 1 in the backend is the change the refresh must pick up.
        visit(207).techId = 1
        // SwipeRefreshLayout keeps its listener in the private mListener field, read here so the
        // refresh runs without a pull gesture.
        val refresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(home.findViewById(R.id.pullToRefresh)) as SwipeRefreshLayout.OnRefreshListener
        reloads(home) {
            refresh.onRefresh()
            home.rows().layOutEveryRow()
            // Refreshing empties the list before the new one arrives, so no row of the old list
            // can be swiped in between.
            assertEquals("no row of the old list is left to swipe", 0, home.rows().childCount)
        }
        // Visit 207's client, 17, must appear, and the stop count must grow by one.
        assertTrue(home.clientIds().contains("17"))
        assertTrue(home.text(R.id.txtStops).startsWith("${route.size + 1} Stops"))
    }

    @Test
    @Config(shadows = [GoneFileScanner::class])
    fun theHomeScreenEmptiesItsDownloadFolderAndStaysOpen() {
        // A file left in the app's folder under the public Downloads directory before the screen
        // opens.
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "lLTC PHLEBIO")
        val old = File(folder.apply { mkdirs() }, "requisition.pdf").apply { writeText("%PDF-1.4") }
        val home = openHome(1)
        // With GoneFileScanner in place, opening the screen must delete the file and must not
        // finish the activity.
        assertFalse(home.isFinishing)
        assertFalse(old.exists())
    }

    @Test
    fun acceptTheWholeRoute() {
        val home = openHome(1)
        home.findViewById<View>(R.id.btnAcceptFullRoute).performClick()
        val dialog = shownDialog(R.id.btnSubmit)
        assertEquals("Accept All Orders", dialog.findViewById<TextView>(R.id.txtTitle).text)
        reloads(home) { dialog.tap(R.id.btnSubmit) }
        // Accepting the route moves visit 201 to status "1", which the row shows as Accepted.
        assertEquals("1", visit(201).status)
        assertEquals("Accepted", home.row(11).text(R.id.textStatus))
    }

    @Test
    fun startShiftAcceptsTheRouteAndTurnsIntoEndShift() {
        // Technician 2 is not on shift, so the button offers Start Shift and the address reads
        // PRIVATE.
        val home = openHome(2)
        val button = home.findViewById<Button>(R.id.btnEndShift)
        assertEquals("Start Shift", button.text)
        assertEquals("PRIVATE", home.text(R.id.txtAddress))
        button.performClick()
        val dialog = shownDialog(R.id.btnSubmit)
        assertEquals("ACCEPT", dialog.findViewById<Button>(R.id.btnSubmit).text)
        reloads(home) { dialog.tap(R.id.btnSubmit) }
        assertEquals("1", visit(207).status)
        // Accepting through Start Shift also puts the technician on shift, and the same button
        // then reads END Shift.
        assertEquals(1, backend.technicians.first { it.id == 2 }.onShift)
        assertEquals("END Shift", button.text)
    }

    @Test
    fun rejectTheWholeRouteWithAnExplanation() {
        val home = openHome(1)
        home.findViewById<View>(R.id.btnRejectFullRoute).performClick()
        val dialog = shownDialog(R.id.btnSubmit)
        assertEquals("Reject Full Route", dialog.findViewById<TextView>(R.id.txtTitle).text)
        dialog.type(R.id.etReason, "Car broke down")
        reloads(home) { dialog.tap(R.id.btnSubmit) }
        // After the route is rejected, only client 16 remains, the typed reason is a note on visit
        // 201 and visit 205 is in status "9".
        assertEquals(listOf("16"), home.clientIds())
        assertTrue(visit(201).notes.single().contains("Car broke down"))
        assertEquals("9", visit(205).status)
    }

    @Test
    fun acceptOneClientBySwipingRight() {
        val home = openHome(1)
        // A right swipe on a client not yet accepted accepts it and reloads the list.
        reloads(home) { home.swipe(11, ItemTouchHelper.RIGHT) }
        assertEquals("1", visit(201).status)
        assertEquals("Accepted", home.row(11).text(R.id.textStatus))
    }

    @Test
    fun rejectOneClientWithAReasonNotesAndAPhoto() {
        val screen = homeScreen(1)
        val home = screen.get()
        home.swipe(11, ItemTouchHelper.LEFT)
        val dialog = shownDialog(R.id.spinnerReason)
        assertEquals("Reject Client", dialog.findViewById<TextView>(R.id.txtTitle).text)
        dialog.pick(R.id.spinnerReason, 2)
        dialog.type(R.id.etReason, "Nobody at the door")

        dialog.tap(R.id.imgCamera2)
        // The camera takes the activity out of the foreground, so it is paused before the photo
        // comes back and resumed afterwards.
        screen.pause()
        takePhoto(home, ImagePicker::class.java)
        reloads(home) { screen.resume() }
        // The reasons spinner must again hold more than two entries, so that position 2 picked
        // earlier still exists, before the file name is read.
        waitUntil("the reasons") { dialog.findViewById<Spinner>(R.id.spinnerReason).adapter.count > 2 }
        assertTrue(dialog.findViewById<TextView>(R.id.txtFileName).text.endsWith(".jpg"))

        reloads(home) { dialog.tap(R.id.btnSubmit) }
        assertTrue("11" !in home.clientIds())
        val orders = backend.orders.filter { it.visitId == 201 }
        // Spinner position 2 is stored as the reject reason "Patient not available", and the typed
        // text as reject_notes, on every order of visit 201.
        assertTrue(orders.all { it.status == "9" && it.info["reject_reason"] == "Patient not available" && it.info["reject_notes"] == "Nobody at the door" })
        // The photo was uploaded under the key that is the first order's single attachment.
        assertTrue(backend.uploads.containsKey(orders[0].attachments.single()))

        home.swipe(13, ItemTouchHelper.LEFT)
        val next = shownDialog(R.id.spinnerReason)
        next.pick(R.id.spinnerReason, 2)
        next.type(R.id.etReason, "Closed today")
        reloads(home) { next.tap(R.id.btnSubmit) }
        // The second rejection has no photo, so visit 203's orders get no attachments and the
        // earlier photo is not reused.
        assertTrue(backend.orders.filter { it.visitId == 203 }.all { it.status == "9" && it.attachments.isEmpty() })
    }

    @Test
    fun markAClientEnRouteThenArrived() {
        val home = openHome(1)
        // Each right swipe on client 13 advances visit 203 one step: first to status "3", then to
        // "4".
        reloads(home) { home.swipe(13, ItemTouchHelper.RIGHT) }
        assertEquals("3", visit(203).status)
        assertEquals("En Route", home.row(13).text(R.id.textStatus))
        reloads(home) { home.swipe(13, ItemTouchHelper.RIGHT) }
        assertEquals("4", visit(203).status)
        assertEquals("Arrived", home.row(13).text(R.id.textStatus))
    }

    @Test
    fun enRouteStartsNavigationOnceTurnedOnInTheDrawer() {
        val home = openHome(1)
        home.navigationView.menu.performIdentifierAction(R.id.action_navigation, 0)
        // Tapping swichbtn turns navigation on, so the next en-route swipe must also start
        // navigation.
        shownDialog(R.id.swichbtn).tap(R.id.swichbtn)
        home.swipe(13, ItemTouchHelper.RIGHT)
        // peekNextStartedActivity only looks, leaving the intent for started to take.
        waitUntil("the navigation app") { shadowOf(home).peekNextStartedActivity() != null }
        assertEquals("3", visit(203).status)
        val intent = started(home)
        // The destination is the client's URI-encoded address in the google.navigation scheme, and
        // the intent is bound to one maps package.
        assertEquals("google.navigation:q=" + Uri.encode(backend.clients.first { it.id == 13 }.address), intent.dataString)
        assertEquals("com.google.android.apps.maps", intent.`package`)
    }

    @Test
    fun endTheShiftWithAReasonAndNotes() {
        val screen = homeScreen(1)
        val home = screen.get()
        // Back on the screen, its reasons not come yet.
        synchronized(backend) {
            // While this block holds the backend's monitor, submitting the reopened dialog with no
            // reason only shows the toast, and the dialog is dismissed so it does not linger.
            screen.pause().resume()
            home.findViewById<View>(R.id.btnEndShift).performClick()
            shownDialog(R.id.spinnerReason).apply { tap(R.id.btnSubmit); dismiss() }
            assertEquals("please select any  reason", ShadowToast.getTextOfLatestToast())
        }
        // settle and idle let the work the block held back finish before the dialog is opened
        // again.
        settle()
        idle()
        home.findViewById<View>(R.id.btnEndShift).performClick()
        val dialog = shownDialog(R.id.spinnerReason)
        assertEquals("End Shift", dialog.findViewById<TextView>(R.id.txtTitle).text)
        dialog.tap(R.id.btnSubmit)
        // Submitting without notes only warns, so the technician stays on shift.
        assertEquals("Please Enter notes", ShadowToast.getTextOfLatestToast())
        assertEquals(1, backend.technicians[0].onShift)

        dialog.pick(R.id.spinnerReason, 1)
        dialog.type(R.id.etReason, "Flat tyre")
        dialog.tap(R.id.btnSubmit)
        // Ending the shift starts a new home screen, which is then built from scratch and must
        // show Start Shift and PRIVATE again.
        waitUntil("the next home screen") { shadowOf(home).nextStartedActivity != null }
        assertEquals(0, backend.technicians[0].onShift)
        // The note on visit 201 joins the reason picked at position 1 with the typed notes.
        assertTrue(visit(201).notes.single().contains("Vehicle problem: Flat tyre"))
        val next = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        waitUntil("the route") { next.rows().adapter != null }
        assertEquals("Start Shift", next.findViewById<Button>(R.id.btnEndShift).text)
        assertEquals("PRIVATE", next.text(R.id.txtAddress))
    }

    @Test
    fun tapAVisitToOpenItsPatients() {
        val home = openHome(1)
        home.row(11).itemView.findViewById<View>(R.id.layout).performClick()
        val intent = started(home)
        assertEquals(PatientsActivity::class.java.name, intent.component!!.className)
        // The patients screen receives the client id, the visit id and the visit's order ids
        // joined by commas, all as strings.
        assertEquals("11", intent.getStringExtra("clientID"))
        assertEquals("201", intent.getStringExtra("visitClientId"))
        assertEquals(backend.orders.filter { it.visitId == 201 }.joinToString(",") { "${it.id}" }, intent.getStringExtra("orderIds"))
    }

    @Test
    fun callAClient() {
        val home = openHome(1)
        home.row(12).itemView.findViewById<View>(R.id.imgPhone).performClick()
        val intent = started(home)
        assertEquals(Intent.ACTION_DIAL, intent.action)
        // The dial intent carries the client's number as a tel: uri and does not place the call.
        assertEquals("tel:5551102", intent.dataString)
    }

    @Test
    @Config(shadows = [StreetGeocoder::class])
    fun refreshShowsMyStreetAddress() {
        val home = openHome(1)
        // StreetGeocoder.street is set before the refresh, and the screen must show exactly that
        // text.
        StreetGeocoder.street = "350 5th Ave, New York, NY"
        NewMainActivity.lastLat = 0.0
        NewLocationService.mCurrentLocation = Location("gps").apply { latitude = 40.7484; longitude = -73.9857 }
        home.findViewById<View>(R.id.imgRefresh).performClick()
        assertEquals("350 5th Ave, New York, NY", home.text(R.id.txtAddress))
        // A null street and then an empty street must both leave the last good address on screen.
        StreetGeocoder.street = null
        home.findViewById<View>(R.id.imgRefresh).performClick()
        assertEquals("350 5th Ave, New York, NY", home.text(R.id.txtAddress))
        StreetGeocoder.street = ""
        home.findViewById<View>(R.id.imgRefresh).performClick()
        assertEquals("350 5th Ave, New York, NY", home.text(R.id.txtAddress))
        // These statics outlive the test, so they are put back for the tests that follow.
        NewMainActivity.lastLat = 0.0
        NewLocationService.mCurrentLocation = null
    }
}
