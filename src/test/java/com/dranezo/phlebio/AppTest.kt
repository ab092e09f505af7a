package com.dranezo.phlebio

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.LocationManager
import android.os.Looper
import android.widget.TextView
import backend.LabBackend
import com.dranezo.phlebio.application.AppConstants
import com.dranezo.phlebio.helper.SharedPreferenceUtility
import java.util.Locale
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAlertDialog

/** The back-end stand-in, started once and pointed at by the app's two address settings. */
object Lab {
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
        backend.reset()
        // The utility keeps one shared instance; a new one reads this test's application.
        SharedPreferenceUtility()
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
        Thread.getAllStackTraces().keys.none { it.name.startsWith("OkHttp http") }
    }

    /**
     * Runs the main looper until [done] holds; the back end answers on OkHttp's threads. [done] runs under the
     * back end's lock, so what it reads there is never a request half handled.
     */
    fun waitUntil(what: String = "the answer", done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (synchronized(backend) { done() }) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(10)
        }
    }

    /** The stored profile as LoginActivity leaves it for a seeded technician. */
    fun loggedInAs(techId: Int) {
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

    fun alertText(): String =
        latestAlert()?.findViewById<TextView>(android.R.id.message)?.text?.toString() ?: ""

    fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()
}

/** A geocoder that knows one street (Robolectric's ShadowGeocoder keeps its answer per instance, and the app makes a new one each time). */
@Implements(Geocoder::class)
class StreetGeocoder {
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        listOf(Address(Locale.US).apply { setAddressLine(0, street); setLatitude(latitude); setLongitude(longitude) })

    companion object { var street = "" }
}
