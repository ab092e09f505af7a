/*
 * Shows the orders for one client and patient, loaded from a web service, and lets the user narrow
 * them by patient name through the toolbar search view. onCreate reads clientId, patientId and
 * status from the launching intent, then starts two independent posts: one fills the technician
 * lists, the other parses orders into orderList and builds a NewOrderAdapter over
 * filteredOrderList. The search listeners rebuild filteredOrderList from orderList in place and
 * notify the adapter, so the adapter keeps reading the list it was built with. bluetoothService is
 * set through the BluetoothStateHolder listener callback and passed to the adapter when orders
 * arrive.
 */
package com.dranezo.phlebio.activity

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import com.dranezo.phlebio.R
import com.dranezo.phlebio.adapter.NewOrderAdapter
import com.dranezo.phlebio.application.AppConstants
import com.dranezo.phlebio.application.MyApplication
import com.dranezo.phlebio.helper.PermissionHelper
import com.dranezo.phlebio.helper.SharedPreferenceUtility
import com.dranezo.phlebio.model.Order
import com.dranezo.phlebio.model.TechnicialModel
import com.dranezo.phlebio.print.BluetoothStateHolder
import com.dranezo.phlebio.service.WebServiceHandler
import com.dranezo.phlebio.service.WebServiceListener
import okhttp3.FormBody
import org.json.JSONException
import org.json.JSONObject

class NewOrdersActivity : AppCompatActivity(),BluetoothStateHolder.BluetoothStateListener {

    /**
     * Null until a successful orders response, hence the safe calls in the search listeners.
     */
    var orderAdapter: NewOrderAdapter? = null
    /**
     * Taken from the "status" extra, default 1, and passed to the adapter unchanged.
     */
    var status = 0
    /**
     * Every order parsed from the last response; the search listeners read it as the source for
     * filtering.
     */
    var orderList = ArrayList<Order>()
    /**
     * The list handed to the adapter, so it is changed with clear and addAll and never replaced.
     */
    var filteredOrderList = ArrayList<Order>()
    /**
     * Both ids are overwritten in onCreate from intent extras before any request uses them.
     */
    var clientId = "0"
    var patientId = "0"
    var visitClentID = ""
    var orderIds = ""
    /**
     * Request code given to the PermissionHelper for the write-storage request.
     */
    val REQUEST_WRITE_PERMISSION = 111
    /**
     * Response-level flag copied onto each order; it keeps its previous value when a response
     * lacks the key.
     */
    var barcodeprinting = 0
    var showcameraicon = 0
    /**
     * techid and technamelist run in parallel with a placeholder at index 0; techlist holds only
     * server entries and is the list given to the adapter.
     */
    var techid: ArrayList<String> = ArrayList()
    var techlist = ArrayList<TechnicialModel>()
    var technamelist: ArrayList<String> = ArrayList()

    companion object {

        // Kept in the companion, so the helper from the most recently created instance is the one
        // onRequestPermissionsResult forwards to.
        var permissionHelper: PermissionHelper? = null
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_orders)

        findViewById<TextView>(R.id.txtClientName).text = intent.getStringExtra("name")
        // attachStateHolder, overridden below, is where bluetoothService is set from this
        // registration.
        BluetoothStateHolder.attachContextListener(this, this)

        permissionHelper = PermissionHelper(
            this, arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ), REQUEST_WRITE_PERMISSION
        )
        // The !! throws if the extra is missing, so the launching intent must carry both clientId
        // and patientId.
        clientId = intent.getStringExtra("clientId")!!
        patientId = intent.getStringExtra("patientId")!!
        status = intent.getIntExtra("status", 1)

        // search_button and search_src_text are the SearchView's own inner views, tinted white
        // here for the toolbar.
        findViewById<SearchView>(R.id.imgSearch).findViewById<ImageView>(R.id.search_button)
            .setColorFilter(Color.WHITE)
        val txtQuery = findViewById<SearchView>(R.id.imgSearch)
            .findViewById<EditText>(R.id.search_src_text)
        txtQuery.setTextColor(resources.getColor(R.color.colorWhite))
        txtQuery.setHintTextColor(resources.getColor(R.color.colorWhite))
        setTitle()
        // The technician and order requests start without waiting on each other, so either
        // response may arrive first.
        gettechnicialn()
        getOrders()
        setListeners()

    }

    private fun setListeners() {
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { finish() }

        findViewById<SearchView>(R.id.imgSearch).setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Submitting an empty query leaves the current filter as it is; only closing the
                // search view restores the full list.
                if (!TextUtils.isEmpty(query)) {
                    filteredOrderList.clear()
                    val queryString = query.lowercase()
                    var i = 0
                    val len = orderList.size
                    while (i < len) {
                        // i is advanced inside this read, so the matching element is at i - 1.
                        // Example: query "Ann" becomes "ann", which "anna lee" contains, so that
                        // order is kept.
                        val patientName: String = orderList[i++].patientName.lowercase()

                        // keep orders whose patient name contains the query
                        if (patientName.contains(queryString)) {
                            filteredOrderList.add(orderList[i - 1])
                        }
                    }

                    orderAdapter?.notifyDataSetChanged()

                    if (filteredOrderList.size == 0) {
                        findViewById<View>(R.id.listOrders).visibility = View.GONE
                        findViewById<View>(R.id.txtNoOrders).visibility = View.VISIBLE
                    } else {
                        findViewById<View>(R.id.listOrders).visibility = View.VISIBLE
                        findViewById<View>(R.id.txtNoOrders).visibility = View.GONE
                    }
                }

                // Returning false leaves the SearchView's default submit handling in place.
                return false
            }

            // Typing alone does not filter; only a submit does.
            override fun onQueryTextChange(newText: String): Boolean {
                return false
            }
        })

        // Closing the search restores the title and the full list, and applies the same
        // empty/non-empty view switch as a submit.
        findViewById<SearchView>(R.id.imgSearch).setOnCloseListener {
            findViewById<View>(R.id.txtTitle).visibility = View.VISIBLE
            filteredOrderList.clear()
            filteredOrderList.addAll(orderList)
            orderAdapter?.notifyDataSetChanged()

            if (filteredOrderList.size == 0) {
                findViewById<View>(R.id.listOrders).visibility = View.GONE
                findViewById<View>(R.id.txtNoOrders).visibility = View.VISIBLE
            } else {
                findViewById<View>(R.id.listOrders).visibility = View.VISIBLE
                findViewById<View>(R.id.txtNoOrders).visibility = View.GONE
            }
            // false lets the SearchView carry on with its default close behaviour.
            false
        }

        // The title is hidden while the search field is expanded and shown again by the close
        // listener.
        findViewById<SearchView>(R.id.imgSearch).setOnSearchClickListener { findViewById<TextView>(R.id.txtTitle).visibility = View.GONE }
    }

    /**
     * Posts the stored user id with clientId and patientId and, on the UI thread, parses
     * "Order_Details" into Order objects. Both lists are cleared first so a reload does not append
     * to earlier results.
     */
    fun getOrders() {

        orderList.clear()
        filteredOrderList.clear()

        val keys =
            arrayOf<String?>("tech_id", "client_id", "patient_id")
        val values: Array<String?> = arrayOf(
            SharedPreferenceUtility.getInstance()[AppConstants.PREF_USER_ID, ""],
            clientId,
            patientId
        )
        val params: FormBody.Builder = WebServiceHandler.createBuilder(keys, values)
        val serviceHandler = WebServiceHandler(this)
        serviceHandler.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("Orders", "received ${response.length} chars")
                runOnUiThread {
                    try {
                        val res = JSONObject(response)

                        // The status match ignores case here, so "ok" also counts as success.
                        if (res.getString("status").equals("OK", true)) {
                            val list = res.getJSONArray("Order_Details")
                            // barcodeprinting is optional, but showcameraicon and every per-order
                            // key are read with getInt or getString, which throw JSONException
                            // when absent and end the parse in the catch below.
                            if (res.has("barcodeprinting")) {
                                barcodeprinting = res.getInt("barcodeprinting")
                            }
                            showcameraicon = res.getInt("showcameraicon")
                            var i = 0
                            val len = list.length()
                            while (i < len) {
                                val obj = list.getJSONObject(i)
                                val order = Order()

                                // order_id is read as an int, so a non-numeric value throws rather
                                // than being kept as text.
                                order.orderId = obj.getInt("order_id").toString()
                                order.orderCode = obj.getString("order_code")
                                order.labTest = obj.getString("labtestcode")
                                order.patientId = obj.getString("patient_id")
                                order.patientName = obj.getString("patient_name")
                                order.serviceDate = obj.getString("service_date")
                                order.currentStatus = obj.getString("statusname")
                                order.room = obj.getString("room")
                                order.warningstatus = obj.getInt("warningstatus")
                                order.address = ""
                                order.drawtimepicture = obj.getInt("drawtimepicture")
                                order.drawTime = obj.getString("drawtime")
                                order.status = obj.getInt("status").toString()
                                order.stat_order = obj.getInt("Stat_order")
                                order.elapsed_time = obj.getString("elapsed_time")
                                order.techattachmentimageicon = obj.getInt("techattachmentimageicon")
                                order.transferclientlevel = obj.getInt("transferorderlevel")
                                // Every order carries the same response-level flag read above.
                                order.barcodeprinting = barcodeprinting
                                orderList.add(order)
                                i++
                            }

                            // The shown list starts as the full list until a search narrows it.
                            filteredOrderList.addAll(orderList)

                            // The adapter is created only after a successful parse; until then
                            // searching filters the lists without one.
                            // bluetoothService is null if attachStateHolder has not been called
                            // yet.
                            orderAdapter = NewOrderAdapter(
                                this@NewOrdersActivity,
                                R.layout.row_order,
                                filteredOrderList,
                                status,
                                bluetoothService,
                                showcameraicon,techlist
                            )
                            findViewById<ListView>(R.id.listOrders).adapter = orderAdapter

                            // Only the empty case switches views here; a non-empty result leaves
                            // visibility as the layout or an earlier search set it.
                            if (filteredOrderList.size == 0) {
                                findViewById<View>(R.id.listOrders).visibility = View.GONE
                                findViewById<TextView>(R.id.txtNoOrders).visibility = View.VISIBLE
                            }

                            setTitle()

                        } else {
                            // A non-OK status leaves both lists empty and no new adapter.
                            MyApplication.errorAlert(this@NewOrdersActivity, "Sorry, You don't have any records Now", "Orders")
                        }
                    } catch (e: JSONException) {
                        // A parse error only prints the trace; orders added before the error stay
                        // in orderList but are not copied to filteredOrderList or shown.
                        e.printStackTrace()
                    }
                }


            }
        })
        serviceHandler.post(AppConstants.URL_GET_PATIENT_ORDERS, params, true)

    }

    /**
     * Fixed title text, set in onCreate and again after orders load.
     */
    private fun setTitle() {
        findViewById<TextView>(R.id.txtTitle).text = "Orders"
    }

    override fun onBluetoothStateUpdate() {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to the companion helper so it can dispatch to its own callback.
        if (NewOrdersActivity.permissionHelper != null) {
            NewOrdersActivity.permissionHelper!!.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults
            )
        }
    }

    var bluetoothService: BluetoothStateHolder? = null
    override fun attachStateHolder(bluetoothStateHolder: BluetoothStateHolder) {
        bluetoothService = bluetoothStateHolder
    }

    /**
     * Resets the three technician lists, adds the placeholder, then posts the user id and appends
     * each technician from "technicianlist".
     */
    fun gettechnicialn() {

        techid.clear()
        technamelist.clear()
        techlist.clear()

        // first entry is the placeholder shown before a technician is picked
        techid.add("Select Technician")
        technamelist.add("Select Technician")

        val keys = arrayOf<String?>("tech_id")
        val values: Array<String?> = arrayOf(
            SharedPreferenceUtility.getInstance()[AppConstants.PREF_USER_ID, ""]
        )
        val params: FormBody.Builder = WebServiceHandler.createBuilder(keys, values)
        val serviceHandler = WebServiceHandler(this)
        serviceHandler.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("Clients", response)
                try {

                    val res = JSONObject(response)
                    // Exact comparison here, unlike getOrders, so only "OK" counts as success.
                    if (res.getString("status") == "OK") {
                        val list = res.getJSONArray("technicianlist")
                        var i = 0
                        val len = list.length()
                        while (i < len) {
                            val obj = list.getJSONObject(i)


                            // get throws JSONException when the key is missing; toString turns a
                            // numeric id such as 12 into "12".
                            val techId = obj["tech_id"].toString()
                            val techName = obj["tech_name"].toString()
                            techlist.add(TechnicialModel(techId, techName))
                            i++
                        }

                        // Copied after the loop so techlist index i matches techid and
                        // technamelist index i + 1. Example: techlist [A, B] gives techid ["Select
                        // Technician", A's id, B's id].
                        for (tech in techlist) {
                            techid.add(tech.tech_id)
                            technamelist.add(tech.tech_name)

                        }

                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }


        })
        serviceHandler.post(AppConstants.techlist, params, true)
    }
}
