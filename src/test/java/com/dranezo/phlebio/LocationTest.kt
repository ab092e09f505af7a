/*
 * Tests the location tracking that the home screen starts, for both NewLocationService and the
 * older LocationService: permission handling, sending each new GPS fix to the backend once,
 * showing the street address, logging out when no technician is stored, and stopping before the
 * client connects. homeWithTracking grants what the screen asks for, then builds the service from
 * the intent the screen stored. moveTo feeds fixes a minute apart through the shadow
 * LocationManager. Services and fixes share static fields on the service and activity classes, so
 * stopTracking destroys the service and clears those fields after every test.
 */
package com.dranezo.phlebio

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import com.dranezo.phlebio.activity.NewMainActivity
import com.dranezo.phlebio.activity.SplashActivity
import com.dranezo.phlebio.application.AppConstants
import com.dranezo.phlebio.helper.SharedPreferenceUtility
import com.dranezo.phlebio.service.LocationService
import com.dranezo.phlebio.service.NewLocationService
import com.google.android.gms.common.ConnectionResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class LocationTest : AppTest() {
    /**
     * Set only by tests that build a service through homeWithTracking or directly, so stopTracking
     * can destroy it.
     */
    private var service: ServiceController<*>? = null
    private val prefs get() = SharedPreferenceUtility.getInstance()

    @After
    fun stopTracking() {
        // Null when the test built no controller here.
        service?.destroy()
        // Static fields survive from one test to the next in the same run, so each is cleared to
        // keep one test's fix or intent from reaching the next.
        NewLocationService.mCurrentLocation = null
        LocationService.mCurrentLocation = null
        NewLocationService.locationFound = null
        NewMainActivity.serviceIntent = null
        NewMainActivity.lastLat = 0.0
        NewMainActivity.lastLong = 0.0
    }

    /** The home screen on a fresh install: the technician allows what it asks for, it starts the service, which then gets going. */
    private fun homeWithTracking(): NewMainActivity {
        // Denying both location permissions makes the screen ask for them when it opens.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val home = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        val asked = shadowOf(home).lastRequestedPermission
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        // PERMISSION_GRANTED is 0, so a fresh IntArray reports every requested permission as
        // granted.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        // The screen sets NewMainActivity.serviceIntent once the permission result comes back, and
        // the !! fails here if it did not; startCommand passes flags 0 and start id 1.
        service = Robolectric.buildService(NewLocationService::class.java, NewMainActivity.serviceIntent!!).create().startCommand(0, 1)
        idle()
        return home
    }

    /** A GPS fix a minute after the last one. */
    private fun moveTo(lat: Double, lng: Double) {
        // Advances the main looper's clock by a minute so that the fix comes later than the last
        // one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        // Wall-clock time, elapsed-realtime and accuracy are all filled, so the fix is complete
        // and current.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; accuracy = 5f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        idle()
    }

    @Test
    @Config(shadows = [StreetGeocoder::class])
    fun aNewPositionReachesTheBackEndOnceAndTheHomeScreenShowsIt() {
        loggedInAs(1)
        StreetGeocoder.street = "11 W 34th St, New York, NY"
        val home = homeWithTracking()

        moveTo(40.7496, -73.9876)
        // The first fix produces exactly one position on the backend.
        waitUntil("the position") { backend.positions.size == 1 }
        val first = NewLocationService.mCurrentLocation
        // The same coordinates again still replace the service's current location object, yet the
        // count reaches only two after the next move, so nothing new is sent for them.
        moveTo(40.7496, -73.9876)
        assertNotSame(first, NewLocationService.mCurrentLocation)
        moveTo(40.7527, -73.9772)
        waitUntil("the next position") { backend.positions.size == 2 }

        // Each position carries technician 1, the latitude and longitude as strings of the given
        // degrees, and apptype "android".
        assertEquals(listOf(1, 1), backend.positions.map { it.techId })
        assertEquals(listOf("40.7496", "40.7527"), backend.positions.map { it.latitude })
        assertEquals(listOf("-73.9876", "-73.9772"), backend.positions.map { it.longitude })
        assertEquals("android", backend.positions[0].apptype)
        // The last position sent is also kept in preferences.
        assertEquals("40.7527", prefs.get(AppConstants.PREF_LAT, ""))
        assertEquals("-73.9772", prefs.get(AppConstants.PREF_LONG, ""))
        waitUntil("the address") { home.text(R.id.txtAddress) == "11 W 34th St, New York, NY" }
        // The success toast follows a position that the backend received.
        assertEquals("Location Updated", ShadowToast.getTextOfLatestToast())
    }

    @Test
    @Config(shadows = [StreetGeocoder::class])
    fun aPositionThatNeverReachesTheBackEndIsNotShownAsUpdated() {
        loggedInAs(1)
        StreetGeocoder.street = "11 W 34th St, New York, NY"
        val home = homeWithTracking()
        // Offline only from here on, so tracking starts but no fix reaches the backend.
        backend.offline = true

        moveTo(40.7496, -73.9876)

        waitUntil("the address") { home.text(R.id.txtAddress) == "11 W 34th St, New York, NY" }
        // The address is still shown, but without the success toast.
        assertNotEquals("Location Updated", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun trackingEndedBeforeItConnectsStopsQuietly() {
        loggedInAs(1)
        // The controller's own steps run the main looper, where the client connects; the system's calls don't.
        Robolectric.buildService(NewLocationService::class.java).create().get().apply {
            // Called directly, with no looper turn in between, so the service is destroyed before
            // its client can connect; the idle that follows runs the queued work against the ended
            // service.
            onStartCommand(Intent(), 0, 1)
            onDestroy()
        }
        idle()
        // After idling, the service must report not running and show only the destroyed toast.
        assertFalse(NewLocationService.isRunning)
        assertEquals("Service destroyed by user.", ShadowToast.getTextOfLatestToast())
        // The older service, whose client fails to connect.
        Robolectric.buildService(LocationService::class.java).create().get().apply {
            onStartCommand(Intent(), 0, 1)
            onConnectionFailed(ConnectionResult(7))
        }
        assertEquals("Couldn't get location", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun trackingStartsWhenPreciseLocationIsAllowedAndTheCameraIsNot() {
        loggedInAs(1)
        // Approximate location was allowed earlier.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
        val home = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        val asked = shadowOf(home).lastRequestedPermission
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The result grants precise location and denies everything else asked for, the camera
        // included, yet the tracking service must still be the one started.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, asked.requestedPermissions.map {
            if (it == Manifest.permission.ACCESS_FINE_LOCATION) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        }.toIntArray())
        assertEquals(NewLocationService::class.java.name, NewMainActivity.serviceIntent!!.component!!.className)
    }

    @Test
    fun withNoTechnicianStoredTheServiceLogsOut() {
        loggedInAs(1)
        homeWithTracking()
        // Clearing the stored user id after tracking has started makes the next fix find no
        // technician.
        prefs.save(AppConstants.PREF_USER_ID, "")

        moveTo(40.7496, -73.9876)

        assertEquals("Your session expired, please loign again", ShadowToast.getTextOfLatestToast())
        assertTrue(backend.positions.isEmpty())
        // The service logs out: the logged-in flag is cleared, the splash screen starts with
        // FLAG_ACTIVITY_CLEAR_TASK so the old task is dropped, and NewLocationService is stopped.
        assertFalse(prefs.get(AppConstants.PREF_IS_LOGGED_IN, false))
        val splash = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, splash.component!!.className)
        assertTrue(splash.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertEquals(NewLocationService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    @Test
    fun theOlderServiceSendsOnlyTheTechnicianAndPosition() {
        loggedInAs(1)
        // The older service is started on its own, without the home screen or the permission flow.
        service = Robolectric.buildService(LocationService::class.java).create().startCommand(0, 1)
        idle()

        moveTo(40.7496, -73.9876)
        waitUntil("the position") { backend.positions.isNotEmpty() }

        val p = backend.positions.single()
        // It sends the technician and position with an empty apptype and leaves the stored
        // latitude untouched.
        assertEquals(listOf("1", "40.7496", "-73.9876", ""), listOf("${p.techId}", p.latitude, p.longitude, p.apptype))
        assertEquals("", prefs.get(AppConstants.PREF_LAT, ""))
    }
}
