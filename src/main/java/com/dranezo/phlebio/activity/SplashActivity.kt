/*
 * Shows a splash screen, asks for runtime permissions chosen by Android version, and after a delay
 * checks network and GPS before opening the main screen or the login screen. onCreate also starts
 * a request for a map API key and saves the key to shared preferences when the reply is OK; this
 * runs alongside the permission flow and routing never waits for it. The PermissionHelper is
 * stored in the static PatientsActivity.permissionHelper field, so other screens can reach the
 * same instance. Every permission outcome, except the two denial callbacks, leads to
 * displaySplash. Settings screens opened from the dialogs come back through request code 1001 to
 * onActivityResult, which repeats the GPS check and the routing but does not check the network
 * again.
 */
package com.dranezo.phlebio.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.dranezo.phlebio.R
import com.dranezo.phlebio.adapter.OnClecks
import com.dranezo.phlebio.application.AppConstants
import com.dranezo.phlebio.application.MyApplication
import com.dranezo.phlebio.helper.PermissionHelper
import com.dranezo.phlebio.helper.SharedPreferenceUtility
import com.dranezo.phlebio.model.Clients
import com.dranezo.phlebio.service.WebServiceHandler
import com.dranezo.phlebio.service.WebServiceListener

import org.json.JSONException
import org.json.JSONObject

class SplashActivity : AppCompatActivity(), PermissionHelper.PermissionCallback, OnClecks {
    /**
     * Request code given to PermissionHelper, so the permission callbacks can tell which request a
     * result belongs to.
     */
    val REQUEST_WRITE_PERMISSION = 111

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Fire-and-forget: the key arrives through a listener, and nothing in displaySplash or
        // onActivityResult checks that it has been saved before routing.
        getGoogleApiKey()
        // On API 33 and up only the Bluetooth scan and connect permissions are requested. API 31
        // and 32 add MANAGE_EXTERNAL_STORAGE. Older versions ask for location, camera and external
        // storage writes instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            PatientsActivity.permissionHelper = PermissionHelper(
                this,
                arrayOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
                ), REQUEST_WRITE_PERMISSION
            )
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            PatientsActivity.permissionHelper = PermissionHelper(
                this,
                arrayOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                    Manifest.permission.BLUETOOTH_CONNECT
                ), REQUEST_WRITE_PERMISSION
            )
        else
            PatientsActivity.permissionHelper = PermissionHelper(
                this,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                ), REQUEST_WRITE_PERMISSION
            )

        // Starts the request. The result comes back through the PermissionCallback methods below
        // or through onRequestPermissionsResult.
        PatientsActivity.permissionHelper?.request(this)

    }

    override fun onPermissionGranted(requestCode: Int) {
        displaySplash()
    }

    /**
     * A partial grant also goes on to the splash, so routing never needs every permission to be
     * granted.
     */
    override fun onIndividualPermissionGranted(grantedPermission: Array<String>, requestCode: Int) {
        displaySplash()
    }

    /**
     * Both denial callbacks are empty, so after these paths the activity stays on the splash
     * layout.
     */
    override fun onPermissionDenied(requestCode: Int) {
    }

    override fun onPermissionDeniedBySystem(requestCode: Int) {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Called whatever grantResults holds, so this path reaches routing even when permissions
        // are refused.
        displaySplash()
    }

    /**
     * Waits 3000 ms on the main looper and then checks, in order, connectivity, the GPS provider
     * and the login flag. For example, online with GPS on and the flag true opens NewMainActivity
     * and closes the splash. Offline, only the network dialog appears.
     */
    fun displaySplash() {
        Handler().postDelayed({
            if (MyApplication.isConnectingToInternet()) {
                val manager =
                    getSystemService(Context.LOCATION_SERVICE) as LocationManager
                // Only GPS_PROVIDER is tested, so location turned on without GPS still shows this
                // alert.
                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    MyApplication.singleActionWarningAlert(
                        this,
                        "GPS or Location is not enabled. Please enable from setting",
                        "Location Setting",
                        "Setting",
                        R.drawable.ic_circle_information,
                        R.color.fancyColorInfo
                    ) {
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        // Uses the same request code 1001 as the network dialog, so
                        // onActivityResult handles both returns the same way.
                        startActivityForResult(intent, 1001)
                    }
                } else {
                    SharedPreferenceUtility.getInstance()
                        .get(AppConstants.PREF_IS_LOGGED_IN, false)
                    // The default is false, so a device with no stored flag goes to LoginActivity.
                    if (SharedPreferenceUtility.getInstance()
                            .get(AppConstants.PREF_IS_LOGGED_IN, false)
                    )
                        startActivity(
                            Intent(
                                this@SplashActivity,
                                NewMainActivity::class.java
                            )
                        )
                    else
                        startActivity(
                            Intent(
                                this@SplashActivity,
                                LoginActivity::class.java
                            )
                        )

                    // Removes the splash from the back stack, so pressing back on the next screen
                    // does not come back here.
                    finish()
                }

            } else {
                // While offline, neither the GPS check nor routing happens until the user returns
                // from settings.
                showNetworkDialog()
            }
        }, 3000L)
    }

    fun showNetworkDialog() {
        val adb = AlertDialog.Builder(this)
        adb.setMessage("No internet connection found. Please enable it from settings.")
        adb.setTitle("Network")
        // Not cancelable, so the Setting button is the only way to close it.
        adb.setCancelable(false)
        adb.setPositiveButton(
            "Setting"
        ) { dialog, _ ->
            dialog.dismiss()
            val setting = Intent(Settings.ACTION_WIRELESS_SETTINGS)
            // The return from wireless settings reaches onActivityResult, which checks GPS but not
            // connectivity.
            startActivityForResult(setting, 1001)
        }
        adb.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1001 covers both the location-settings and the wireless-settings returns.
        if (requestCode == 1001) {
            Log.e("ok", "ok11")
            val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // With GPS on, it routes on the login flag exactly as displaySplash does, but with no
            // delay.
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                Log.e("ok", "ok222")

                if (SharedPreferenceUtility.getInstance()
                        .get(AppConstants.PREF_IS_LOGGED_IN, false)
                )
                    startActivity(
                        Intent(
                            this@SplashActivity,
                            NewMainActivity::class.java
                        )
                    )
                else
                    startActivity(
                        Intent(
                            this@SplashActivity,
                            LoginActivity::class.java
                        )
                    )

                finish()

            } else {
                Log.e("ok", "ok4444")

                Toast.makeText(
                    this@SplashActivity,
                    "Could not fetch location",
                    Toast.LENGTH_SHORT
                ).show()
                // If GPS is still off after returning from settings, the user gets a toast and the
                // app closes this screen instead of asking again.
                finish()
            }
        }
    }

    override fun onclicks(name: String, position: Int, count: Int) {

        TODO("Not yet implemented")
    }

    override fun onGetList(type: Boolean, position: Int, clients: ArrayList<Clients>) {

        TODO("Not yet implemented")
    }

    /**
     * Posts the builder to URL_googlemapapikey. The reply is parsed on the UI thread, and only a
     * status of "OK" saves apiKey under AppConstants.GoogleApiKEy. Any other status, a missing key
     * or bad JSON leaves the saved preference as it was; JSON errors are only printed.
     */
    private fun getGoogleApiKey() {
        val builder =
            WebServiceHandler.createBuilder(arrayOf("labtest_id"), arrayOf(""))
        val webServiceHandler = WebServiceHandler(this)
        webServiceHandler.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("Clients", response)
                runOnUiThread {
                    try {
                        val jsonObject = JSONObject(response)
                        val status = jsonObject.getString("status")
                        if (status == "OK") {
                            val googlekey = jsonObject.getString("apiKey")
                            SharedPreferenceUtility.getInstance()
                                .save(AppConstants.GoogleApiKEy, googlekey)

                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()

                    }
                }
            }
        })
        webServiceHandler.post(AppConstants.URL_googlemapapikey, builder, false)
    }

}
