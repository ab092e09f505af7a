/*
 * Handles a server reply for the row at position, on the UI thread. It closes the progress dialog
 * first. On "OK" it asks the adapter's OnCleckss to refresh that row; otherwise it shows the
 * server's message in an error alert.
 */
package com.dranezo.phlebio.adapter

import android.app.Activity
import android.app.Dialog
import android.util.Log

import com.dranezo.phlebio.application.MyApplication
import com.dranezo.phlebio.service.WebServiceListener

import org.json.JSONException
import org.json.JSONObject

class TransferclientsListener internal constructor(
    private val activity: Activity,
    private val dialog: Dialog,
    private val adapter: SampleRecyclarViewAdapter2,
    private val position: Int
) : WebServiceListener {

    override fun onResponse(response: String) {
        Log.e("Change Status", response)
        activity.runOnUiThread {
            // Dismissed first, so the dialog closes even if parsing fails.
            dialog.dismiss()
            try {
                val jsonObject = JSONObject(response)
                // A missing "status" also throws here, and after the dialog closes the user sees
                // nothing.
                val status = jsonObject.getString("status")
                if (status == "OK") {
                    // Success refreshes the row at once, with no confirmation alert.
                    adapter.OnCleckss.onclicks("", position, 0)
                } else {
                    // Shows the server's own message. If "message" is absent, getString throws,
                    // and the catch below shows no alert.
                    val msg = jsonObject.getString("message")
                    MyApplication.errorAlert(activity, msg, "Order Status")
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }
}
