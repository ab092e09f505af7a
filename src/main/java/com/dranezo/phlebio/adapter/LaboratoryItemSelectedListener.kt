/*
 * Writes the id of the laboratory chosen in the spinner into a shared Ref.ObjectRef, so whatever
 * holds the same ref sees the latest choice.
 */
package com.dranezo.phlebio.adapter

import android.view.View
import android.widget.AdapterView

import kotlin.jvm.internal.Ref

class LaboratoryItemSelectedListener internal constructor(
    private val laboratoryId: Ref.ObjectRef<String>,
    private val adapter: SampleRecyclarViewAdapter2
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The spinner position indexes laboratoryIDList directly, which relies on it running
        // parallel to laboratoryList. Position 0 gives "0".
        laboratoryId.element = adapter.laboratoryIDList.get(position).toString()
    }

    /**
     * When nothing is selected, the last id is left in place.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
