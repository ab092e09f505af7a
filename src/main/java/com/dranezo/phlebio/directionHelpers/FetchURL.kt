/*
 * doInBackground fetches the body on a worker thread and onPostExecute parses it on the main
 * thread. A failed download or a JSONException is only logged, and then the callback never runs;
 * the same holds when no route came back. The context is cast to TaskLoadedCallback at the call
 * itself, so any other context throws ClassCastException there.
 */
package com.dranezo.phlebio.directionHelpers

import android.content.Context
import android.graphics.Color
import android.os.AsyncTask
import android.util.Log

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolylineOptions

import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONException
import org.json.JSONObject

import java.io.IOException
import java.net.URI
import java.net.URL

/**
 * Downloads the Directions answer at the URL given to execute and hands the first route's line,
 * distance text and duration text to the context, which must be a TaskLoadedCallback.
 */
class FetchURL(private val mContext: Context) : AsyncTask<String, Void, String?>() {
    override fun doInBackground(vararg strings: String): String? {
        try {
            // OkHttp leaves the "|" between waypoints as it is; the URI quotes it as %7C.
            val url = URL(strings[0])
            // The five-argument URI constructor quotes characters that are not legal in each part
            // and drops any fragment.
            val encoded = URI(url.protocol, url.authority, url.path, url.query, null).toASCIIString()
            val response = OkHttpClient().newCall(Request.Builder().url(encoded).build()).execute()
            return response.body()!!.string()
        } catch (e: IOException) {
            Log.d("Background Task", e.toString())
        }
        // Null makes onPostExecute return at once without calling back.
        return null
    }

    override fun onPostExecute(data: String?) {
        if (data == null) return
        try {
            // An answer without a routes array, such as an error body, throws JSONException here,
            // which the catch below only logs.
            val routes = JSONObject(data).getJSONArray("routes")
            // No route (for example status ZERO_RESULTS): nothing is drawn.
            if (routes.length() == 0) return
            val route = routes.getJSONObject(0)
            // The stops are "via:" waypoints, so the route is one leg.
            val leg = route.getJSONArray("legs").getJSONObject(0)
            val distanceText = leg.getJSONObject("distance").getString("text")
            val durationText = leg.getJSONObject("duration").getString("text")
            val lineOptions = PolylineOptions()
            lineOptions.addAll(decodePoly(route.getJSONObject("overview_polyline").getString("points")))
            lineOptions.width(10f)
            lineOptions.color(Color.BLUE)
            (mContext as TaskLoadedCallback).onTaskDone(lineOptions, distanceText, durationText)
        } catch (e: JSONException) {
            Log.d("ParserTask", e.toString())
        }
    }

    /**
     * The encoded-polyline format: each coordinate is a zig-zag encoded delta in 1e-5 degrees,
     * written as 5-bit chunks + 63, with 0x20 set on every chunk but the last.
     */
    private fun decodePoly(encoded: String): List<LatLng> {
        val poly = ArrayList<LatLng>()
        var index = 0
        // Each call reads one value and leaves index on the first character of the next one, so
        // the calls alternate latitude and longitude.
        fun next(): Int {
            var b: Int
            var shift = 0
            var result = 0
            do {
                // For example 'A' (65) gives 2, below 0x20, so that value ends after one
                // character.
                b = encoded[index++].code - 63
                result = result or (b and 0x1f shl shift)
                shift += 5
            } while (b >= 0x20)
            // The low bit is the sign: 2 becomes 1, and 1 becomes -1, the inverse of 0.
            return if (result and 1 != 0) (result shr 1).inv() else result shr 1
        }
        var lat = 0
        var lng = 0
        while (index < encoded.length) {
            // The values are deltas, so lat and lng carry the running position in 1e-5 degrees;
            // 3850000 gives 38.5.
            lat += next()
            lng += next()
            poly.add(LatLng(lat / 1E5, lng / 1E5))
        }
        return poly
    }
}
