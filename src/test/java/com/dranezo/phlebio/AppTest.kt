/*
 * A shared harness for Robolectric screen tests. It provides one lazily started back end, whose
 * base URL is written into both system properties, and an abstract base class. Before each test
 * the base class resets the back end, grants permissions and enables GPS; after each test it waits
 * for in-flight OkHttp threads. waitUntil is the single synchronization point: it drains the main
 * looper and polls a condition under the back end's monitor. Top-level helpers drive views,
 * dialogs, spinners and the camera picker, and build a patient row's intent.
 */
package com.dranezo.phlebio

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.location.Address
import android.location.Geocoder
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import backend.LabBackend
import com.dranezo.phlebio.application.AppConstants
import com.dranezo.phlebio.helper.SharedPreferenceUtility
import java.io.IOException
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** The back-end stand-in, started once and pointed at by the app's two address settings. */
object Lab {
    /**
     * by lazy makes the first test that touches backend start it and set the properties. Later
     * tests share that running instance, which is why each one resets it.
     */
    val backend: LabBackend by lazy {
        LabBackend().start().also {
            System.setProperty("phlebio.server", it.baseUrl)
            System.setProperty("phlebio.directions", it.baseUrl)
        }
    }
}

@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val backend get() = Lab.backend
    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshBackend() {
        // The reset runs first so the data is back to its seeded state before any activity or
        // preference reads it.
        backend.reset()
        // The utility keeps one shared instance; a new one reads this test's application.
        SharedPreferenceUtility()
        // Granted up front so no screen stops at a permission request; a test that wants a refusal
        // has to revoke the permission afterwards.
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT
        )
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    /** Answers still on their way would land in the next test's main looper. */
    @After
    fun settle() = waitUntil("the last answers") {
        // Waits until no thread name starts with "OkHttp http", which means no call is still
        // running. Each pass also drains the looper, so answers already queued run here instead of
        // in the next test.
        Thread.getAllStackTraces().keys.none { it.name.startsWith("OkHttp http") }
    }

    /**
     * Runs the main looper until [done] holds; the back end answers on OkHttp's threads. [done] runs under the
     * back end's lock, so what it reads there is never a request half handled.
     */
    fun waitUntil(what: String = "the answer", done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (true) {
            // Idling comes before the check so callbacks already posted run first; otherwise a
            // condition that a queued callback would set still reads false.
            idle()
            if (synchronized(backend) { done() }) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            // The 10 ms pause between passes lets the OkHttp threads answer and post to the looper
            // before the 30-second deadline.
            Thread.sleep(10)
        }
    }

    /** The stored profile as LoginActivity leaves it for a seeded technician. */
    fun loggedInAs(techId: Int) {
        // first throws NoSuchElementException for an id that is not among the seeded technicians,
        // which fails the test early.
        val tech = backend.technicians.first { it.id == techId }
        val prefs = SharedPreferenceUtility.getInstance()
        prefs.save(AppConstants.PREF_USER_ID, tech.id.toString())
        prefs.save(AppConstants.PREF_FIRST_NAME, tech.firstName)
        prefs.save(AppConstants.PREF_LAST_NAME, tech.lastName)
        prefs.save(AppConstants.PREF_PHONE, tech.phone)
        prefs.save(AppConstants.PREF_IMAGE, "${backend.baseUrl}/files/avatar-$techId.png")
        prefs.save(AppConstants.PREF_IS_LOGGED_IN, true)
    }

    fun latestAlert(): AlertDialog? = ShadowAlertDialog.getLatestAlertDialog()

    /**
     * Returns an empty string when no alert exists or it has no message view, so comparisons never
     * meet null.
     */
    fun alertText(): String =
        latestAlert()?.findViewById<TextView>(android.R.id.message)?.text?.toString() ?: ""

    fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /** Waits for the alert showing [message] and taps its OK. */
    fun confirm(message: String) {
        waitUntil(message) { alertText() == message }
        // The wait above ends only once the latest alert shows this message, so latestAlert is
        // non-null here.
        latestAlert()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }
}

/** A geocoder that knows one street, or none when it is blank, and has no service when it is null (Robolectric's ShadowGeocoder keeps its answer per instance, and the app makes a new one each time). */
@Implements(Geocoder::class)
class StreetGeocoder {
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = when (street) {
        null -> throw IOException("Service not Available")
        "" -> emptyList()
        else -> listOf(Address(Locale.US).apply { setAddressLine(0, street); setLatitude(latitude); setLongitude(longitude) })
    }

    /**
     * Shared by every instance, so one assignment reaches each geocoder the app creates. It starts
     * blank, and nothing in freshBackend resets it between tests.
     */
    companion object { var street: String? = "" }
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun started(from: Activity): Intent = shadowOf(from).nextStartedActivity

fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

/**
 * Builds a new row view from the adapter instead of finding an attached one, so it also works for
 * rows that are off screen.
 */
fun ListView.row(i: Int): View = adapter.getView(i, null, this)

/** Taps [v] and gives back the dialog it opens. */
fun opens(v: View): Dialog {
    v.performClick()
    return ShadowDialog.getLatestDialog()
}

/**
 * last picks the most recently shown dialog that is still open and contains the view. It throws
 * NoSuchElementException if no dialog matches.
 */
fun shownDialog(id: Int): Dialog = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(id) != null }

fun Dialog.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
/** Chooses an entry the spinner offers (its count is what it took from its adapter when last told); its listener hears of it. */
fun Dialog.pick(id: Int, position: Int) = findViewById<Spinner>(id).let {
    // Checked first so that choosing an entry the adapter has not offered yet fails with a clear
    // message.
    assertTrue("the spinner offers entry $position", it.count > position)
    it.setSelection(position, false)
    // Idling delivers the selection callback, which the spinner posts rather than calling at once.
    idle()
}
fun Dialog.tap(id: Int) = findViewById<View>(id).performClick()

/** Takes a photo through [picker], which [from] has just started: the camera hands back its thumbnail. */
fun <T : Activity> takePhoto(from: Activity, picker: Class<T>) {
    val screen = Robolectric.buildActivity(picker, started(from)).setup().get()
    // Item 0 of the chooser is taken as the camera. The result then carries an 8x8 bitmap in the
    // "data" extra, the form in which a camera thumbnail comes back.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
    shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK,
        Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)))
}

/** The intent a patient row's icon sends to [cls] (collect, missed draw) for [orderId]. */
fun AppTest.patientRowIntent(cls: Class<out Activity>, orderId: Int): Intent {
    // Finds the order's patient through its patientId; both first calls throw if the ids are not
    // seeded.
    val p = backend.patients.first { it.id == backend.orders.first { o -> o.id == orderId }.patientId }
    // Ids are sent as strings, so order 307 goes in as "307".
    return Intent(app, cls).putExtra("clientId", "${p.clientId}").putExtra("otderId", "$orderId")
        .putExtra("ppname", p.name).putExtra("pId", "${p.id}")
}
