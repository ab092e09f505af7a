/*
 * Fills the adapter's two laboratory lists from the server's reply, on the UI thread.
 * laboratoryList holds the names the spinner shows, and laboratoryIDList holds the matching ids.
 * LaboratoryItemSelectedListener reads those ids by spinner position.
 */
package com.dranezo.phlebio.adapter

import android.app.Activity
import android.util.Log

import com.dranezo.phlebio.service.WebServiceListener

import org.json.JSONException
import org.json.JSONObject

class GetLaboratoryListListener internal constructor(
    private val activity: Activity,
    private val adapter: SampleRecyclarViewAdapter2
) : WebServiceListener {

    override fun onResponse(response: String) {
        activity.runOnUiThread {
            try {
                val jsonObject = JSONObject(response)
                val status = jsonObject.getString("status")
                // On a non-OK status, both lists are left as they were.
                if (status == "OK") {
                    Log.e("LISTSSS", response)
                    // Both lists are cleared and filled together, so index i in one always matches
                    // index i in the other.
                    adapter.laboratoryList.clear()
                    adapter.laboratoryIDList.clear()
                    // A placeholder sits at index 0 with id "0", so choosing it yields "0" rather
                    // than a real laboratory.
                    adapter.laboratoryList.add(0, "Select Laboratory")
                    adapter.laboratoryIDList.add(0, "0")
                    // If "laboratorieslist" is missing, getJSONArray throws after the clear, so
                    // each list holds only its placeholder.
                    val jsonArray = jsonObject.getJSONArray("laboratorieslist")
                    for (i in 0 until jsonArray.length()) {
                        adapter.laboratoryList.add(jsonArray.getJSONObject(i).getString("laboratory_name"))
                        // For example, entries A with id 7 and B with id 9 give the names [Select
                        // Laboratory, A, B] and the ids [0, 7, 9].
                        adapter.laboratoryIDList.add(jsonArray.getJSONObject(i).getString("laboratory_id"))
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }
}
