package com.dranezo.phlebio.activity

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import com.dranezo.phlebio.adapter.AddPatientAdapter

/**
 * Holds the patient-entry dialog's views plus the row position, so a click hands them all to
 * PatientAddActivity.onSubmitClick along with the clicked view.
 */
class PatientAddSubmitClickListener(
    private val editText: EditText,
    private val et_patientId: EditText,
    private val radioGroupSex: RadioGroup,
    private val patientAddActivity: PatientAddActivity,
    private val editText2: EditText,
    private val editText3: EditText,
    private val editText6: EditText,
    private val editText7: EditText,
    private val editText8: EditText,
    private val editText10: EditText,
    private val et_postal: EditText,
    private val et_city: EditText,
    private val et_country: EditText,
    private val et_State: EditText,
    private val editText4: EditText,
    private val editText5: EditText,
    private val editText12: EditText,
    private val editText13: EditText,
    private val dialog: Dialog,
    private val et_search: EditText,
    private val holder: AddPatientAdapter.AddPatientAdapterViewHolder,
    private val activity: Activity,
    private val et_patientIdState: EditText,
    private val position: Int
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Argument order must match onSubmitClick's parameter list exactly; most parameters are
        // EditText, so a swapped pair still compiles.
        PatientAddActivity.onSubmitClick(editText,et_patientId,radioGroupSex,patientAddActivity,editText2,editText3,editText6,editText7,
        editText8,editText10,et_postal,et_city,et_country,et_State,editText4,editText5,editText12,editText13,dialog,et_search,
        holder,activity,et_patientIdState,position,v)
    }
}
