/*
 * Turns the server's reply to an order status change into what the user sees. All UI work is
 * posted with runOnUiThread, so onResponse may be called from a worker thread. An "OK" status
 * shows a success alert, and its Ok button tells the adapter's OnCleckss callback to refresh the
 * row at position. Any other status shows an error alert.
 */
package com.dranezo.phlebio.adapter

import android.app.Activity
import android.app.Dialog
import android.util.Log

import com.dranezo.phlebio.R
import com.dranezo.phlebio.application.MyApplication
import com.dranezo.phlebio.service.WebServiceListener

import org.json.JSONException
import org.json.JSONObject

/**
 * Handles the change-status reply for one order. position is handed back to the adapter callback
 * so it can refresh that row.
 */
class ChangeStatusLabListener internal constructor(
    private val activity: Activity,
    private val dialog: Dialog,
    private val adapter: SampleRecyclarViewAdapter2,
    private val position: Int
) : WebServiceListener {

    override fun onResponse(response: String) {
        Log.e("Change Status", response)
        activity.runOnUiThread {
            // Dismissed before parsing, so the progress dialog closes even when the reply is not
            // valid JSON.
            dialog.dismiss()
            try {
                val jsonObject = JSONObject(response)
                // getString throws if "status" is missing. The catch then only prints the trace,
                // so after the dialog closes the user sees no alert at all.
                val status = jsonObject.getString("status")
                if (status == "OK") {
                    MyApplication.singleActionWarningAlert(
                        activity,
                        "Order Status Changed Successfully",
                        "Order Status",
                        "Ok",
                        R.drawable.ic_circle_success,
                        R.color.fancyColorSuccess
                    ) {
                        // Runs only after the user presses Ok, so the list refreshes after the
                        // success alert is acknowledged.
                        adapter.OnCleckss.onclicks("", position, 0)
                    }
                } else {
                    MyApplication.errorAlert(activity, "Couldn't change order status", "Order Status")
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }
}
