/*
 * Callback that receives the Location a service fix reports.
 */
package com.dranezo.phlebio.service

import android.location.Location

interface OnFirstLocationFoundListener {
    fun onFirstLocationFound(location: Location)
}
