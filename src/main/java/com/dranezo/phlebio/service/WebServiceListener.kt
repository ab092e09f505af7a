package com.dranezo.phlebio.service

/**
 * Receives the full response body text on a background thread, for any HTTP status, or a NOT_OK
 * answer with the error when the request fails.
 */
interface WebServiceListener {
    fun onResponse(response: String)
}
