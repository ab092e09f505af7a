/*
 * Shows a map of supply hubs. onCreate hands the saved state to the MapView and gets the GoogleMap
 * asynchronously. When the map is ready, it sets the UI controls, turns on the my-location layer
 * and posts a request for hubs. The reply is parsed into hubList, and then setMarkers draws a
 * green marker at NewLocationService.mCurrentLocation, if a fix is known, and a red marker for
 * each hub, moving the camera to the first hub. onResume sets the drawer title and checks the hubs
 * item in the menu that DrawerBaseActivity provides.
 */
package com.dranezo.phlebio.activity

import android.os.Bundle
import android.util.Log

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.dranezo.phlebio.R
import com.dranezo.phlebio.application.AppConstants
import com.dranezo.phlebio.application.MyApplication
import com.dranezo.phlebio.model.SupplyHub
import com.dranezo.phlebio.service.NewLocationService
import com.dranezo.phlebio.service.WebServiceHandler
import com.dranezo.phlebio.service.WebServiceListener

import org.json.JSONException
import org.json.JSONObject

class SupplyMapActivity : DrawerBaseActivity() {
    var savedInstanceState: Bundle? = null
    /**
     * Assigned only inside the getMapAsync callback. Touching it earlier throws
     * UninitializedPropertyAccessException, which is why setMarkers is reached only after the map
     * is ready.
     */
    lateinit var map: GoogleMap
    /**
     * Each OK reply appends to this list and nothing here clears it, so hubs pile up if more
     * replies arrive.
     */
    var hubList = ArrayList<SupplyHub>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_supply_map)
        this.savedInstanceState = savedInstanceState
        initAndLoadMap(savedInstanceState)
    }

    private fun initAndLoadMap(savedInstanceState: Bundle?) {
        // MapView needs its lifecycle calls forwarded. onCreate restores state from the bundle,
        // and onResume is called right away so the map starts drawing.
        findViewById<MapView>(R.id.mapView).onCreate(savedInstanceState)
        findViewById<MapView>(R.id.mapView).onResume()

        // Initializes the Maps SDK so that BitmapDescriptorFactory can build marker icons later.
        MapsInitializer.initialize(this)

        findViewById<MapView>(R.id.mapView).getMapAsync(OnMapReadyCallback { googleMap ->
            map = googleMap
            if (map != null) {
                map.uiSettings.isMapToolbarEnabled = false
                map.uiSettings.isZoomControlsEnabled = true
                map.uiSettings.isMyLocationButtonEnabled = false
                map.uiSettings.isZoomGesturesEnabled = true
                map.uiSettings.isCompassEnabled = false
                // Turning on the my-location layer needs location permission; without it, the Maps
                // SDK throws SecurityException.
                map.isMyLocationEnabled = true
                // Hubs are requested only once the map exists, so setMarkers always has a map to
                // draw on.
                getNearbyHubs()

            }
        })
    }

    private fun getNearbyHubs() {
        val builder = WebServiceHandler.createBuilder(
            arrayOf("user"),
            arrayOf("user")
        )
        val webServiceHandler = WebServiceHandler(this)
        webServiceHandler.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("Nearby", response)
                runOnUiThread {
                    try {
                        val jsonObject = JSONObject(response)
                        val status = jsonObject.getString("status")
                        if (status == "OK") {
                            // Every element must have servicehubname, address, latitude and
                            // longitude. A missing key throws JSONException, which is caught
                            // below. Hubs parsed before the bad element stay in hubList, and
                            // setMarkers is skipped.
                            val servicehubdetails = jsonObject.getJSONArray("servicehubdetails")

                            for (i in 0 until servicehubdetails.length()) {
                                val hubObject = servicehubdetails.getJSONObject(i)
                                val hub = SupplyHub()
                                hub.servicehubname = hubObject.getString("servicehubname")
                                hub.address = hubObject.getString("address")
                                hub.latitude = hubObject.getDouble("latitude")
                                hub.longitude = hubObject.getDouble("longitude")
                                hubList.add(hub)
                            }
                            // Markers are drawn once, after the whole array has been parsed.
                            setMarkers()
                        } else
                            MyApplication.errorAlert(
                                this@SupplyMapActivity,
                                "Couldn't get nearby hubs", "Nearby Hubs"
                            )
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        })
        webServiceHandler.post(AppConstants.URL_GET_SUPPLY_HUBS, builder, true)
    }

    private fun setMarkers() {
        // A latitude of exactly 0.0 counts as no fix, so no "You are here" marker is drawn.
        if (NewLocationService.mCurrentLocation != null && NewLocationService.mCurrentLocation!!.latitude != 0.0) {
            val marker = map.addMarker(
                MarkerOptions()
                    .position(
                        LatLng(
                            NewLocationService.mCurrentLocation!!.latitude,
                            NewLocationService.mCurrentLocation!!.longitude
                        )
                    )
                    .title("You are here")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
            )
            // Opens the info window, so "You are here" shows without a tap.
            marker.showInfoWindow()
        }
        for (i in 0 until hubList.size) {
            map.addMarker(
                MarkerOptions()
                    .position(LatLng(hubList[i].latitude, hubList[i].longitude))
                    .title(hubList[i].servicehubname)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
            )
            // Only the first hub moves the camera, to zoom level 8. With hubs A and B, the camera
            // centers on A. With an empty list, the camera is never moved.
            if (i == 0) {
                val center = CameraUpdateFactory.newLatLngZoom(
                    LatLng(hubList[i].latitude, hubList[i].longitude), 8F
                )
                map.animateCamera(center)
            }

        }
    }

    override fun onResume() {
        super.onResume()
        // txtTitle and navigationView come from DrawerBaseActivity, and the title is set again on
        // every resume.
        txtTitle.text = "Supply Hubs Nearby"
        navigationView.menu.findItem(R.id.action_hubs).isChecked = true

    }
}
