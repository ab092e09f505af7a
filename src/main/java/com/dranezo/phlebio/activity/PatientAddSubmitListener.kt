/*
 * Handles the server's reply to an add-patient request. On the UI thread it dismisses the dialog
 * and parses the JSON. For each entry in patientdatadetails it builds an AddPatientData, appends
 * it to the activity's patientsArrayList, and copies the same fields into the submitted row's
 * views and into mData[position]. It then passes the activity's lists and flags back to the
 * adapter through swapData with the literal "2". A status other than OK shows an error alert, and
 * a JSON parse failure is only logged.
 */
package com.dranezo.phlebio.activity

import android.app.Activity
import android.app.Dialog
import android.util.Log
import com.dranezo.phlebio.adapter.AddPatientAdapter
import com.dranezo.phlebio.application.MyApplication
import com.dranezo.phlebio.model.AddPatientData
import com.dranezo.phlebio.service.WebServiceListener
import org.json.JSONException
import org.json.JSONObject

/**
 * holder and position identify the one adapter row whose form was submitted, and every parsed
 * entry is written into that same row.
 */
class PatientAddSubmitListener(
    private val activity: Activity,
    private val dialog: Dialog,
    private val patientAddActivity: PatientAddActivity,
    private val holder: AddPatientAdapter.AddPatientAdapterViewHolder,
    private val position: Int
) : WebServiceListener {

    /**
     * The raw body is logged first, and everything else is posted with runOnUiThread because it
     * changes views and the adapter's backing lists.
     */
    override fun onResponse(response: String) {
        Log.e("Change status", response)
        activity.runOnUiThread {
            // Dismissing before parsing means the dialog closes even when the status is not OK or
            // the JSON throws.
            dialog.dismiss()
            try {
                val jsonObject = JSONObject(response)
                // A missing status key throws JSONException, which goes to the catch below and
                // leaves the row and the lists untouched.
                val status = jsonObject.getString("status")
                if (status == "OK") {
                    dialog.dismiss()
                    // A missing array also throws, while an empty array runs no iterations, so
                    // nothing is added and swapData is never called.
                    val array = jsonObject.getJSONArray("patientdatadetails")
                    for (i in 0 until array.length()) {
                        val patientObject = array.getJSONObject(i)

                        val addPatientData = AddPatientData()

                        // Every key is read with getString, so one absent field throws partway
                        // through the loop; earlier entries stay applied and this entry is never
                        // added to patientsArrayList.
                        addPatientData.patient_id = patientObject.getString("patient_id")
                        addPatientData.patient_name = patientObject.getString("patient_name")
                        addPatientData.patient_dob = patientObject.getString("patient_dob")
                        addPatientData.patient_insurance_primary =
                            patientObject.getString("patient_insurance_primary")
                        addPatientData.patient_insurance_primary_id =
                            patientObject.getString("patient_insurance_primary_id")
                        addPatientData.patient_insurance_secondary =
                            patientObject.getString("patient_insurance_secondary")
                        addPatientData.patient_insurance_secondary_id =
                            patientObject.getString("patient_insurance_secondary_id")
                        // clientId comes from the activity, not from the response, so the new
                        // patient is tagged with the current client.
                        addPatientData.clientId = patientAddActivity.clientId
                        // This appends without checking for duplicates, so each successful
                        // response adds to patientsArrayList.
                        patientAddActivity.patientsArrayList.add(addPatientData)

                        // The row's views and mData[position] get the same values so the model
                        // matches what is shown.
                        holder.patientName.setText(patientObject.getString("patient_name"))
                        holder.patientDob.setText(patientObject.getString("patient_dob"))
                        holder.etPatientId.setText(patientObject.getString("patient_id"))
                        // Each iteration overwrites the same mData[position]. With two entries,
                        // the row ends up holding the second one. A position outside mData's range
                        // throws here.
                        patientAddActivity.mData[position].name =
                            patientObject.getString("patient_name")
                        patientAddActivity.mData[position].dob =
                            patientObject.getString("patient_dob")
                        patientAddActivity.mData[position].pid =
                            patientObject.getString("patient_id")
                        patientAddActivity.mData[position].patient_insurance_primary =
                            patientObject.getString("patient_insurance_primary")
                        patientAddActivity.mData[position].patient_insurance_primary_id =
                            patientObject.getString("patient_insurance_primary_id")
                        patientAddActivity.mData[position].patient_insurance_secondary =
                            patientObject.getString("patient_insurance_secondary")
                        patientAddActivity.mData[position].patient_insurance_secondary_id =
                            patientObject.getString("patient_insurance_secondary_id")
                        holder.et_primaryIsurance.setText(patientObject.getString("patient_insurance_primary"))
                        holder.et_primaryIsuranceNumber.setText(patientObject.getString("patient_insurance_primary_id"))
                        holder.et_secondaryIsurance.setText(patientObject.getString("patient_insurance_secondary"))
                        holder.et_secondaryIsuranceNumber.setText(patientObject.getString("patient_insurance_secondary_id"))

                        // swapData runs once per entry and receives the activity's whole state,
                        // including the enlarged patientsArrayList. mAdapter must already be set
                        // when the response arrives, or the !! throws.
                        patientAddActivity.mAdapter!!.swapData(
                            patientAddActivity.mData,
                            patientAddActivity.patientsArrayList,
                            patientAddActivity.tubeDataArrayList,
                            patientAddActivity.mRecyclerView,
                            "2",
                            patientAddActivity.galleryaccessinapp,
                            patientAddActivity.labtestrequired,
                            patientAddActivity.hidepatientdxcodeinapp,
                            patientAddActivity.hidepatientproviderinapp,
                            patientAddActivity.hidepatientinsuranceinapp,
                            patientAddActivity.apphidereqincollectscreen,
                            patientAddActivity.apphidereturnvisitincollectscreen,
                            patientAddActivity.apphidelabtestincollectscreen,
                            patientAddActivity.strArray,
                            patientAddActivity.fullltubeStr,
                            patientAddActivity.fulllabtestStr,
                            patientAddActivity.dobStatus
                        )


                    }
                } else {


                    // This branch runs for any status that is not exactly "OK", compared
                    // case-sensitively, and the row and the lists keep their previous values.
                    MyApplication.errorAlert(activity, "Couldn't add Patient", "Added Patient status")

                }
            } catch (e: JSONException) {
                // Parse errors only reach the log. The user sees no alert, and the dialog is
                // already dismissed.
                Log.e("fffffff", e.toString())
                e.printStackTrace()
            }
        }

    }
}
