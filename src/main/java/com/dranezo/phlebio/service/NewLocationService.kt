/*
 * A foreground service that tracks the device position and reports it to the server. Each start
 * command builds a Play services client, connects it, builds a high-accuracy request and checks
 * the device location settings. When that check succeeds, the service registers itself for fused
 * location updates. Each fix is kept in the companion object, copied to NewMainActivity's lastLat
 * and lastLong and to preferences, and posted with the stored user id when the latitude changed; a
 * missing user id logs out instead. Every teardown path stops the service and removes updates
 * once, guarded by stopped.
 */
package com.dranezo.phlebio.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.dranezo.phlebio.R
import com.dranezo.phlebio.activity.NewMainActivity
import com.dranezo.phlebio.activity.NewMainActivity.Companion.lastLat
import com.dranezo.phlebio.activity.NewMainActivity.Companion.lastLong
import com.dranezo.phlebio.activity.SplashActivity
import com.dranezo.phlebio.application.AppConstants.PREF_LAT
import com.dranezo.phlebio.application.AppConstants.PREF_LONG
import com.dranezo.phlebio.application.AppConstants.PREF_USER_ID
import com.dranezo.phlebio.application.AppConstants.URL_UPDATE_LOCATION
import com.dranezo.phlebio.helper.SharedPreferenceUtility

import java.text.SimpleDateFormat
import java.util.Date

import okhttp3.FormBody

import org.json.JSONException
import org.json.JSONObject

/**
 * The service is its own connection, settings-result and location callback, so every result from
 * the client comes back to this instance.
 */
class NewLocationService : Service(), ConnectionCallbacks,
    OnConnectionFailedListener, LocationListener,
    ResultCallback<LocationSettingsResult> {

    protected val TAG = "MainActivity"

    private val MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 1
    protected val REQUEST_CHECK_SETTINGS = 1
    /**
     * Null until the first start command; set true when the result of the update request arrives
     * and false when the removal result arrives.
     */
    protected var mRequestingLocationUpdates: Boolean? = null
    protected var mLastUpdateTime: String? = null
    lateinit var mGoogleApiClient: GoogleApiClient
    lateinit var mLocationRequest: LocationRequest
    /**
     * One minute: 60,000 ms.
     */
    val UPDATE_INTERVAL_IN_MILLISECONDS = 60000L
    /**
     * Ten minutes: 10 * 60 * 1000 = 600,000 ms.
     */
    val FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 10 * 60 * 1000L
    protected val KEY_REQUESTING_LOCATION_UPDATES = "requesting-location-updates"
    protected val KEY_LOCATION = "location"
    protected val KEY_LAST_UPDATED_TIME_STRING = "last-updated-time-string"
    /**
     * True until a start command; stopLocationUpdates sets it back, so teardown paths that run one
     * after another (suspension, then onDestroy) remove updates only once.
     */
    var stopped: Boolean = true
    lateinit var mLocationSettingsRequest: LocationSettingsRequest

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Resets state and rebuilds the whole pipeline on every call; START_NOT_STICKY means the
     * system does not recreate the service after killing it unless new start intents are pending.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        Toast.makeText(this, "Service started by user.", Toast.LENGTH_LONG).show()
        isRunning = true
        stopped = false

        mRequestingLocationUpdates = false
        mLastUpdateTime = ""
        Log.e("Fetching", "Location")
        updateValuesFromBundle()

        // Kick off the process of building a GoogleApiClient and requesting the LocationServices
        // API.
        // A client from an earlier start command is let go before the new one is built.
        if (::mGoogleApiClient.isInitialized) mGoogleApiClient.disconnect()
        buildGoogleApiClient()
        mGoogleApiClient.connect()
        // Must run before buildLocationSettingsRequest, which reads mLocationRequest; reading a
        // lateinit property before it is assigned throws.
        createLocationRequest()
        buildLocationSettingsRequest()
        checkLocationSettings()

        return START_NOT_STICKY
    }


    private fun updateValuesFromBundle() {

    }


    protected fun createLocationRequest() {
        mLocationRequest = LocationRequest()

        // Sets the desired interval for active location updates. This interval is
        // inexact. You may not receive updates at all if no location sources are available, or
        // you may receive them slower than requested. You may also receive updates faster than
        // requested if other applications are requesting location at a faster interval.
        mLocationRequest.interval = UPDATE_INTERVAL_IN_MILLISECONDS

        // Sets the fastest rate for active location updates. This interval is exact, and your
        // application will never receive updates faster than this value.
        mLocationRequest.fastestInterval = FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS

        // Favors the most precise source the device has, such as GPS.
        mLocationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
    }

    protected fun buildLocationSettingsRequest() {
        val builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(mLocationRequest).setAlwaysShow(true)
        mLocationSettingsRequest = builder.build()
    }

    protected fun checkLocationSettings() {
        val result = LocationServices.SettingsApi.checkLocationSettings(
            mGoogleApiClient,
            mLocationSettingsRequest
        )
        // The check finishes asynchronously and the outcome is delivered to onResult on this
        // service.
        result.setResultCallback(this)
    }

    /**
     * Locks on the service instance while the client is replaced.
     */
    @Synchronized
    protected fun buildGoogleApiClient() {
        Log.e(TAG, "Building GoogleApiClient")
        mGoogleApiClient = GoogleApiClient.Builder(this)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API)
            .build()
    }

    /**
     * Only SUCCESS starts updates. RESOLUTION_REQUIRED just shows a toast and launches no dialog,
     * so updates stay off until a later start command finds the settings satisfied. Any other
     * status code does nothing.
     */
    override fun onResult(locationSettingsResult: LocationSettingsResult) {
        val status = locationSettingsResult.status
        when (status.statusCode) {
            LocationSettingsStatusCodes.SUCCESS -> {
                Log.e(TAG, "All location settings are satisfied.")
                startLocationUpdates()
            }
            LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> Toast.makeText(
                this,
                "Need to enable location",
                Toast.LENGTH_SHORT
            ).show()

            LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                Log.e(
                    TAG,
                    "Location settings are inadequate, and cannot be fixed here. Dialog not created."
                )
            }
        }
    }

    protected fun startLocationUpdates() {
        locate()
    }

    /**
     * This service is registered as the listener, so fixes arrive in onLocationChanged; the flag
     * turns true only when the request's result comes back.
     */
    private fun locate() {
        LocationServices.FusedLocationApi.requestLocationUpdates(
            mGoogleApiClient,
            mLocationRequest,
            this
        ).setResultCallback { mRequestingLocationUpdates = true }
    }

    /**
     * Seeds mCurrentLocation with the last known fix only when none is stored; being in the
     * companion object, a value from an earlier instance in the same process is kept, and
     * getLastLocation may give null.
     */
    override fun onConnected(connectionHint: Bundle?) {
        Log.e(TAG, "Connected to GoogleApiClient")
        if (mCurrentLocation == null) {
            mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient)
            Log.e("locationsssss", "" + mCurrentLocation)
        }
    }

    override fun onLocationChanged(location: Location?) {
        // The !! throws if a null location is delivered.
        Log.e("CHECKINGLOC", "" + location!!.latitude)
        mCurrentLocation = location

        Log.e("LocationChanged", location.latitude.toString())
        // Falls back to an empty string when no user id is saved, which leads to the logout
        // branch.
        val userId: String = SharedPreferenceUtility.getInstance().get(PREF_USER_ID, "")

        if (TextUtils.isEmpty(userId) || userId.length <= 0) {
            Toast.makeText(
                this,
                "Your session expired, please loign again",
                Toast.LENGTH_LONG
            ).show()
            logout()
        } else {
            // Only send the position to the server when the latitude has changed
            if (location.latitude == lastLat) {
                // An equal latitude still saves the new longitude: with lastLat 12.5 and a fix at
                // 12.5, 77.2, preferences get 77.2 but nothing is posted.
                lastLat = location.latitude
                lastLong = location.longitude
                SharedPreferenceUtility.getInstance()
                    .save(PREF_LAT, "" + location.latitude)
                SharedPreferenceUtility.getInstance()
                    .save(PREF_LONG, "" + location.longitude)
            } else {
                lastLat = location.latitude
                lastLong = location.longitude
                SharedPreferenceUtility.getInstance()
                    .save(PREF_LAT, "" + location.latitude)
                SharedPreferenceUtility.getInstance()
                    .save(PREF_LONG, "" + location.longitude)
                // The strings are built from the same doubles that were just saved, so the server
                // gets the values now held in lastLat and lastLong.
                updateLocation(
                    location,
                    location.latitude.toString(),
                    location.longitude.toString()
                )
            }
        }

    }

    /**
     * Clears all preferences, stops the service through NewMainActivity.serviceIntent when it is
     * set, and opens SplashActivity; NEW_TASK is needed to start an activity from a service, and
     * CLEAR_TASK drops the existing activity stack.
     */
    private fun logout() {
        SharedPreferenceUtility.getInstance().clearSharedPreferences()
        if (NewMainActivity.serviceIntent != null) {
            stopService(NewMainActivity.serviceIntent)
        }
        val splashIntent = Intent(this, SplashActivity::class.java)
        splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(splashIntent)
    }

    /**
     * Stops the service for good rather than waiting for the client to reconnect.
     */
    override fun onConnectionSuspended(cause: Int) {
        Log.e(TAG, "Connection suspended")
        Toast.makeText(this, "Couldn't get location", Toast.LENGTH_SHORT).show()
        stopSelf()
        stopForeground(true)
        if (!stopped) {
            stopLocationUpdates()
        }
    }

    override fun onConnectionFailed(result: ConnectionResult) {
        // Unlike suspension, a failed connection also clears isRunning.
        isRunning = false
        Log.e(TAG, "Connection failed: ConnectionResult.getErrorCode() = " + result.errorCode)
        Toast.makeText(this, "Couldn't get location", Toast.LENGTH_SHORT).show()
        stopSelf()
        stopForeground(true)
        if (!stopped) {
            stopLocationUpdates()
        }
    }

    /**
     * Updates are removed before the client is disconnected, since removal works only while the
     * client is connected.
     */
    override fun onDestroy() {
        super.onDestroy()
        isRunning = false
        Toast.makeText(this, "Service destroyed by user.", Toast.LENGTH_LONG).show()
        stopSelf()
        stopForeground(true)
        if (!stopped) {
            stopLocationUpdates()
        }
        if (::mGoogleApiClient.isInitialized) mGoogleApiClient.disconnect()
    }

    /**
     * Runs before onStartCommand, so the service is in the foreground, with notification id 101,
     * before any location work starts.
     */
    override fun onCreate() {
        super.onCreate()

        var channelId = ""
        // Before Android O the channel id is ignored, so an empty string is enough there.
        channelId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = "My Background Service"
            createNotificationChannel("my_service", channelName)
        } else {
            // If earlier version channel ID is not used
            ""
        }
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
        val notification = notificationBuilder.setOngoing(true)
            .setSmallIcon(R.drawable.ic_alarm_white_24dp)
            .setContentTitle("LTC PHLEBIO")
            .setContentText("Foreground Service Running...")
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory(Notification.CATEGORY_SERVICE)
            .build()

        startForeground(101, notification)
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun createNotificationChannel(channelId: String, channelName: String): String {
        val chan = NotificationChannel(
            channelId,
            channelName, NotificationManager.IMPORTANCE_NONE
        )
        chan.lightColor = Color.BLUE
        chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        val service = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        service.createNotificationChannel(chan)
        // Returned so onCreate can pass the same id to the notification builder.
        return channelId
    }

    /**
     * Runs when the user removes the app's task from recents; the service then stops itself and
     * removes updates.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        stopSelf()
        stopForeground(true)
        if (!stopped) {
            stopLocationUpdates()
        }
    }

    protected fun stopLocationUpdates() {
        // Removing updates through a client that isn't connected (it failed, was suspended or
        // hasn't connected yet) throws.
        if (mGoogleApiClient.isConnected)
            LocationServices.FusedLocationApi.removeLocationUpdates(
                mGoogleApiClient, this
            ).setResultCallback { mRequestingLocationUpdates = false }
        // Set even when the client was not connected, so later teardown calls skip removal.
        stopped = true
    }

    /**
     * Shared across the process: other code sets locationFound, mCurrentLocation holds the latest
     * fix, and isRunning is true from a start command until a connection failure or onDestroy.
     */
    companion object {
        var locationFound: OnFirstLocationFoundListener? = null
        var mCurrentLocation: Location? = null
        var isRunning = false
    }

    /**
     * Posts the fix as form fields to URL_UPDATE_LOCATION through WebServiceHandler and handles
     * the reply on the main thread.
     */
    private fun updateLocation(location: Location, latitude: String, longitude: String) {
        // Uses the device's default locale and time zone, e.g. "03/07/2024 14:05:09". It is sent
        // as current_date.
        val timeStampFormat = SimpleDateFormat("MM/dd/yyyy HH:mm:ss")
        val myDate = Date()
        val currentDate = timeStampFormat.format(myDate)

        // Keys and values are matched by position, so both arrays must keep the same order and
        // length.
        val builder: FormBody.Builder = WebServiceHandler.createBuilder(
            arrayOf("tech_id", "latitude", "longitude", "apptype", "current_date"),
            arrayOf(
                SharedPreferenceUtility.getInstance().get(PREF_USER_ID, ""),
                latitude,
                longitude,
                "android",
                currentDate
            )
        )
        val handler = WebServiceHandler(this)
        handler.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("UpdateLocation", response)
                // Moves to the main thread so the listener and the Toast run there, whichever
                // thread delivers the response.
                Handler(Looper.getMainLooper()).post(Runnable {
                    try {
                        if (locationFound != null) {
                            // Called after every response, not only for the first location.
                            locationFound!!.onFirstLocationFound(location)
                        }
                        // Only a position the back end took is reported as updated.
                        if (JSONObject(response).getString("status") == "OK")
                            Toast.makeText(this@NewLocationService, "Location Updated", Toast.LENGTH_SHORT).show()


                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                })
            }
        })
        handler.post(URL_UPDATE_LOCATION, builder, false)
    }
}
