/*
 * Signs a technician in by sending their email, password and push-notification player id to the
 * login endpoint. On an "OK" reply it saves the returned profile fields in shared preferences and
 * opens the main screen. The activity registers itself as a OneSignal subscription observer in
 * onCreate. That way playerId, first read from the device state, is also filled in once the device
 * becomes subscribed. The button handler checks playerId before validateAndLogin, which checks the
 * fields before login, so a request goes out only with a non-empty id and non-empty credentials.
 */
package com.dranezo.phlebio.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.dranezo.phlebio.R
import com.dranezo.phlebio.application.AppConstants
import com.dranezo.phlebio.application.MyApplication
import com.dranezo.phlebio.helper.SharedPreferenceUtility
import com.dranezo.phlebio.service.WebServiceHandler
import com.dranezo.phlebio.service.WebServiceListener
import com.onesignal.OSDeviceState
import com.onesignal.OSSubscriptionObserver
import com.onesignal.OSSubscriptionStateChanges
import com.onesignal.OneSignal

import org.json.JSONException
import org.json.JSONObject

class LoginActivity : AppCompatActivity(), OSSubscriptionObserver {

    /**
     * Player id sent with the login request; it is null or empty until OneSignal reports one,
     * either from the device state in onCreate or through onOSSubscriptionChanged.
     */
    var playerId: String? = null
    lateinit var deviceState: OSDeviceState

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // Registering before reading the device state means a subscription that completes later
        // still updates playerId.
        OneSignal.addSubscriptionObserver(this)
        deviceState = OneSignal.getDeviceState()!!
        playerId = deviceState.getUserId()
        findViewById<Button>(R.id.btnLogin).setOnClickListener({
            // Without a push player id the login request cannot be sent, so restart the screen
            if (TextUtils.isEmpty(playerId)) {
                Toast.makeText(this, "Try Again", Toast.LENGTH_SHORT).show()
                // Relaunching and then finishing replaces this screen with a fresh instance, which
                // reads the device state again.
                startActivity(Intent(this, LoginActivity::class.java))
                finish()
            } else {
                validateAndLogin()
            }
        })
        findViewById<TextView>(R.id.tvforgotPassword).setOnClickListener {
            try {
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://demo.clinic-portal.example/password/reset"))
                startActivity(browserIntent)
            } catch (e: Exception) {
                e.message
            }
        }
    }

    private fun validateAndLogin() {
        // Both fields are trimmed, so input made only of spaces counts as empty and shows the
        // warning instead of sending a request.
        val username = findViewById<EditText>(R.id.etUsername).text.toString().trim()
        val password = findViewById<EditText>(R.id.etPassword).text.toString().trim()
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            MyApplication.warningAlert(this, "Please enter email and password", "Login")
        } else {
            login(username, password)
        }
    }

    private fun login(username: String, password: String) {
        // Keys and values are paired by position; the button handler has already checked that
        // playerId is not empty, and version_code is always the fixed string "15".
        val builder = WebServiceHandler.createBuilder(
                arrayOf("email", "password", "player_id", "version_code"),
                arrayOf(username, password, playerId!!, "15")
        )
        val webServiceHandler = WebServiceHandler(this)
        webServiceHandler.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("Login", response)
                // Parsing, preference writes and navigation go through runOnUiThread so that the
                // activity is used on the UI thread whatever thread delivers the reply.
                runOnUiThread {
                    try {
                        val responseObj = JSONObject(response)
                        // The status is compared ignoring case, so "ok" also counts as success;
                        // any other status shows the error alert and keeps the user on this
                        // screen.
                        if (responseObj.getString("status").equals("OK", ignoreCase = true)) {
                            val userDetails = responseObj.getJSONObject("tech_details")
                            // Each field is read with getString, so a missing key throws
                            // JSONException part way through: earlier fields stay saved, the
                            // logged-in flag is not set and only a stack trace is printed.
                            SharedPreferenceUtility.getInstance().save(
                                    AppConstants.PREF_USER_ID, userDetails.getString("id")
                            )
                            SharedPreferenceUtility.getInstance().save(
                                    AppConstants.PREF_FIRST_NAME,
                                    userDetails.getString("tech_first_name")
                            )
                            SharedPreferenceUtility.getInstance().save(
                                    AppConstants.PREF_LAST_NAME,
                                    userDetails.getString("tech_last_name")
                            )
                            SharedPreferenceUtility.getInstance().save(
                                    AppConstants.PREF_EMAIL,
                                    userDetails.getString("tech_email_id")
                            )
                            SharedPreferenceUtility.getInstance().save(
                                    AppConstants.PREF_PHONE,
                                    userDetails.getString("tech_phone")
                            )
                            SharedPreferenceUtility.getInstance().save(
                                    AppConstants.PREF_IMAGE,
                                    userDetails.getString("tech_image")
                            )
                            // The logged-in flag is written only after every profile field has
                            // been stored.
                            SharedPreferenceUtility.getInstance().save(AppConstants.PREF_IS_LOGGED_IN, true)
                            // Finishing removes the login screen from the back stack, so pressing
                            // Back on the main screen does not return here.
                            startActivity(Intent(this@LoginActivity, NewMainActivity::class.java))
                            finish()
                        } else {
                            MyApplication.errorAlert(this@LoginActivity,
                                    "Could not process login request", "Login")
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }
            }
        })
        webServiceHandler.post(AppConstants.URL_LOGIN, builder, true)
    }

    override fun onOSSubscriptionChanged(stateChanges: OSSubscriptionStateChanges?) {
        // Only a change from not subscribed to subscribed updates playerId; every change,
        // including that one, is logged below.
        if (!stateChanges?.getFrom()?.isSubscribed()!! && stateChanges?.getTo()?.isSubscribed()!!) {
            Log.e("ONESIGNl", "You've successfully subscribed to push notifications!");
            playerId = stateChanges.to.userId
        }

        Log.i("Debug", "onOSPermissionChanged: $stateChanges")

    }
}
