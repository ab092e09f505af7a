/*
 * Covers start-up, login and logout. The splash screen stores the maps key from the backend, then
 * opens login or home depending on the stored login. Login stores the profile from the backend.
 * Logout clears the profile, stops the location service and returns to the splash screen. Each
 * screen's outcome is read from the activity or service it starts, through Robolectric's shadows.
 */
package com.dranezo.phlebio

import android.app.AlertDialog
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import com.dranezo.phlebio.activity.LoginActivity
import com.dranezo.phlebio.activity.NewMainActivity
import com.dranezo.phlebio.activity.SplashActivity
import com.dranezo.phlebio.application.AppConstants
import com.dranezo.phlebio.helper.SharedPreferenceUtility
import com.dranezo.phlebio.service.NewLocationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class StartTest : AppTest() {
    /**
     * Takes the next started activity off the shadow's queue, so each call sees a different start.
     * Gives null when none is left.
     */
    private fun nextActivity(from: android.app.Activity): String? =
        shadowOf(from).nextStartedActivity?.component?.className

    @Test
    fun splashOpensLoginForANewUserAndHomeOnceLoggedIn() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntil("the maps key") {
            SharedPreferenceUtility.getInstance().get(AppConstants.GoogleApiKEy, "") == backend.googleApiKey
        }
        // Advances the main looper's clock by three seconds so that starts posted with a delay
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(LoginActivity::class.java.name, nextActivity(splash))

        loggedInAs(1)
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // The same splash screen goes to home once technician 1 is logged in.
        assertEquals(NewMainActivity::class.java.name, nextActivity(again))
    }

    private fun tryLogin(login: LoginActivity, email: String, password: String) {
        login.findViewById<EditText>(R.id.etUsername).setText(email)
        login.findViewById<EditText>(R.id.etPassword).setText(password)
        login.findViewById<Button>(R.id.btnLogin).performClick()
    }

    @Test
    fun logInStoresTheProfileAndOpensHome() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        tryLogin(login, "anna@lab.test", "anna123")
        waitUntil("the home screen") { shadowOf(login).nextStartedActivity != null }
        val prefs = SharedPreferenceUtility.getInstance()
        assertEquals("1", prefs.get(AppConstants.PREF_USER_ID, ""))
        assertEquals("Anna", prefs.get(AppConstants.PREF_FIRST_NAME, ""))
        assertTrue(prefs.get(AppConstants.PREF_IS_LOGGED_IN, false))
        assertTrue(login.isFinishing)
        // Login also gives the first technician a non-empty player id in the backend.
        assertTrue(backend.technicians[0].playerId.isNotEmpty())
    }

    @Test
    fun logInRefusesAWrongPasswordAndEmptyFields() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        tryLogin(login, "anna@lab.test", "")
        // An empty field is refused at once, so no wait is needed here.
        assertEquals("Please enter email and password", alertText())

        tryLogin(login, "anna@lab.test", "wrong")
        waitUntil("the error") { alertText() == "Could not process login request" }
        assertFalse(SharedPreferenceUtility.getInstance().get(AppConstants.PREF_IS_LOGGED_IN, false))
        assertEquals(null, shadowOf(login).nextStartedActivity)

        // With the network down, the failure is told too.
        val refused = latestAlert()
        backend.offline = true
        tryLogin(login, "anna@lab.test", "anna123")
        waitUntil("the failure") { latestAlert() !== refused && alertText() == "Could not process login request" }
        assertEquals(null, shadowOf(login).nextStartedActivity)
    }

    @Test
    fun logOutClearsTheProfileAndReturnsToSplash() {
        val home = openHome(1)
        // Opening home starts the location service, and logging out must stop that same service.
        assertEquals(NewLocationService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        home.findViewById<android.view.View>(R.id.buttonLogout).performClick()
        latestAlert()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Lets the work queued by the confirmation run before the checks.
        idle()
        assertEquals("", SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, ""))
        assertEquals(SplashActivity::class.java.name, started(home).component!!.className)
        assertTrue(home.isFinishing)
        assertEquals(NewLocationService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }
}
