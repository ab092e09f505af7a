/*
 * Shows a technician's orders for one status, fetched from a web service, and lets the user filter
 * them by patient name. onCreate reads the status from the intent extra "orderType", binds the
 * adapter to filteredOrderList, sets the title and then calls getOrders. getOrders posts tech_id
 * and status, parses the response on the UI thread into orderList and copies it into
 * filteredOrderList for display. orderList keeps every fetched order. Search submit rebuilds
 * filteredOrderList from it, and closing the search restores the full copy. The title count always
 * uses orderList, never the filtered list.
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

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView

import com.dranezo.phlebio.R
import com.dranezo.phlebio.adapter.OrderAdapter
import com.dranezo.phlebio.application.AppConstants
import com.dranezo.phlebio.application.MyApplication
import com.dranezo.phlebio.helper.PermissionHelper
import com.dranezo.phlebio.helper.SharedPreferenceUtility
import com.dranezo.phlebio.model.Order
import com.dranezo.phlebio.service.WebServiceHandler
import com.dranezo.phlebio.service.WebServiceListener

import kotlinx.android.synthetic.main.activity_orders.*

import org.json.JSONException
import org.json.JSONObject

class OrdersActivity : AppCompatActivity() {
    lateinit var orderAdapter: OrderAdapter
    /**
     * Holds all parsed orders and is the source for every filter and for the title count.
     */
    var orderList: ArrayList<Order> = ArrayList()
    /**
     * This is the instance handed to the adapter, so the code clears and refills it in place and
     * never reassigns it, then calls notifyDataSetChanged.
     */
    var filteredOrderList: ArrayList<Order> = ArrayList()
    /**
     * Status code that is sent to the server and matched against AppConstants values in setTitle.
     * onCreate replaces it with the intent extra.
     */
    var orderType = "0"
    /**
     * Request code given to PermissionHelper for the write-storage permission.
     */
    val REQUEST_WRITE_PERMISSION = 111
    companion object
    {

        // It lives in the companion object, so all instances share it and each onCreate replaces
        // it.
        var permissionHelper: PermissionHelper? = null
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_orders)
        permissionHelper = PermissionHelper(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_WRITE_PERMISSION)
        // The !! throws a NullPointerException if the launching intent carries no "orderType"
        // string extra.
        orderType = intent.getStringExtra("orderType")!!
        // The adapter is built only after orderType is read, because it receives that value.
        orderAdapter = OrderAdapter(this, R.layout.row_order, filteredOrderList,orderType)
        listOrders.adapter = orderAdapter
        // Looks up the SearchView's own icon and text field inside imgSearch to tint them white.
        val searchIcon = imgSearch.findViewById<ImageView>(R.id.search_button)
        searchIcon.setColorFilter(Color.WHITE)

        val txtSearch = imgSearch.findViewById<EditText>(R.id.search_src_text)
        txtSearch.setTextColor(resources.getColor(R.color.colorWhite))
        txtSearch.setHintTextColor(resources.getColor(R.color.colorWhite))
        // Runs before the fetch, so the count reads 0 until the response arrives and setTitle runs
        // again.
        setTitle()
        getOrders()
        setListeners()
    }
    private fun setListeners() {
        imgBack.setOnClickListener {
            finish()
        }
        imgSearch.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves typing to the default handling, so filtering happens only on
            // submit.
            override fun onQueryTextChange(newText: String): Boolean {
                return false
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                // An empty query is ignored, and whatever list was shown before stays on screen.
                if (!TextUtils.isEmpty(query)) {
                    filteredOrderList.clear()
                    // The match is a case-insensitive substring test. For example, the query "An"
                    // against patient "Ann Lee" becomes "an" and "ann lee", so that order is kept.
                    val newQuery = query.lowercase()
                    var i = 0
                    while (i < orderList.size) {
                        val patientName = orderList[i].patientName.lowercase()
                        if (patientName.contains(newQuery)) {
                            filteredOrderList.add(orderList[i])
                        }
                        i++
                    }
                    orderAdapter.notifyDataSetChanged()
                    // An empty result hides the list and shows txtNoOrders. Otherwise the list is
                    // shown and the message is hidden.
                    if(filteredOrderList.size == 0) {
                        listOrders.visibility = View.GONE
                        txtNoOrders.visibility = View.VISIBLE
                    }
                    else{
                        listOrders.visibility = View.VISIBLE
                        txtNoOrders.visibility = View.GONE
                    }
                }
                return false
            }
        })
        // Closing the search shows the title again, which was hidden when the search opened, and
        // puts back every order from orderList.
        imgSearch.setOnCloseListener{
            txtTitle.visibility = View.VISIBLE
            filteredOrderList.clear()
            filteredOrderList.addAll(orderList)
            orderAdapter.notifyDataSetChanged()
            if(filteredOrderList.size == 0) {
                listOrders.visibility = View.GONE
                txtNoOrders.visibility = View.VISIBLE
            }
            else{
                listOrders.visibility = View.VISIBLE
                txtNoOrders.visibility = View.GONE
            }
            // Returning false lets the SearchView carry out its default close behaviour.
            false
        }
        imgSearch.setOnSearchClickListener { txtTitle.visibility = View.GONE }
    }


    private fun getOrders() {
        // Falls back to an empty string when no user id is stored.
        val tech_id = SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, "")
        // Keys and values are paired by position, so tech_id goes with the stored id and status
        // with orderType.
        val builder = WebServiceHandler.createBuilder(arrayOf("tech_id", "status"), arrayOf(tech_id, orderType))
        val webServiceHandler = WebServiceHandler(this)
        webServiceHandler.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("Orders", "received ${response.length} chars")
                // Parsing and all adapter and view updates run inside runOnUiThread, so they
                // execute on the main thread.
                runOnUiThread {
                    try {
                        val jObj = JSONObject(response)
                        // The status is compared ignoring case, so "ok" is also accepted.
                        if (jObj.getString("status").equals("OK", true)) {
                            val jArr = jObj.getJSONArray("Order_Details")
                            // A required key that is missing throws and stops the loop; the
                            // handler below then drops the orders added before it.
                            for (i in 0 until jArr.length()) {
                                val objOrderDetails = jArr.getJSONObject(i)
                                val order = Order()
                                order.orderId = objOrderDetails.getString("Order_id")
                                order.orderCode = objOrderDetails.getString("Order_code")
                                order.serviceDate = objOrderDetails.getString("Service_Date")
                                order.patientName = objOrderDetails.getString("Patient_name")
                                order.patientPhone = objOrderDetails.getString("Patient_phone")
                                order.clientName = objOrderDetails.getString("Client_name")
                                order.address = objOrderDetails.getString("Address")
                                // This is the only optional field in each order and falls back to
                                // "N/A". Every other field uses a getter that throws if the key is
                                // absent.
                                order.currentStatus = objOrderDetails.optString("current_status", "N/A")
                                order.distance = objOrderDetails.getString("distance")
                                // Read as an int and stored as text, so 2 becomes "2". A
                                // non-numeric value throws a JSONException.
                                order.status = "${objOrderDetails.getInt("status")}"
                                orderList.add(order)
                            }
                            // The list is filled only after every order has parsed, so a failure
                            // inside the loop leaves it untouched.
                            filteredOrderList.addAll(orderList)
                            orderAdapter.notifyDataSetChanged()
                            if(filteredOrderList.size == 0) {
                                listOrders.visibility = View.GONE
                                txtNoOrders.visibility = View.VISIBLE
                            }
                            // Refreshes the count now that orderList is filled.
                            setTitle()
                        } else {
                            // A status other than OK shows an alert and leaves both lists as they
                            // were.
                            MyApplication.errorAlert(this@OrdersActivity, "Sorry, You don't have any records Now", "Orders")
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        // Drops any orders parsed before the failure from orderList.
                        orderList.clear()
                        MyApplication.errorAlert(this@OrdersActivity, "Couldn't get orders", "Orders")
                    }
                }
            }
        })
        webServiceHandler.post(AppConstants.URL_GET_ORDERS, builder, true)
    }

    /**
     * Maps orderType to a label followed by orderList.size. For example, ACCEPTED_ORDERS with 3
     * orders gives "Accepted(3)". A type that matches no branch leaves the title as it was.
     */
    private fun setTitle() {
        if(orderType == AppConstants.NEW_ORDERS){
            txtTitle.text = "New Orders(" + orderList.size + ")"
        }
        else if(orderType == AppConstants.ACCEPTED_ORDERS){
            txtTitle.text = "Accepted(" + orderList.size + ")"
        }
        else if(orderType == AppConstants.PROGRESS_ORDERS){
            txtTitle.text = "In Progress(" + orderList.size + ")"
        }
        else if(orderType == AppConstants.IN_ROUTE_ORDERS){
            txtTitle.text = "In Route(" + orderList.size + ")"
        }
        else if(orderType == AppConstants.ARRIVED_ORDERS){
            txtTitle.text = "Arrived(" + orderList.size + ")"
        }
        else if(orderType == AppConstants.PERFORMED_ORDERS){
            txtTitle.text = "Performed(" + orderList.size + ")"
        }
        else if(orderType == AppConstants.DELIVERED_ORDERS){
            txtTitle.text = "Delivered(" + orderList.size + ")"
        }
        else if(orderType == AppConstants.COMPLETED_ORDERS){
            txtTitle.text = "Completed(" + orderList.size + ")"
        }
    }
    /**
     * Hands every result to the shared helper whatever the request code, and the helper receives
     * the code along with the results.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (permissionHelper != null) {
            if (permissionHelper != null)
                permissionHelper!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
