/*
 * Runs a foreground service that builds a Play Services location client, checks that the device's
 * location settings allow high-accuracy updates, and only then asks for fixes. onStartCommand
 * drives setup in a fixed order: build and connect the client, build the request, wrap it in a
 * settings request, and check the settings. onResult starts updates only on success. Each fix
 * lands in onLocationChanged, goes into the shared companion location and is posted to the server
 * when its latitude differs from MainActivity.lastLat. The stopped flag is cleared on each start
 * and set again by stopLocationUpdates, and every teardown callback removes updates only while it
 * is false.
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
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.dranezo.phlebio.R
import com.dranezo.phlebio.activity.NewMainActivity as MainActivity
import com.dranezo.phlebio.activity.SplashActivity
import com.dranezo.phlebio.application.AppConstants
import com.dranezo.phlebio.helper.SharedPreferenceUtility

import org.json.JSONException
import org.json.JSONObject

class LocationService : Service(), GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener, ResultCallback<LocationSettingsResult> {

    protected val TAG = "MainActivity"
    private val MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 1

    /**
     * Replaced on every start command. stopLocationUpdates reads it without an isInitialized
     * check, which holds because stopped only becomes false in onStartCommand, just before the
     * client is built.
     */
    lateinit var mGoogleApiClient: GoogleApiClient
    lateinit var mLocationRequest: LocationRequest
    lateinit var mLocationSettingsRequest: LocationSettingsRequest
    protected val REQUEST_CHECK_SETTINGS = 1

    /**
     * 60000 ms, one minute, passed to setInterval as the preferred update rate.
     */
    val UPDATE_INTERVAL_IN_MILLISECONDS = (60000 * 1).toLong()

    // The fastest rate for active location updates. Exact. Updates will never be more frequent
    // than this value.
    val FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = (60000 * 2).toLong()

    // Keys for storing activity state in the Bundle.
    protected val KEY_REQUESTING_LOCATION_UPDATES = "requesting-location-updates"
    protected val KEY_LOCATION = "location"
    protected val KEY_LAST_UPDATED_TIME_STRING = "last-updated-time-string"

    /**
     * Null before the first start and set to false on each start. It becomes true when the
     * requestLocationUpdates result arrives and false again after updates are removed.
     */
    protected var mRequestingLocationUpdates: Boolean? = null

    /**
     * Time when the location was updated represented as a String.
     */
    protected var mLastUpdateTime: String? = null
    /**
     * Starts true so that teardown callbacks arriving before any start command skip
     * stopLocationUpdates.
     */
    var stopped = true

    override fun onBind(intent: Intent): IBinder? = null

    /**
     * Returns START_NOT_STICKY, so the system does not recreate the service on its own after
     * killing it.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {

        Toast.makeText(this, "Service started by user.", Toast.LENGTH_LONG).show()
        stopped=false
        mRequestingLocationUpdates = false
        mLastUpdateTime = ""
        Log.e("Fetching","Location")
        updateValuesFromBundle()

        // Kick off the process of building a GoogleApiClient and requesting the LocationServices
        // API.
        // A client from an earlier start command is let go before the new one is built.
        if (::mGoogleApiClient.isInitialized) mGoogleApiClient.disconnect()
        buildGoogleApiClient()
        mGoogleApiClient.connect()

        // createLocationRequest must run before buildLocationSettingsRequest, which reads
        // mLocationRequest. The check then uses the client built just above.
        createLocationRequest()
        buildLocationSettingsRequest()
        checkLocationSettings()
        return Service.START_NOT_STICKY
    }

    private fun updateValuesFromBundle() {

    }

    protected fun createLocationRequest() {
        mLocationRequest = LocationRequest()
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS)
        mLocationRequest.fastestInterval = FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS
        mLocationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
    }

    protected fun buildLocationSettingsRequest() {
        val builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(mLocationRequest)
        // Setting always-show on the settings request makes any resolution dialog appear without a
        // "never" choice.
        builder.setAlwaysShow(true)
        mLocationSettingsRequest = builder.build()
    }

    protected fun checkLocationSettings() {
        val result =
            LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, mLocationSettingsRequest)
        // The result is delivered to this service's onResult.
        result.setResultCallback(this)
    }

    /**
     * Synchronized on the service instance, so concurrent builds cannot interleave their
     * assignments to the client field.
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
     * Shared by all instances and readable by other classes without binding. locationFound is
     * notified from updateLocation after a server response.
     */
    companion object {
        var mCurrentLocation: Location? = null
        var locationFound: OnFirstLocationFoundListener? = null
    }

    /**
     * Only SUCCESS requests updates. On RESOLUTION_REQUIRED the user sees a toast and no
     * resolution is started, and any other status code is ignored, so no fixes arrive on those
     * paths.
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
            LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> Log.e(
                TAG,
                "Location settings are inadequate, and cannot be fixed here. Dialog not created."
            )
        }
    }

    protected fun startLocationUpdates() {
        locate()
    }

    /**
     * Fixes are delivered to this service's onLocationChanged. The flag becomes true when the
     * result comes back, whatever its status.
     */
    private fun locate() {
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this)
            .setResultCallback { mRequestingLocationUpdates = true }
    }

    /**
     * Seeds the shared location with the last known fix, which may be null, only when no fix is
     * held yet.
     */
    override fun onConnected(connectionHint: Bundle?) {
        Log.e(TAG, "Connected to GoogleApiClient")
        if (mCurrentLocation == null) {
            mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient)
            Log.e("location", "" + mCurrentLocation)

        }
    }

    /**
     * The !! makes a null location throw before anything is stored.
     */
    override fun onLocationChanged(location: Location?) {
        Log.e("CHECKINGLOC", "" + location !!.latitude)
        mCurrentLocation = location

        Log.e("LocationChanged", location.latitude.toString())
        // A missing user id reads as the default "", which logs the user out and skips the upload.
        val userId = SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, "")
        if (TextUtils.isEmpty(userId) || userId.isEmpty()) {
            Toast.makeText(this, "Your session expired, please loign again", Toast.LENGTH_LONG).show()
            logout()
            return
        }

        // Only send an update to the server when the latitude has changed.
        if (location.latitude == MainActivity.lastLat) {
            // Both branches store the fix. For example, with lastLat 12.5, a fix at 12.5, 77.1
            // only refreshes the stored pair, while a fix at 12.6, 77.1 is stored and then posted.
            MainActivity.lastLat = location.latitude
            MainActivity.lastLong = location.longitude
        } else {
            MainActivity.lastLat = location.latitude
            MainActivity.lastLong = location.longitude
            updateLocation(location, location.latitude.toString(), location.longitude.toString())

        }
    }

    /**
     * Clears every stored preference, stops the service through MainActivity.serviceIntent when
     * one is set, and opens the splash screen in a fresh task. NEW_TASK is needed because the
     * activity is started from a service context.
     */
    private fun logout() {
        SharedPreferenceUtility.getInstance().clearSharedPreferences()
        if (MainActivity.serviceIntent !=null) {
            stopService(MainActivity.serviceIntent)
        }
        val splashIntent = Intent(this, SplashActivity::class.java)
        splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(splashIntent)
    }

    /**
     * The service stops itself first. stopLocationUpdates then skips removal because the client is
     * no longer connected, but it still marks the service as stopped.
     */
    override fun onConnectionSuspended(cause: Int) {
        Log.e(TAG, "Connection suspended")
        Toast.makeText(this, "Couldn't get location", Toast.LENGTH_SHORT).show()
        this@LocationService.stopSelf();
        this@LocationService.stopForeground(true);
        if (!stopped) {
            stopLocationUpdates()
        }
    }

    /**
     * Same teardown as a suspension. The error code is only logged.
     */
    override fun onConnectionFailed(result: ConnectionResult) {
        Log.e(
            TAG,
            "Connection failed: ConnectionResult.getErrorCode() = " + result.getErrorCode()
        )
        Toast.makeText(this, "Couldn't get location", Toast.LENGTH_SHORT).show()
        this@LocationService.stopSelf();
        this@LocationService.stopForeground(true);
        if (!stopped) {
            stopLocationUpdates()
        }
    }

    /**
     * Updates are removed before disconnecting, because removal needs a connected client.
     */
    override fun onDestroy() {
        super.onDestroy()
        Toast.makeText(this, "Service destroyed by user.", Toast.LENGTH_LONG).show()
        this@LocationService.stopSelf();
        this@LocationService.stopForeground(true);
        if (!stopped) {
            stopLocationUpdates()
        }
        if (::mGoogleApiClient.isInitialized) mGoogleApiClient.disconnect()
    }

    /**
     * The form pairs tech_id, latitude and longitude with the stored user id and the two
     * coordinate strings, position by position.
     */
    private fun updateLocation(location: Location, latitude: String, longitude: String) {

        val formBody = WebServiceHandler.createBuilder(
            arrayOf("tech_id", "latitude", "longitude"),
            arrayOf(
                SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, ""),
                latitude, longitude
            )
        )
        val webServiceHandler = WebServiceHandler(this)
        webServiceHandler.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("UpdateLocation", response);
                // The response is handed to the main looper before the listener and the toast run.
                Handler(Looper.getMainLooper()).post(Runnable {
                    try {
                        // The listener is called after every response, before the status is read
                        // and regardless of it.
                        if (locationFound != null) {
                            locationFound?.onFirstLocationFound(location)
                        }
                        // Only a position the back end took is reported as updated.
                        if (JSONObject(response).getString("status") == "OK")
                            Toast.makeText(this@LocationService, "Location Updated", Toast.LENGTH_SHORT).show()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                })
            }
        })
        webServiceHandler.post(AppConstants.URL_UPDATE_LOCATION, formBody, false)

    }

    /**
     * The service is made foreground in onCreate, which runs before the first onStartCommand,
     * under notification id 101.
     */
    override fun onCreate() {
        super.onCreate()
        // On versions before O the channel id is ignored by the builder, so it stays empty there.
        var channelId = "";
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = createNotificationChannel("my_service", "My Background Service")
        } else {
            // If earlier version channel ID is not used
            channelId = ""
        }

        val notification = NotificationCompat.Builder(this, channelId)
            .setOngoing(true)
            .setSmallIcon(R.drawable.ic_alarm_white_24dp)
            .setContentTitle("LTC PHLEBIO")
            .setContentText("Foreground Service Running..")
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory(Notification.CATEGORY_SERVICE)
            .build()
        startForeground(101, notification)

    }

    /**
     * Registers a channel with IMPORTANCE_NONE and private lock-screen visibility, and returns the
     * same id for the notification builder.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(channelId: String, channelName: String): String{
        val chan = NotificationChannel(channelId,
            channelName, NotificationManager.IMPORTANCE_NONE)
        chan.lightColor = Color.BLUE
        chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE

        // The !! throws if the notification service cannot be obtained.
        val manager = (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)!!
        manager.createNotificationChannel(chan)
        return channelId
    }

    /**
     * When the app's task is removed, the service stops itself and, if updates were started,
     * removes them.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        this@LocationService.stopSelf();
        this@LocationService.stopForeground(true);
        if (!stopped) {
            stopLocationUpdates()
        }
    }

    /**
     * stopped is set to true even when removal is skipped, so later teardown callbacks do not try
     * again.
     */
    protected fun stopLocationUpdates() {
        // Removing updates through a client that isn't connected (it failed, was suspended or
        // hasn't connected yet) throws.
        if (mGoogleApiClient.isConnected)
            LocationServices.FusedLocationApi.removeLocationUpdates(
                mGoogleApiClient,
                this
            )
                .setResultCallback { mRequestingLocationUpdates = false }
        stopped = true
    }
}
