/*
 * The adapter passes its current data list and, for row actions, that row's view holder and
 * position, so the handler can change the row's views directly; removeRow gets only the position.
 */
package com.dranezo.phlebio.interfaces

import com.dranezo.phlebio.adapter.AddPatientAdapter
import com.dranezo.phlebio.model.AddPatientData
import com.dranezo.phlebio.model.TubeData

/**
 * The collect screen's side of AddPatientAdapter's row actions.
 */
interface IMyPatientHandler {
    fun selectPatientName(data: ArrayList<AddPatientData>)
    fun selectTubeName(data: ArrayList<TubeData>, holder: AddPatientAdapter.AddPatientAdapterViewHolder)
    fun addNewPatent(data: ArrayList<AddPatientData>, holder: AddPatientAdapter.AddPatientAdapterViewHolder, position: Int)
    fun removeRow(position: Int)
}
