/*
 * Runs a multi-row collect form. onCreate reads the client, order and title from the intent, fills
 * the draw date and time with now, and builds AddPatientAdapter over mData, patientsArrayList and
 * tubeDataArrayList with one blank row. getPatient and get_collectedTude both start from onCreate
 * and may answer in either order. Each fills its list or the screen flags on the main thread, then
 * calls swapData, the one path by which lists and flag values reach the adapter. A new patient
 * goes through showDialogAddPatation, onSubmitClick and PatientAddSubmitListener for the row the
 * adapter asked about.
 */
package com.dranezo.phlebio.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.dranezo.phlebio.R
import com.dranezo.phlebio.adapter.AddPatientAdapter
import com.dranezo.phlebio.application.AppConstants
import com.dranezo.phlebio.application.MyApplication
import com.dranezo.phlebio.helper.PatientModel
import com.dranezo.phlebio.helper.SharedPreferenceUtility
import com.dranezo.phlebio.interfaces.IMyPatientHandler
import com.dranezo.phlebio.model.AddPatientData
import com.dranezo.phlebio.model.TubeData
import com.dranezo.phlebio.model.TubeeModel
import com.dranezo.phlebio.model.dex.DxcodeItem
import com.dranezo.phlebio.service.WebServiceHandler
import com.dranezo.phlebio.service.WebServiceListener

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

/**
 * Collect screen of a facility visit: one row per patient drawn, each picked from the client's
 * patients or added as a new one. The rows run in AddPatientAdapter's mode "2"; Update sends all
 * rows as one collection, as RegularPatientActivity does.
 */
class PatientAddActivity : AppCompatActivity(), IMyPatientHandler {

    /**
     * Replaced in removeRow; swapData reaches it with !!, so it must be set before the first
     * swapData.
     */
    var mAdapter: AddPatientAdapter? = null
    lateinit var mRecyclerView: RecyclerView
    private lateinit var etcymnder: EditText
    private lateinit var ettime: EditText
    var clientId = ""
    var otderId = ""
    var ppname = ""
    /**
     * The rows, one PatientModel each; the Update checks and submitCollection read them in list
     * order.
     */
    var mData = ArrayList<PatientModel>()
    val patientsArrayList = ArrayList<AddPatientData>()
    val tubeDataArrayList = ArrayList<TubeData>()
    var strArray = ArrayList<String>()
    var fullltubeStr = ""
    var fulllabtestStr = ""
    /**
     * Defaults until getpatientsdata answers, the same as RegularPatientActivity's.
     */
    var galleryaccessinapp = 1
    var labtestrequired = 0
    var hidepatientdxcodeinapp = 1
    var hidepatientproviderinapp = 1
    var hidepatientinsuranceinapp = 0
    var apphidereqincollectscreen = 0
    var apphidereturnvisitincollectscreen = 1
    var apphidelabtestincollectscreen = 0
    var dobStatus = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_patient_add)
        // A missing extra turns into the text "null", because toString is called on the nullable
        // result.
        clientId = intent.getStringExtra("clientId").toString()
        otderId = intent.getStringExtra("otderId").toString()
        ppname = intent.getStringExtra("ppname").toString()
        findViewById<TextView>(R.id.txtTitle).text = ppname
        findViewById<TextView>(R.id.txtOrder).text = "Change the order status for #Order-$otderId"
        etcymnder = findViewById(R.id.etcymnder)
        ettime = findViewById(R.id.ettime)
        // Locale.US keeps the digits ASCII; the date is "MM/dd/yyyy" and the time is 24-hour
        // "HH:mm".
        etcymnder.setText(SimpleDateFormat("MM/dd/yyyy", Locale.US).format(Date()))
        ettime.setText(SimpleDateFormat("HH:mm", Locale.US).format(Date()))
        etcymnder.setOnClickListener { calender(etcymnder) }
        ettime.setOnClickListener {
            val c = Calendar.getInstance()
            // The true argument shows a 24-hour clock. The picker starts at the current time, not
            // at the field's value.
            TimePickerDialog(this, { _, hour, minute ->
                ettime.setText(String.format(Locale.US, "%02d:%02d", hour, minute))
            }, c[Calendar.HOUR_OF_DAY], c[Calendar.MINUTE], true).show()
        }

        mRecyclerView = findViewById(R.id.recyclerView)
        // With reverseLayout true, position 0 sits at the bottom, so each appended row appears on
        // top.
        mRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, true)
        mAdapter = AddPatientAdapter(this, mData, patientsArrayList, tubeDataArrayList, this, clientId)
        mRecyclerView.adapter = mAdapter
        mData.add(blankRow())
        swapData()

        // Each tap appends one blank row after the existing ones.
        findViewById<View>(R.id.btnAddRow).setOnClickListener {
            mData.add(blankRow())
            swapData()
        }
        findViewById<Button>(R.id.btnCancel).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.btnUpdate).setOnClickListener {
            // The first failing row stops the submit, so one message shows at a time.
            for (drow in mData) {
                if (drow.name == "") {
                    Toast.makeText(this, "Please Select Patient Name", Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }
                // Rows hold the text "Select Locality" where a locality was not picked.
                if (drow.locaLITY == "Select Locality") {
                    Toast.makeText(this, "Please Select Draw Locality", Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }
                // Both "" and the JSON empty list "[]" count as no tests. labtestrequired is 1
                // only when getPatient set it.
                if (labtestrequired == 1 && (drow.tubeModelsItems == "" || drow.tubeModelsItems == "[]")) {
                    Toast.makeText(this, "Please Select Test Collected", Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }
            }
            submitCollection()
        }
        getPatient()
        get_collectedTude()
    }

    /**
     * Eighteen empty fields; an empty name is what the Update check treats as no patient picked.
     */
    private fun blankRow() = PatientModel("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "")

    /**
     * The flags are Ints passed by value, so a flag changed by getPatient reaches the adapter only
     * through this call. The literal "2" picks the adapter's mode.
     */
    private fun swapData() {
        mAdapter!!.swapData(mData, patientsArrayList, tubeDataArrayList, mRecyclerView, "2", galleryaccessinapp, labtestrequired,
            hidepatientdxcodeinapp, hidepatientproviderinapp, hidepatientinsuranceinapp, apphidereqincollectscreen,
            apphidereturnvisitincollectscreen, apphidelabtestincollectscreen, strArray, fullltubeStr, fulllabtestStr, dobStatus)
    }

    /**
     * Writes the picked date as "MM/dd/yyyy".
     */
    fun calender(editText: EditText) {
        val c = Calendar.getInstance()
        // DatePicker months start at 0, hence the +1: the third month's fifth day gives "03/05/"
        // followed by the year. The picker opens on today.
        DatePickerDialog(this, { _, year, month, day ->
            editText.setText(String.format(Locale.US, "%02d/%02d/%d", month + 1, day, year))
        }, c[Calendar.YEAR], c[Calendar.MONTH], c[Calendar.DAY_OF_MONTH]).show()
    }

    /**
     * The screen flags and the client's patients, whom the rows' patient search offers.
     */
    private fun getPatient() {
        // Names and values pair up by index.
        val builder = WebServiceHandler.createBuilder(arrayOf("client_id"), arrayOf(clientId))
        val webServiceHandler = WebServiceHandler(this)
        webServiceHandler.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("Clients", response)
                // Fields, lists and the adapter are changed only inside this block on the main
                // thread.
                runOnUiThread {
                    try {
                        val jsonObject = JSONObject(response)
                        if (jsonObject.getString("status") == "OK") {
                            // optInt falls back to the current value, so a missing key keeps the
                            // default. A response without "galleryaccessinapp" leaves it at 1.
                            galleryaccessinapp = jsonObject.optInt("galleryaccessinapp", galleryaccessinapp)
                            hidepatientdxcodeinapp = jsonObject.optInt("hidepatientdxcodeinapp", hidepatientdxcodeinapp)
                            hidepatientproviderinapp = jsonObject.optInt("hidepatientproviderinapp", hidepatientproviderinapp)
                            hidepatientinsuranceinapp = jsonObject.optInt("hidepatientinsuranceinapp", hidepatientinsuranceinapp)
                            apphidereturnvisitincollectscreen = jsonObject.optInt("apphidereturnvisitincollectscreen", apphidereturnvisitincollectscreen)
                            // The field is filled from a key with a different name.
                            dobStatus = jsonObject.optInt("appeditpatientdobcollectscreen", dobStatus)
                            apphidelabtestincollectscreen = jsonObject.optInt("apphidelabtestincollectscreen", apphidelabtestincollectscreen)
                            // As on the regular collect screen, tests are required only where they are shown.
                            if (apphidelabtestincollectscreen == 1) {
                                labtestrequired = jsonObject.optInt("labtestrequired", labtestrequired)
                            }
                            apphidereqincollectscreen = jsonObject.optInt("apphidereqincollectscreen", apphidereqincollectscreen)
                            // A missing "patientdatadetails" throws into the catch below. The
                            // flags already read stay in the fields, but swapData is skipped.
                            val patientArray = jsonObject.getJSONObject("patientdatadetails").optJSONArray("patientdata")
                            // When "patientdata" is absent, the loop runs zero times.
                            for (i in 0 until (patientArray?.length() ?: 0)) {
                                val patientObject = patientArray!!.getJSONObject(i)
                                val patientData = AddPatientData()
                                // If a patient lacks one of these keys, the loop ends through the
                                // catch. Patients added before it stay in the list, but the
                                // adapter is not refreshed.
                                patientData.patient_id = patientObject.getString("patient_id")
                                patientData.patient_name = patientObject.getString("patient_name")
                                patientData.patient_dob = patientObject.getString("patient_dob")
                                patientData.patient_insurance_primary = patientObject.getString("patient_insurance_primary")
                                patientData.patient_insurance_primary_id = patientObject.getString("patient_insurance_primary_id")
                                patientData.patient_insurance_secondary = patientObject.getString("patient_insurance_secondary")
                                patientData.patient_insurance_secondary_id = patientObject.getString("patient_insurance_secondary_id")
                                patientData.clientId = clientId
                                patientsArrayList.add(patientData)
                            }
                            swapData()
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        })
        webServiceHandler.post(AppConstants.URL_GET_PATIENTS_DATA, builder, true)
    }

    /**
     * The order's lab tests, which the rows offer as tests collected.
     */
    fun get_collectedTude() {
        // The technician id comes from the stored PREF_USER_ID.
        val builder = WebServiceHandler.createBuilder(
            arrayOf("client_id", "tech_id", "order_id"),
            arrayOf(clientId, SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, ""), otderId)
        )
        val webServiceHandler = WebServiceHandler(this)
        webServiceHandler.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("Clients labtestdata", response)
                runOnUiThread {
                    try {
                        val jsonObject = JSONObject(response)
                        if (jsonObject.getString("status") == "OK") {
                            // A missing "labtestdata" throws into the catch, and no tests are
                            // added.
                            val jsonArray = jsonObject.getJSONArray("labtestdata")
                            for (i in 0 until jsonArray.length()) {
                                val tubeData = TubeData()
                                // tubeName holds the test code and tubeId holds the lab test id.
                                tubeData.tubeName = jsonArray.getJSONObject(i).getString("test_code")
                                tubeData.tubeId = jsonArray.getJSONObject(i).getInt("labtest_id")
                                tubeDataArrayList.add(tubeData)
                            }
                            swapData()
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        })
        webServiceHandler.post(AppConstants.URL_testcollectedlist, builder, true)
    }

    /**
     * Sends every row in one request, in RegularPatientActivity's encodings: ids and localities
     * comma-joined, tubes as pid_qty_tid_collectedid joined by "@", the first row's insurance,
     * DOB, notes and req, and one "attachment[]" part per row photo.
     */
    private fun submitCollection() {
        val gson = Gson()
        // Each list is built with a leading separator that substring(1) drops later: ",12,15"
        // becomes "12,15".
        var pids = ""
        var localities = ""
        var tubes = ""
        var dx = ""
        var providers = ""
        for (drow in mData) {
            pids += "," + drow.pid
            localities += "," + drow.locaLITY
            // "select provider" is skipped along with the empty provider, so only picked providers
            // are sent.
            if (drow.provider_name != "" && drow.provider_name != "select provider") {
                providers += "," + drow.provider_name
            }
            if (drow.dexname != "") {
                // dexname holds a JSON list of DxcodeItem. The token class gives Gson the list
                // type, and each item's value is appended.
                for (item in gson.fromJson<ArrayList<DxcodeItem>>(drow.dexname, PatientAddDxcodeListToken().type)) {
                    dx += "," + item.value
                }
            }
            if (drow.tubeModelsItems != "") {
                for (tuee in gson.fromJson<ArrayList<TubeeModel>>(drow.tubeModelsItems, PatientAddTubeeListToken().type)) {
                    // An empty quantity is sent as the text "null". Row pid 12 with test 5,
                    // collected id 7 and quantity "2" adds "@12_2_5_7"; with no quantity it adds
                    // "@12_null_5_7".
                    val qty = if (tuee.qty == "") "null" else tuee.qty
                    tubes += "@" + drow.pid + "_" + qty + "_" + tuee.tid + "_" + tuee.collectedid
                }
            }
        }
        // Insurance, DOB, note, req and the lab test list come from the first row only; other
        // rows' values for these are not sent.
        val first = mData[0]
        // Values line up with names by index. Empty tube and provider lists, and a null
        // checkedList, go out as a single space. dxcode is a space followed by the comma list, so
        // codes a and b give " ,a,b".
        val builder = WebServiceHandler.createMultiPartBuilder(
            arrayOf(
                "tech_id", "client_id", "patient_ids", "orderids", "draw_date", "draw_locality",
                "tube_drawn", "latitude", "longitude", "dxcode", "providerlist", "primary_insurance_id",
                "primary_insurance_name", "secondary_insurance_id", "secondary_insurance_name", "dob", "notes", "req",
                "labtestlist", "apptype", "current_date"
            ),
            arrayOf(
                SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, ""),
                clientId, pids.substring(1), otderId, etcymnder.text.toString() + ettime.text, localities.substring(1),
                if (tubes == "") " " else tubes.substring(1),
                SharedPreferenceUtility.getInstance().get(AppConstants.PREF_LAT, ""),
                SharedPreferenceUtility.getInstance().get(AppConstants.PREF_LONG, ""),
                " $dx", if (providers == "") " " else providers.substring(1), first.patient_insurance_primary_id,
                first.patient_insurance_primary, first.patient_insurance_secondary_id, first.patient_insurance_secondary,
                first.dob, first.note, first.req, first.checkedList ?: " ", "android",
                SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).format(Date())
            )
        )
        // One part per row with a photo. fileData[0] is used as the file name and fileData[1] as
        // the media type. The name is prefixed with the row's pid, so pid 12 with "img.jpg" is
        // sent as "12_img.jpg".
        for (drow in mData) {
            if (drow.image != "") {
                val fileData = WebServiceHandler.getFileNameAndType(drow.image)
                builder.addFormDataPart(
                    "attachment[]", drow.pid + "_" + fileData[0],
                    RequestBody.create(MediaType.parse(fileData[1]), File(drow.image))
                )
            }
        }
        val webServiceHandler = WebServiceHandler(this)
        webServiceHandler.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("AddMSG", response)
                runOnUiThread {
                    try {
                        val jsonObject = JSONObject(response)
                        // The message is read before the status. If the reply has no "message", it
                        // falls into the catch and no alert shows.
                        val message = jsonObject.getString("message")
                        if (jsonObject.getString("status") == "OK") {
                            MyApplication.singleActionWarningAlert(
                                this@PatientAddActivity, message, "Orders", "Ok",
                                R.drawable.ic_circle_success, R.color.fancyColorSuccess
                            ) {
                                // Leaves the screen only after the success alert is acknowledged.
                                onBackPressed()
                            }
                        } else {
                            // On failure the rows stay as they are, so Update can be tapped again.
                            MyApplication.errorAlert(this@PatientAddActivity, message, "Orders")
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        })
        webServiceHandler.postMultiPart(AppConstants.URL_collectpatientdata, builder)
    }

    override fun selectPatientName(data: ArrayList<AddPatientData>) {
    }

    override fun selectTubeName(data: ArrayList<TubeData>, holder: AddPatientAdapter.AddPatientAdapterViewHolder) {
    }

    override fun addNewPatent(data: ArrayList<AddPatientData>, holder: AddPatientAdapter.AddPatientAdapterViewHolder, position: Int) {
        // Opens the add-patient dialog for the row that asked, kept as its holder and position.
        showDialogAddPatation(holder, position)
    }

    override fun removeRow(position: Int) {
        // As on the regular screen, a new adapter takes the rows: the old one's holders would
        // still write to positions that no longer exist.
        mData.removeAt(position)
        // Rows after the removed one move down one index.
        mAdapter = AddPatientAdapter(this, mData, patientsArrayList, tubeDataArrayList, this, clientId)
        mRecyclerView.adapter = mAdapter
        swapData()
    }

    /**
     * The add-patient dialog. Its fields go to onSubmitClick through PatientAddSubmitClickListener.
     * Insurance and ethnicity are typed, not picked from lists here; a row's insurance can be
     * picked later in the row itself.
     */
    private fun showDialogAddPatation(holder: AddPatientAdapter.AddPatientAdapterViewHolder, position: Int) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.add_patient_pop_row)
        // The transparent window background lets the layout's own shape show, and MATCH_PARENT
        // makes the dialog full width.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // The dialog's own btnSubmit is hidden, so btnUpdate is its only submit.
        for (id in intArrayOf(R.id.spinner_priary_no, R.id.spinner_secondary, R.id.spinner_enthicity, R.id.btnSubmit)) {
            dialog.findViewById<View>(id).visibility = View.GONE
        }
        val etDob = dialog.findViewById<EditText>(R.id.etPatientDob)
        // Filled by calender, so the DOB is sent as "MM/dd/yyyy".
        etDob.setOnClickListener { calender(etDob) }
        dialog.findViewById<Button>(R.id.btnCancel).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<Button>(R.id.btnUpdate).setOnClickListener(
            PatientAddSubmitClickListener(
                dialog.findViewById(R.id.etFirstName),
                dialog.findViewById(R.id.etMRN),
                dialog.findViewById(R.id.radioGroup1),
                this,
                dialog.findViewById(R.id.etMiddleName),
                dialog.findViewById(R.id.etLastName),
                etDob,
                dialog.findViewById(R.id.etprimaryGrp),
                dialog.findViewById(R.id.etprimarysingle),
                dialog.findViewById(R.id.etpsecondaaryGrp),
                dialog.findViewById(R.id.etZip),
                dialog.findViewById(R.id.etCity),
                dialog.findViewById(R.id.etStreetAddress),
                dialog.findViewById(R.id.etState),
                dialog.findViewById(R.id.etsecondarysingle),
                dialog.findViewById(R.id.etRace),
                dialog.findViewById(R.id.etRoom),
                dialog.findViewById(R.id.etFloor),
                dialog,
                dialog.findViewById(R.id.etStation),
                holder,
                this,
                dialog.findViewById(R.id.etBed),
                position
            )
        )
        dialog.show()
    }

    companion object {
        /**
         * Checks the add-patient dialog and sends addpatientdata; PatientAddSubmitListener puts the
         * new patient into the row at position. The fields are those showDialogAddPatation names.
         */
        fun onSubmitClick(
            etFirstName: EditText, etMRN: EditText, radioGroupSex: RadioGroup, act: PatientAddActivity,
            etMiddleName: EditText, etLastName: EditText, etDob: EditText, etprimaryGrp: EditText, etprimarysingle: EditText,
            etpsecondaaryGrp: EditText, etZip: EditText, etCity: EditText, etStreetAddress: EditText, etState: EditText,
            etsecondarysingle: EditText, etRace: EditText, etRoom: EditText, etFloor: EditText, dialog: Dialog,
            etStation: EditText, holder: AddPatientAdapter.AddPatientAdapterViewHolder, activity: Activity,
            etBed: EditText, position: Int, v: View?
        ) {
            // trim drops leading and trailing characters at or below a space, which covers spaces
            // and control characters.
            val text = { e: EditText -> e.text.toString().trim { it <= ' ' } }
            // Checks run in order: first name, last name, DOB. The first one that fails marks its
            // field and returns, leaving the dialog open. Every other field is optional and is
            // sent trimmed, possibly empty.
            if (TextUtils.isEmpty(text(etFirstName))) {
                etFirstName.error = "Enter Patient First Name"
                Toast.makeText(activity, "Enter Patient First Name", Toast.LENGTH_LONG).show()
                return
            } else if (TextUtils.isEmpty(text(etLastName))) {
                etLastName.error = "Enter Patient Last Name"
                Toast.makeText(activity, "Enter Patient Last Name", Toast.LENGTH_LONG).show()
                return
            } else if (TextUtils.isEmpty(text(etDob))) {
                etDob.error = "Select Date of Birth"
                Toast.makeText(activity, "Select Date of Birth", Toast.LENGTH_LONG).show()
                return
            }
            // patient_gender: Male 1, Female 2, Other 3, none -1.
            val gender = when (radioGroupSex.findViewById<RadioButton>(radioGroupSex.checkedRadioButtonId)?.text.toString()) {
                "Male" -> 1
                "Female" -> 2
                "Other" -> 3
                else -> -1
            }
            // With no sex checked, checkedRadioButtonId is -1, the lookup finds nothing, and the
            // text reads "null", so gender is -1. Gender is sent as its digits, for example "2".
            val builder = WebServiceHandler.createBuilder(
                arrayOf(
                    "client_id", "patient_first_name", "patient_middle_name", "patient_last_name", "patient_dob",
                    "patient_gender", "primary_insurance_group_no", "primary_insurance_name", "secondary_insurance_group_no",
                    "secondary_insurance_name", "streetAddress", "state", "city", "zip", "mrn", "race", "room",
                    "station", "floor", "bed"
                ),
                arrayOf(
                    act.clientId, text(etFirstName), text(etMiddleName), text(etLastName), text(etDob),
                    "" + gender, text(etprimaryGrp), text(etprimarysingle), text(etpsecondaaryGrp),
                    text(etsecondarysingle), text(etStreetAddress), text(etState), text(etCity), text(etZip), text(etMRN), text(etRace), text(etRoom),
                    text(etStation), text(etFloor), text(etBed)
                )
            )
            val webServiceHandler = WebServiceHandler(activity)
            // This function does not close the dialog; it is handed on with the row's holder and
            // position.
            webServiceHandler.setServiceListener(PatientAddSubmitListener(activity, dialog, act, holder, position))
            webServiceHandler.post(AppConstants.URL_ADD_PATIENT_DATA, builder, true)
        }
    }
}
