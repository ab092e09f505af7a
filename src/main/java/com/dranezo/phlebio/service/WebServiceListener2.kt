/*
 * Declares one callback that takes a response as a string.
 */
package com.dranezo.phlebio.service

interface WebServiceListener2 {
    fun onResponse(response: String)
}
