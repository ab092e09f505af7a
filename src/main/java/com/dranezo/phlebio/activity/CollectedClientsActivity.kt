/*
 * Lists the clients collected for the stored technician id, fetched with one web service call, and
 * gives the device's last known coordinates to the list's adapter. onCreate starts the request and
 * then the location lookup; both finish asynchronously and meet in the latitude and longitude
 * fields and mAdapter. An OK response refills clientsArrayList and builds a fresh adapter with the
 * coordinates known at that moment, and a later location fix is pushed into that adapter. Any
 * other status switches to the no-data view with an error alert.
 */
package com.dranezo.phlebio.activity

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.dranezo.phlebio.R
import com.dranezo.phlebio.adapter.CollectedRecyclerViewAdapter
import com.dranezo.phlebio.application.AppConstants
import com.dranezo.phlebio.application.MyApplication
import com.dranezo.phlebio.helper.SharedPreferenceUtility
import com.dranezo.phlebio.model.Clients
import com.dranezo.phlebio.service.WebServiceHandler
import com.dranezo.phlebio.service.WebServiceListener
import org.json.JSONException
import org.json.JSONObject

class CollectedClientsActivity : DrawerBaseActivity() {
/**
 * Null until the first OK response; getLocation relies on that to decide whether an existing
 * adapter needs the coordinates.
 */
private var mAdapter: CollectedRecyclerViewAdapter? = null
    /**
     * The same list instance is cleared at each getClients call and refilled from the response.
     */
    private val clientsArrayList: ArrayList<Clients> = ArrayList<Clients>()
    /**
     * Stay 0.0 until a last known location arrives; the adapter receives them as strings.
     */
    var latitude=0.0
    var longitude=0.0
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collected_clients)

        // Clients are requested before the location lookup starts, so a response handled first
        // builds its adapter with the initial 0.0 coordinates, until the location reaches it.
        getClients()

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        getLocation()
    }

    fun getLocation(){
        // Without either fine or coarse permission granted, it returns without asking for one, so
        // the coordinates keep their 0.0 defaults.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return
        }
        fusedLocationClient.lastLocation
                .addOnSuccessListener { location : Location? ->
                    // No last known location yet: keep the previous coordinates
                    if (location != null) {
                        latitude=location.latitude
                        longitude=location.longitude
                        // The ?. chain does nothing before the first adapter exists; the values
                        // then reach it through the constructor call in getClients.
                        mAdapter?.labAdapter?.latitude = latitude.toString()
                        mAdapter?.labAdapter?.longitude = longitude.toString()
                    }

                }
    }

    fun getClients(){
        // Cleared before the request, so a non-OK response leaves the list empty and the
        // notifyDataSetChanged below shows that.
        clientsArrayList.clear()

        // Parallel arrays: each key pairs with the value at the same index, here tech_id with the
        // user id stored in preferences.
        val builder = WebServiceHandler.createBuilder(arrayOf("tech_id"),
            arrayOf(SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, "")))

        val webServiceHandler = WebServiceHandler(this@CollectedClientsActivity)
        webServiceHandler.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("CollctedClients",response)
                runOnUiThread {
                 try {
                    var jsonObject = JSONObject(response)
                    if(jsonObject.getString("status")=="OK")
                    {
                     // These totals are read but not kept; a missing or non-integer one throws
                     // JSONException, which the catch below prints, so no list is built.
                     jsonObject.getInt("total_clients")
                     jsonObject.getInt("total_stops")
                     jsonObject.getInt("total_orders")
                    var jsonArray=  jsonObject.getJSONArray("Client_Details");
                    for (i in 0 until jsonArray.length()) {
                        val jsonClients = jsonArray.getJSONObject(i)
                        val clients = Clients()
                        // order_ids and visit_client_id are optional per client; every other key
                        // read below must be present, or the JSONException ends the loop.
                        if(jsonClients.has("order_ids")) {
                            clients.orderids =
                                jsonClients.getString("order_ids")
                        }
                        if(jsonClients.has("visit_client_id")) {
                            clients.visitClientId =
                                jsonClients.getInt("visit_client_id")
                        }
                        clients.clientId = jsonClients.getString("client_id")
                        clients.clientName =jsonClients.getString("client_name")
                        clients.clientPhone =jsonClients.getString("client_phone")
                        clients.address =jsonClients.getString("address")
                        clients.distance =jsonClients.getString("distance")
                        clients.statusName =jsonClients.getString("statusname")
                        clients.status=jsonClients.getString("status")
                        clients.totalOrders=jsonClients.getInt("Total_Orders")
                        clients.totalCollected=jsonClients.getInt("Total_collected")
                        clientsArrayList.add(clients)
                    }
                        findViewById<RecyclerView>(R.id.recyclerView).setVisibility(View.VISIBLE);
                        findViewById<View>(R.id.tvNoData).setVisibility(View.GONE);
                        // Each OK response attaches a new layout manager and a new adapter over
                        // the refilled list, using the coordinates known at this moment.
                        findViewById<RecyclerView>(R.id.recyclerView).setLayoutManager(LinearLayoutManager(this@CollectedClientsActivity))
                        mAdapter = CollectedRecyclerViewAdapter(this@CollectedClientsActivity, clientsArrayList,latitude.toString(),longitude.toString())
                        findViewById<RecyclerView>(R.id.recyclerView).setAdapter(mAdapter)
                }
                    else{
                        // Before any OK response mAdapter is null and there is nothing to refresh.
                        if (mAdapter != null) {
                            mAdapter?.notifyDataSetChanged()
                        }
                        findViewById<RecyclerView>(R.id.recyclerView).setVisibility(View.GONE);
                        findViewById<View>(R.id.tvNoData).setVisibility(View.VISIBLE);
                        MyApplication.errorAlert(this@CollectedClientsActivity,"Couldn't get clients","Collected Clients")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
        })

        webServiceHandler.post(AppConstants.URL_GET_COLLECTED_CLIENTS, builder, true)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen reselects its drawer item and resets
        // the title.
        navigationView.menu.findItem(R.id.action_collected).isChecked =true
        txtTitle.text="Collected Clients"
    }
}
