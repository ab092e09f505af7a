/*
 * Passes the row's position and the whole list, which may be null, rather than the patient itself.
 */
package com.dranezo.phlebio.interfaces

import com.dranezo.phlebio.model.Patient

/**
 * Told when a patient row is ticked (type true) or unticked.
 */
interface RecyclarLister {
    fun getList(type: Boolean, position: Int, clientsArrayList: ArrayList<Patient>?)
}
