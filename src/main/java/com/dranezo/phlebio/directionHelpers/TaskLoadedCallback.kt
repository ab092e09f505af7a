/*
 * Each value arrives as Any?, so the receiver must cast it to the type listed above.
 */
package com.dranezo.phlebio.directionHelpers

/**
 * Gets FetchURL's route: values[0] is the PolylineOptions, values[1] the distance text and
 * values[2] the duration text.
 */
interface TaskLoadedCallback {
    fun onTaskDone(vararg values: Any?)
}
