package com.dranezo.phlebio.activity

import android.app.Activity
import android.app.Dialog
import android.util.Log
import com.dranezo.phlebio.adapter.AddPatientAdapter
import com.dranezo.phlebio.application.MyApplication
import com.dranezo.phlebio.helper.PatientModel
import com.dranezo.phlebio.model.AddPatientData
import com.dranezo.phlebio.service.WebServiceListener
import org.json.JSONException
import org.json.JSONObject

/**
 * Applies the server reply to a regular-patient submit: updates the adapter row at position and
 * appends each returned patient to patientsArrayList.
 */
class RegularPatientSubmitListener(
    private val activity: Activity,
    private val dialog: Dialog,
    private val regularPatientActivity: RegularPatientActivity,
    private val holder: AddPatientAdapter.AddPatientAdapterViewHolder,
    private val position: Int
) : WebServiceListener {

    override fun onResponse(response: String) {
        Log.e("Change Status", response)
        // All work runs through runOnUiThread because it touches the dialog, the holder's views
        // and the activity's lists.
        activity.runOnUiThread {
            // Dismissed before parsing, so the dialog closes even when the reply is malformed or
            // the status is not OK.
            dialog.dismiss()
            try {
                val jsonObject = JSONObject(response)
                val Status = jsonObject.getString("status")
                // Only the exact string "OK" counts as success. A missing "status" key throws
                // JSONException, which is only logged and shows no alert.
                if (Status == "OK") {
                    dialog.dismiss()
                    val array = jsonObject.getJSONArray("patientdatadetails")
                    // Every element overwrites the same holder and mData[position], so with
                    // several elements the row ends up showing the last one, while each is
                    // appended to patientsArrayList. An empty array leaves everything unchanged.
                    for (i in 0 until array.length()) {
                        val object1 = array.getJSONObject(i)

                        val addPatientData = AddPatientData()

                        addPatientData.patient_id = object1.getString("patient_id")
                        addPatientData.patient_name = object1.getString("patient_name")
                        addPatientData.patient_dob = object1.getString("patient_dob")
                        addPatientData.patient_insurance_primary =
                            object1.getString("patient_insurance_primary")
                        addPatientData.patient_insurance_primary_id =
                            object1.getString("patient_insurance_primary_id")
                        addPatientData.patient_insurance_secondary =
                            object1.getString("patient_insurance_secondary")
                        addPatientData.patient_insurance_secondary_id =
                            object1.getString("patient_insurance_secondary_id")
                        // clientId comes from the activity, not from the response.
                        addPatientData.clientId = regularPatientActivity.clientId
                        regularPatientActivity.patientsArrayList.add(addPatientData)

                        // The row's views and mData[position] get the same values so the model
                        // matches what is shown. The cast throws ClassCastException if that entry
                        // is not a PatientModel.
                        holder.patientName.setText(object1.getString("patient_name"))
                        holder.patientDob.setText(object1.getString("patient_dob"))
                        holder.etPatientId.setText(object1.getString("patient_id"))
                        (regularPatientActivity.mData[position] as PatientModel).name =
                            object1.getString("patient_name")
                        (regularPatientActivity.mData[position]  as PatientModel).dob =
                            object1.getString("patient_dob")
                        (regularPatientActivity.mData[position]  as PatientModel).pid =
                            object1.getString("patient_id")
                        (regularPatientActivity.mData[position]  as PatientModel).patient_insurance_primary =
                            object1.getString("patient_insurance_primary")
                        (regularPatientActivity.mData[position]  as PatientModel).patient_insurance_primary_id =
                            object1.getString("patient_insurance_primary_id")
                        (regularPatientActivity.mData[position]  as PatientModel).patient_insurance_secondary =
                            object1.getString("patient_insurance_secondary")
                        (regularPatientActivity.mData[position]  as PatientModel).patient_insurance_secondary_id =
                            object1.getString("patient_insurance_secondary_id")
                        holder.et_primaryIsurance.setText(object1.getString("patient_insurance_primary"))
                        holder.et_primaryIsuranceNumber.setText(object1.getString("patient_insurance_primary_id"))
                        holder.et_secondaryIsurance.setText(object1.getString("patient_insurance_secondary"))
                        holder.et_secondaryIsuranceNumber.setText(object1.getString("patient_insurance_secondary_id"))

                        // "1" identifies this screen to swapData; PatientAddSubmitListener passes
                        // "2". This runs once per array element.
                        regularPatientActivity.mAdapter!!.swapData(
                            regularPatientActivity.mData,
                            regularPatientActivity.patientsArrayList,
                            regularPatientActivity.tubeDataArrayList,
                            regularPatientActivity.mRecyclerView,
                            "1",
                            regularPatientActivity.galleryaccessinapp,
                            regularPatientActivity.labtestrequired,
                            regularPatientActivity.hidepatientdxcodeinapp,
                            regularPatientActivity.hidepatientproviderinapp,
                            regularPatientActivity.hidepatientinsuranceinapp,
                            regularPatientActivity.apphidereqincollectscreen,
                            regularPatientActivity.apphidereturnvisitincollectscreen,
                            regularPatientActivity.apphidelabtestincollectscreen,
                            regularPatientActivity.strArray,
                            regularPatientActivity.fullltubeStr,
                            regularPatientActivity.fulllabtestStr,
                            regularPatientActivity.dobStatus
                        )


                    }
                } else {


                    MyApplication.errorAlert(activity, "Couldn't add Patient", "Added Patient Status")

                }
            } catch (e: JSONException) {
                // A missing key stops the loop partway, leaving earlier elements already applied
                // and giving the user no alert.
                Log.e("fffffff", e.toString())
                e.printStackTrace()
            }
        }

    }
}
