package com.dranezo.phlebio.service

/**
 * Receives the full response body text on a background thread, for any HTTP status.
 */
interface WebServiceListener {
    fun onResponse(response: String)
}
