/*
 * Connects a patient form's submit button to PatientAddActivity.onSubmitClick. The constructor
 * captures the form's EditTexts, the sex RadioGroup, the dialog, the row holder and the row
 * position, and each click passes all of them plus the clicked view. The class keeps no state
 * beyond these references.
 */
package com.dranezo.phlebio.activity

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import com.dranezo.phlebio.adapter.AddPatientAdapter

class PatientAddSubmitClickListener(
    private val etFirstName: EditText,
    private val etMRN: EditText,
    private val radioGroupSex: RadioGroup,
    private val patientAddActivity: PatientAddActivity,
    private val etMiddleName: EditText,
    private val etLastName: EditText,
    private val etDob: EditText,
    private val etprimaryGrp: EditText,
    private val etprimarysingle: EditText,
    private val etpsecondaaryGrp: EditText,
    private val etZip: EditText,
    private val etCity: EditText,
    private val etStreetAddress: EditText,
    private val etState: EditText,
    private val etsecondarysingle: EditText,
    private val etRace: EditText,
    private val etRoom: EditText,
    private val etFloor: EditText,
    private val dialog: Dialog,
    private val etStation: EditText,
    private val holder: AddPatientAdapter.AddPatientAdapterViewHolder,
    private val activity: Activity,
    private val etBed: EditText,
    private val position: Int
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // The argument order must match onSubmitClick's parameters exactly, because most of them
        // are EditTexts and a swapped pair would still compile but read the wrong field.
        PatientAddActivity.onSubmitClick(etFirstName,etMRN,radioGroupSex,patientAddActivity,etMiddleName,etLastName,etDob,etprimaryGrp,
        etprimarysingle,etpsecondaaryGrp,etZip,etCity,etStreetAddress,etState,etsecondarysingle,etRace,etRoom,etFloor,dialog,etStation,
        holder,activity,etBed,position,v)
    }
}
