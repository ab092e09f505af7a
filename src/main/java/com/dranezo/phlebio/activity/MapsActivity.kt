/*
 * Shows a technician's stops for the day on a Google map, draws a driving route through them and
 * lets the technician accept the whole route. onCreate reads the last fix from NewLocationService
 * into lastLat/lastLong and asks for the map. onMapReady then posts the user id to the route
 * endpoint, and the reply fills locationList and runs setMarkers, which places numbered markers
 * and starts a directions request through FetchURL. onTaskDone draws the returned polyline and
 * keeps the first distance and time as route totals. Tapping a marker geocodes it, requests a
 * direct leg from the last fix and names the stop. The start-shift button opens a dialog that
 * posts the acceptance together with the fused-provider position.
 */
package com.dranezo.phlebio.activity

import android.Manifest
import android.app.ActionBar
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.location.Geocoder
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapFragment
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.dranezo.phlebio.R
import com.dranezo.phlebio.adapter.OnClecks
import com.dranezo.phlebio.adapter.SampleRecyclarViewAdapter2
import com.dranezo.phlebio.application.AppConstants
import com.dranezo.phlebio.application.MyApplication
import com.dranezo.phlebio.directionHelpers.FetchURL
import com.dranezo.phlebio.directionHelpers.TaskLoadedCallback
import com.dranezo.phlebio.helper.SharedPreferenceUtility
import com.dranezo.phlebio.model.Clients
import com.dranezo.phlebio.model.MapClients
import com.dranezo.phlebio.service.NewLocationService
import com.dranezo.phlebio.service.WebServiceHandler
import com.dranezo.phlebio.service.WebServiceListener

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import okhttp3.FormBody

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Two position pairs are kept. lastLat/lastLong come from NewLocationService and serve as route
 * origins. latitude/longitude come from the fused provider and are only sent with the route
 * acceptance. Both pairs stay 0.0 when no fix arrives.
 */
class MapsActivity : DrawerBaseActivity(), OnMapReadyCallback, TaskLoadedCallback,OnClecks {
    private lateinit var map: GoogleMap
    private lateinit var txtDistance: TextView
    private lateinit var totalDistance: TextView
    private lateinit var totalTime: TextView
    private lateinit var totalStop: TextView
    private lateinit var stopPosition: TextView
    private lateinit var mapNumber: TextView
    private lateinit var txtTime: TextView
    private lateinit var txtAddress: TextView
    var startShift: Button? = null
    private lateinit var layout: CardView
    /**
     * Route totals taken from the first directions result. They are null until onTaskDone runs,
     * and each marker tap copies them back into the total labels.
     */
    private var totalDistanceString: String? = null
    private var totalTimeString: String? = null

    private var mAdapter: SampleRecyclarViewAdapter2? = null

    /**
     * Stops in the order the server lists them. Index i is labelled i + 1 on its marker, and the
     * last entry is the route destination. Only getMapLocation's reply adds to this list.
     */
    var locationList: ArrayList<MapClients> = ArrayList()


    private var place1: MarkerOptions? = null
    private var place2: MarkerOptions? = null
    private var currentPolyline: Polyline? = null
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Set by getLocation's success listener. They stay 0.0 when permission is missing, no location
     * is cached or the listener has not fired yet.
     */
    var latitude = 0.0
    var longitude = 0.0
    /**
     * 0.0 means no fix. setMarkers and the marker tap handler both test lastLat against 0.0 before
     * using this pair as an origin.
     */
    var lastLat = 0.0
    var lastLong = 0.0

    var distanct = 0
    var savedInstanceState: Bundle? = null
    var geocoder: Geocoder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maps)
        txtDistance = findViewById(R.id.txtDistance)
        totalDistance = findViewById(R.id.totalDistance)
        totalTime = findViewById(R.id.totalTime)
        totalStop = findViewById(R.id.totalStop)
        stopPosition = findViewById(R.id.stopPosition)
        layout = findViewById(R.id.cardView)
        txtTime = findViewById(R.id.txtTime)
        txtAddress = findViewById(R.id.txtAddress)
        startShift = findViewById<Button>(R.id.btnStartShift)
        startShift!!.setOnClickListener {
            showDialog(2, "Accept Full Route", "You are selecting to Accepting your entrie route and all orders for today. Please enter your explanation below and tap submit.", "0")
        }

        // A reading whose latitude is exactly 0.0 is handled the same as no reading. lastLat then
        // keeps 0.0, which every later check reads as having no fix.
        NewLocationService.mCurrentLocation.let {
            if (it != null) {
                if (it.latitude != 0.0) {
                    lastLat = it.latitude
                    lastLong = it.longitude
                }

            }
        }

        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.custom_marker_layout, null)

        val mapFragment = fragmentManager
                .findFragmentById(R.id.mapNearBy) as MapFragment
        // getMapAsync delivers the map later in onMapReady, and map is only assigned there, so the
        // route is fetched from there.
        mapFragment.getMapAsync(this)

        // The client must exist before getLocation runs, because that method reads it at once.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        getLocation()
    }

    /**
     * Asks the server for this technician's stops and builds the markers and route from the reply.
     * It is called from onMapReady, because setMarkers needs map to be assigned already.
     */
    private fun getMapLocation() {
        val keys: Array<String> = arrayOf("tech_id")
        val values: Array<String> = arrayOf(SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, ""))
        val requestParams: FormBody.Builder = WebServiceHandler.createBuilder(keys, values)

        val webServiceHandler = WebServiceHandler(this)
        webServiceHandler.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("Nearby", response)
                // The reply is handled on the UI thread because it changes views and the map.
                runOnUiThread {
                    try {
                        val jsonObject = JSONObject(response)

                        // The background-location flag is read before the status check. If a reply
                        // lacks that key, JSONException skips the whole reply, stop list included.
                        // A value of 0 shows the start-shift button and any other value hides it.
                        AppConstants.BACKGROUND_STATUS = jsonObject.getInt("tech_background_location_status")
                        if (AppConstants.BACKGROUND_STATUS == 0) {
                            startShift!!.visibility = View.VISIBLE
                        } else {
                            startShift!!.visibility = View.GONE

                        }

                        if (jsonObject.getString("status") == "OK") {
                            val jsonArray: JSONArray = jsonObject.getJSONArray("Client_Details")
                            // Entries are appended, never replaced. If a key is missing or a
                            // coordinate is not numeric, the exception leaves the entries parsed
                            // so far in the list and no markers are drawn.
                            for (i in 0 until jsonArray.length()) {
                                val jsonObject: JSONObject = jsonArray.getJSONObject(i)
                                val mapClient = MapClients()
                                mapClient.clientName = jsonObject.getString("client_name")
                                mapClient.address = jsonObject.getString("address")
                                mapClient.client_latitude = jsonObject.getDouble("client_latitude")
                                mapClient.client_longitude = jsonObject.getDouble("client_longitude")


                                locationList.add(mapClient)
                            }

                            // Markers and the route are drawn only after the whole array has been
                            // parsed.
                            setMarkers()

                        } else {
                            val message = jsonObject.getString("message")
                            MyApplication.errorAlert(this@MapsActivity, message, "")
                        }

                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }

            }


        })
        webServiceHandler.post(AppConstants.URL_GET_MAP_ROUTES, requestParams, true)

    }

    /**
     * Adds a green marker for the service's current fix, then one numbered marker per stop, then
     * requests the route through every stop. Example with stops A, B, C: the markers read 1, 2, 3,
     * the camera zooms to A at level 8, and the route runs from lastLat/lastLong (or from A) to C
     * with A and B as via points.
     */
    private fun setMarkers() {
        totalStop.text = "${locationList.size} Stops"

        NewLocationService.mCurrentLocation.let {
            if (it !=null) {

                // The current-position marker uses the same non-zero latitude test as onCreate,
                // and is green.
                if (it.latitude != 0.0) {
                    val current_location = LatLng(it.latitude, it.longitude)
                    val markerOptions = MarkerOptions()
                    map.addMarker(markerOptions.position(current_location)
                            .title("You are here")
                            .icon(BitmapDescriptorFactory
                                    .defaultMarker(BitmapDescriptorFactory.HUE_GREEN)))
                            .showInfoWindow()

                }
            }
        }


        // Each stop inflates its own marker view, and the number is set before the view is turned
        // into a bitmap, so every icon carries its own label. mapNumber keeps only the view from
        // the latest pass.
        for (ii in 0 until locationList.size) {
            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.custom_marker_layout, null)
            mapNumber = view.findViewById<TextView>(R.id.num_txt)
            mapNumber.text = "${ii + 1}"
            val markerOptions = MarkerOptions()
            val lat: Double = locationList[ii].client_latitude
            val lng: Double = locationList[ii].client_longitude

            map.addMarker(markerOptions.position(LatLng(lat, lng))
                    .title(locationList[ii].clientName)
                    .icon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(this, view)))
            )


            // Only the first stop moves the camera.
            if (ii == 0) {
                val point = CameraUpdateFactory.newLatLngZoom(LatLng(lat, lng), 8f)
                map.animateCamera(point)
            }

        }

        // No stops means there is no route to draw
        if (locationList.isEmpty()) return

        // stopCount is a count, so the final stop is at stopCount - 1.
        val stopCount = locationList.size
        Log.d("first and last", "${locationList[stopCount - 1].client_latitude} : ${locationList[stopCount - 1].client_latitude}")


        // The final stop is the route destination.
        val destLat = locationList[stopCount - 1].client_latitude
        val destLng = locationList[stopCount - 1].client_longitude

        // Without a fix the route starts at the first stop.
        val origin = if (lastLat != 0.0) LatLng(lastLat, lastLong) else LatLng(locationList[0].client_latitude, locationList[0].client_longitude)
        // The result comes back through onTaskDone, the TaskLoadedCallback of the activity passed
        // to FetchURL, and is drawn as a polyline there.
        FetchURL(this@MapsActivity).execute(getUrl(origin, LatLng(destLat, destLng), "driving"), "driving")


    }

    /**
     * The origin is lastLat/lastLong from onCreate, or the first stop when NewLocationService had
     * no fix yet.
     */
    private fun getUrl(origin: LatLng?, dest: LatLng?, directionMode: String): String {
        // Origin of route
        val str_origin = "origin=" + origin?.latitude + "," + origin?.longitude
        // Destination of route
        val str_dest = "destination=" + dest?.latitude + "," + dest?.longitude
        // Mode
        val mode = "mode=$directionMode"

        //Way Points
        var waypoints = "waypoints="
        // Every stop except the last becomes a via waypoint followed by '|', so the string ends in
        // a separator. The Directions API treats via: points as pass-through points, not
        // stopovers. With stops A, B, C this gives waypoints=via:A|via:B| and the destination is
        // C. With a single stop the parameter is just "waypoints=".
        for (i in 0 until locationList.size - 1) {
            waypoints += "via:" + locationList[i].client_latitude + "," + locationList[i].client_longitude + "|"
        }
        // Building the parameters to the web service
        val parameters = "$str_origin&$str_dest&$mode&$waypoints"
        // Output format
        val output = "json"
        // Building the url to the web service
        Log.d("link : ", AppConstants.URL_DIRECTIONS + "$output?$parameters&key=${getString(R.string.google_maps_key)}")
        // The Maps key is read from a string resource and appended as the last query parameter.
        return AppConstants.URL_DIRECTIONS + "$output?$parameters&key=${getString(R.string.google_maps_key)}"
    }

    /**
     * Builds a directions URL between two points with no waypoints. It is used for the leg from
     * the last fix to a tapped marker.
     */
    private fun getDirectUrl(origin: LatLng?, dest: LatLng?, directionMode: String): String {
        // Origin of route
        val str_origin = "origin=" + origin?.latitude + "," + origin?.longitude
        // Destination of route
        val str_dest = "destination=" + dest?.latitude + "," + dest?.longitude
        // Mode
        val mode = "mode=$directionMode"
        val parameters = "$str_origin&$str_dest&$mode"
        // Output format
        val output = "json"
        // Building the url to the web service
        return AppConstants.URL_DIRECTIONS + "$output?$parameters&key=${this.getString(R.string.google_maps_key)}"
    }

    /**
     * Shows an untitled, centred dialog with a transparent window background, filled with title
     * and des, that collects a reason. Submit always leads to acceptFullRoute whatever the type.
     * type only decides whether an empty reason is accepted.
     */
    private fun showDialog(type: Int, title: String, des: String, id: String) {
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val deviceWidth = size.x
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_reject)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window!!.attributes)
        // The dialog is 80 pixels narrower than the display, so a 1080-pixel-wide screen gives a
        // 1000-pixel dialog.
        lp.width = deviceWidth - 80
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        dialog.window!!.attributes = lp


        dialog.findViewById<TextView>(R.id.txtTitle).text = title
        dialog.findViewById<TextView>(R.id.txtDescription).text = des
        val etReason = dialog.findViewById<EditText>(R.id.etReason)
        val btnSubmit = dialog.findViewById<Button>(R.id.btnSubmit)
        btnSubmit.setOnClickListener {
            val reason = etReason.text.toString().trim()
            // An empty explanation is rejected only when type is 1 or 3. The start-shift button
            // passes 2, so it may submit an empty reason.
            if (TextUtils.isEmpty(reason) && (type == 1 || type == 3)) {
                Toast.makeText(this, "Please write your explanation", Toast.LENGTH_SHORT).show()
            } else {
                dialog.dismiss()
                acceptFullRoute(reason)

            }
        }
        val btnCancel = dialog.findViewById<Button>(R.id.btnCancel)
        btnCancel.setOnClickListener {
            dialog.dismiss()
            mAdapter?.notifyDataSetChanged()
        }
        dialog.show()
    }
    /**
     * Posts the acceptance with the reason, the fused-provider coordinates, the platform tag and
     * the current time. The time is formatted as MM/dd/yyyy HH:mm:ss using the default locale and
     * time zone.
     */
    private fun acceptFullRoute(reason: String) {
        val dateFormat = SimpleDateFormat("MM/dd/yyyy HH:mm:ss")
        val myDate = Date()
        val currentDate = dateFormat.format(myDate)

        val keys: Array<String> = arrayOf("tech_id", "statusnotes", "latitude", "longitude", "apptype", "current_date")
        // latitude and longitude are the values getLocation stored. They are sent as 0.0 when no
        // location has arrived.
        val values: Array<String> = arrayOf(SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, ""), reason, latitude.toString(), longitude.toString(), "android", currentDate)
        val requestParams: FormBody.Builder = WebServiceHandler.createBuilder(keys, values)

        val webServiceHandler = WebServiceHandler(this)
        webServiceHandler.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("AcceptFullRoute", response)
                runOnUiThread {
                    try {
                        val jsonObject = JSONObject(response)
                        if (jsonObject.getString("status") == "OK") {
                            val message = jsonObject.getString("message")
                            // The alert's action is empty. NewMainActivity is started and this
                            // activity finishes right after the alert is shown, without waiting
                            // for the Ok tap.
                            MyApplication.singleActionWarningAlert(
                                    this@MapsActivity,
                                    message,
                                    "Orders",
                                    "Ok",
                                    R.drawable.ic_circle_success,
                                    R.color.fancyColorSuccess)
                            {}
                            val intent = Intent(this@MapsActivity, NewMainActivity::class.java)
                            startActivity(intent)
                            finish()
                        } else {
                            val message = jsonObject.getString("message")

                            MyApplication.errorAlert(this@MapsActivity, message, "Orders")
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }

            }


        })
        webServiceHandler.post(AppConstants.URL_ACCEPT_FULL_ROUTE, requestParams, true)
    }

    /**
     * values[0] is the PolylineOptions, values[1] the distance and values[2] the time, as the
     * casts here expect. The per-leg labels are overwritten on every call. Only the first result
     * to arrive sets the totals, and later results such as marker-tap legs leave them unchanged.
     */
    override fun onTaskDone(vararg values: Any?) {
        txtDistance.text = "" + values[1]
        txtTime.text = "" + values[2]


        Log.d("values", values[1] as String)

        if (totalDistanceString == null) {
            totalDistanceString = values[1] as String?
            totalTimeString = values[2] as String?
            totalDistance.text = "" + values[1]
            totalTime.text = "" + values[2]
        }

        // The previous polyline is removed first, so at most one route is drawn at a time and a
        // tapped leg replaces the full route.
        currentPolyline?.remove()
        currentPolyline = map.addPolyline(values[0] as PolylineOptions)
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onGetList(type: Boolean, position: Int, clientsArrayList: java.util.ArrayList<Clients>) {
       TODO("Not yet implemented")
    }

    /**
     * Renders an inflated marker layout into a bitmap. The screen's pixel counts are passed as raw
     * measure specs, whose mode bits are zero, so the view is measured UNSPECIFIED and reports its
     * wrap-content size, which the bitmap takes. context must be an Activity, or the cast throws
     * ClassCastException.
     */
    fun createDrawableFromView(context: Context, view: View): Bitmap {
        val displayMetrics = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        view.layoutParams = ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT)
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels)
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
        view.buildDrawingCache()
        // A view that measures zero in either dimension makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

     override fun onclicks(name: String, position: Int, count: Int) {

     }

    /**
     * Stores the map, starts the stop request (which needs map assigned) and installs the tap
     * handler. The handler returns false, which keeps the default behaviour of centring on the
     * marker and opening its info window.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        getMapLocation()
        map.setOnMarkerClickListener { marker ->
            totalDistance.text = totalDistanceString
            totalTime.text = totalTimeString
            val markerPosition = marker.position
            // A new Geocoder is created on every tap, and the lookup runs on the main thread.
            geocoder = Geocoder(this, Locale.getDefault())

            // The geocoder asks for at most one address near the tapped marker, and that includes
            // the "You are here" marker. With no address found, or no geocoding service, the
            // address line stays as it is.
            val addresses = try {
                geocoder!!.getFromLocation(marker.position.latitude, marker.position.longitude, 1)
            } catch (e: IOException) {
                null
            }
            if (!addresses.isNullOrEmpty()) {
                val address = addresses[0].getAddressLine(0)
                txtAddress.text = address
            }
            // Without a fix there is no leg from here to draw.
            if (lastLat != 0.0) {
                FetchURL(this@MapsActivity).execute(getDirectUrl(LatLng(lastLat, lastLong), markerPosition, "driving"), "driving")
            }

            // Match the tapped marker to the stop at its position
            for (i in 0 until locationList.size) {
                // LatLng equality compares exact coordinates, so a tap matches only a marker
                // placed from the same stop values. The green current-location marker normally
                // matches nothing and leaves the text as it was. If two stops share coordinates,
                // the later index wins.
                if (LatLng(locationList[i].client_latitude, locationList[i].client_longitude) == markerPosition) {
                    stopPosition.text = "Stop ${i + 1}"
                }
            }
            false
        }
    }

    /**
     * Without fine or coarse permission this returns silently and leaves latitude/longitude at
     * 0.0, since it never asks for permission. With permission the cached last location is read
     * asynchronously, and a null location also leaves both values unchanged.
     */
    fun getLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return
        } else {
            //Attain location of device
            fusedLocationClient.lastLocation.addOnSuccessListener { location ->
                if (location != null) {

                    latitude = location.latitude
                    longitude = location.longitude

                }
            }
        }
    }
}
