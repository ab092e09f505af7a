/*
 * Records a missed blood draw for one order. It takes the client id, order id and a title from the
 * launching intent, and fetches two things in parallel: the client's patients (with tube data) and
 * a technician list. The user picks or adds a patient, sets the draw date, time and locality, and
 * may choose a new technician; submitData then posts all of it. getPatient and submitPatient fill
 * patientsArrayList, which the patient picker reads by position. gettechnicialn fills the parallel
 * techid and technaelist lists behind spinnercleint. Each response handler moves to the UI thread
 * before it touches views or the spinner's backing list.
 */
package com.dranezo.phlebio.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.dranezo.phlebio.R
import com.dranezo.phlebio.application.AppConstants
import com.dranezo.phlebio.application.MyApplication
import com.dranezo.phlebio.helper.PatientModel
import com.dranezo.phlebio.helper.SharedPreferenceUtility
import com.dranezo.phlebio.model.AddPatientData
import com.dranezo.phlebio.model.TechnicialModel
import com.dranezo.phlebio.model.TubeData
import com.dranezo.phlebio.service.WebServiceHandler
import com.dranezo.phlebio.service.WebServiceListener

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import org.json.JSONException
import org.json.JSONObject

class MissedDrawActivity : AppCompatActivity() {

    var etPatientName: EditText? = null
    var etPatientDob: EditText? = null
    private var txtTitle: TextView? = null
    private var ettime: EditText? = null
    private var etcymnder: EditText? = null
    private var txtOrder: TextView? = null
    var spinnercleint: Spinner? = null
    private var mListView: RecyclerView? = null
    var etPatientId: EditText? = null
    private var mDay = 0
    var spinnerLocality: Spinner? = null
    private var mMonth = 0
    /**
     * Patients in picker order. getPatient and submitPatient only append to it and nothing clears
     * it, so a dialog choice index is also an index into this list.
     */
    val patientsArrayList = ArrayList<AddPatientData>()
    private var btnUpdate: Button? = null
    private var btnCancel: Button? = null
    var tvAddPatient: TextView? = null
    private var mYear = 0
    /**
     * Filled from the testtubedata array in getPatient; in this activity its contents are only
     * written to the log.
     */
    private val tubeDataArrayList = ArrayList<TubeData>()
    private var mRecyclerView: RecyclerView? = null
    /**
     * Read from the intent in onCreate. It is sent as client_id by the patient fetch, the
     * add-patient call and the final submit, and it is stamped onto every AddPatientData built
     * here.
     */
    var clientId = ""
    var otderId = ""
    /**
     * Empty until a technician is chosen and empty again for the placeholder row, so submitData
     * sends an empty newtechnicianid unless a real technician is selected.
     */
    var selectedTechId = ""
    /**
     * Technician ids, index-aligned with technaelist. Index 0 is the placeholder, so the id for
     * spinner position n is techid[n].
     */
    var techid = ArrayList<String>()
    /**
     * Staging list filled while the technician response is parsed; its entries are copied into
     * techid and technaelist on the UI thread.
     */
    var techlist = ArrayList<TechnicialModel>()
    /**
     * Names shown by spinnercleint. The ArrayAdapter holds this list itself, so names appended
     * later appear once notifyDataSetChanged runs.
     */
    var technaelist = ArrayList<String>()
    var ppname = ""
    /**
     * Set only when a patient is picked in the list dialog; submitData sends the etPatientId text
     * instead.
     */
    var pid = ""
    var dialog: Dialog? = null
    var datepicker: DatePickerDialog? = null
    var progressbars: ProgressBar? = null
    var status: Int = 0
    private var mData: ArrayList<PatientModel> = ArrayList()

    val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_missed_draw)

        etcymnder = findViewById(R.id.etcymnder)
        spinnerLocality = findViewById(R.id.spinnerLocality)
        spinnercleint = findViewById(R.id.spinnercleint)
        btnCancel = findViewById(R.id.btnCancel)
        etPatientId = findViewById(R.id.etPatientId)
        btnUpdate = findViewById(R.id.btnSubmit)
        ettime = findViewById(R.id.ettime)
        etPatientDob = findViewById(R.id.etPatientDob)
        txtOrder = findViewById(R.id.txtOrder)
        tvAddPatient = findViewById(R.id.tvAddPatient)
        etPatientName = findViewById(R.id.etPatientName)
        txtTitle = findViewById(R.id.txtTitle)



        // getStringExtra gives null for a missing extra, and Kotlin's toString on a null reference
        // yields the text "null", so a missing extra becomes "null" rather than an empty string.
        clientId = intent.getStringExtra("clientId").toString()
        otderId = intent.getStringExtra("otderId").toString()
        ppname = intent.getStringExtra("ppname").toString()
        txtTitle!!.setText(ppname)
        txtOrder!!.setText("Change the order status for #Order-" + otderId)

        // Both requests start before the technician spinner gets its adapter further down this
        // method. The technician response casts spinnercleint's adapter back to ArrayAdapter, so
        // that adapter must be set before the response is handled.
        getPatient()
        gettechnicialn()

        // The patient name field is only a trigger for the picker; choosing a patient fills the
        // name, DOB and id fields together.
        etPatientName!!.setOnClickListener {
            showDialog()
        }
        etcymnder!!.setOnClickListener {
            show_Datepicker(etcymnder!!)
        }
        ettime!!.setOnClickListener {
            showCustomTimePicker(ettime!!)
        }
        tvAddPatient!!.setOnClickListener {
            showDialogAddPatation()
        }
        btnCancel!!.setOnClickListener {
            onBackPressed()
        }
        btnUpdate!!.setOnClickListener {

            // The patient id comes from the etPatientId text, which the picker or a newly added
            // patient fills. The locality is the text of whichever spinnerLocality item is
            // selected.
            submitData(this, otderId, etPatientId!!.text.toString(), spinnerLocality!!.selectedItem.toString())

        }
        // The adapter is built over technaelist, which at this point holds only the placeholder
        // row; technician names arrive later from gettechnicialn.
        val adapter = ArrayAdapter<String>(this@MissedDrawActivity, android.R.layout.simple_spinner_item, technaelist)
        adapter!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnercleint!!.adapter = adapter

        spinnercleint?.let {
            it.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // The position indexes techid directly. This works because techid and
                    // technaelist are filled in step, with a placeholder at index 0, so picking
                    // the placeholder gives an empty id.
                    selectedTechId = techid.get(position).toString()
                }
            }
        }
        var c = Calendar.getInstance()
        var hous = c.get(Calendar.HOUR_OF_DAY)
        var minuts = c.get(Calendar.MINUTE)
        var dateee = "" + hous + ":" + minuts
        try {

            val sdf = SimpleDateFormat("hh:mm:ss")

            val timeFormat = SimpleDateFormat("HH:mm:ss")
            // Prefills the time in 24-hour, zero-padded form, e.g. 2:05:09 pm becomes 14:05:09.
            ettime!!.setText(timeFormat.format(Date()))
            var date = Calendar.getInstance().time
            // Prefills today's date as MM/dd/yyyy. show_Datepicker writes the same layout, so the
            // draw date keeps one format whichever way it was set.
            val dateFormat = SimpleDateFormat("MM/dd/yyyy")
            val formatedDate = dateFormat.format(date)
            println(formatedDate)
            etcymnder!!.setText(formatedDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }


    }

    /**
     * Posts client_id to the patients endpoint. On status OK it reads the patientdatadetails
     * object and appends tube rows and patient rows to their lists; any other status shows an
     * error alert.
     */
    private fun getPatient() {

        val builder = WebServiceHandler.createBuilder(
            arrayOf("client_id"),
            arrayOf(clientId)
        )
        val handler = WebServiceHandler(this)
        handler.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("Clients", response)
                runOnUiThread {
                    try {

                        val jsonObject = JSONObject(response)
                        if (jsonObject.getString("status") == "OK") {
                            val patientDataDetails = jsonObject.getJSONObject("patientdatadetails")
                            // An empty details object skips both arrays and leaves the picker
                            // empty. A non-empty object with no testtubedata throws JSONException
                            // before patientdata is read, so no patients are loaded.
                            if (patientDataDetails.length() > 0) {
                                val tubeArray = patientDataDetails.getJSONArray("testtubedata")
                                for (i in 0 until tubeArray.length()) {
                                    val jsonObjectData = tubeArray.getJSONObject(i)
                                    val data = TubeData()
                                    data.setTubeName(jsonObjectData.getString("tube_name"))
                                    data.setTubeId(jsonObjectData.getInt("testtube_id"))

                                    tubeDataArrayList.add(data)
                                }
                                val jsonArray = patientDataDetails.getJSONArray("patientdata")
                                for (i in 0 until jsonArray.length()) {
                                    val jsonObjectData = jsonArray.getJSONObject(i)
                                    val data = AddPatientData()
                                    data.setPatient_id(jsonObjectData.getString("patient_id"))
                                    data.setPatient_name(jsonObjectData.getString("patient_name"))
                                    data.setPatient_dob(jsonObjectData.getString("patient_dob"))
                                    data.setClientId(clientId)

                                    patientsArrayList.add(data)
                                }
                                Log.e("TubeListSize", " Size " + tubeDataArrayList.size + " : " + tubeDataArrayList.toString())
                            }
                        } else {
                            MyApplication.errorAlert(this@MissedDrawActivity, "Couldn't get clients", "Dashboard")

                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        Log.e("error", "" + Unit)
                        e.printStackTrace()
                    }
                }
            }
        })
        handler.post(AppConstants.URL_GET_PATIENTS_DATA, builder, true);
    }

    /**
     * Patient picker, the no-argument overload; the one-argument showDialog is the manual date
     * dialog. Names are added in list order, so the clicked position which indexes
     * patientsArrayList directly.
     */
    fun showDialog() {

        val builderSingle = AlertDialog.Builder(this)
        builderSingle.setIcon(R.drawable.ic_launcher_logo)
        builderSingle.setTitle("Select Any Patient-")
        Log.e("patient name", "" + patientsArrayList.size)
        val arrayAdapter = ArrayAdapter<String>(this@MissedDrawActivity, android.R.layout.select_dialog_singlechoice)
        for (patient in patientsArrayList) {
            Log.e("patient name", patient.patient_name)
            arrayAdapter.add(patient.patient_name)

        }
        builderSingle.setNegativeButton("cancel") { dialog, which ->
            dialog.dismiss()
        }


        // Copies the chosen patient's name, DOB and id into the form; the id field is what
        // submitData sends as patient_ids.
        builderSingle.setAdapter(arrayAdapter, DialogInterface.OnClickListener { dialog, which ->
            etPatientName!!.setText(patientsArrayList[which].patient_name)
            etPatientDob!!.setText(patientsArrayList[which].patient_dob)
            etPatientId!!.setText(patientsArrayList[which].patient_id)
            pid = patientsArrayList[which].patient_id


        })
        builderSingle.show()


    }

    /**
     * Writes the picked date as year-month-day with no zero padding, e.g. year-3-7. This differs
     * from the MM/dd/yyyy written by show_Datepicker and the onCreate prefill.
     */
    fun calender(editText: EditText) {
        val cldr = Calendar.getInstance()
        val day = cldr.get(Calendar.DAY_OF_MONTH)
        val month = cldr.get(Calendar.MONTH)
        val year = cldr.get(Calendar.YEAR)
        // date picker dialog
        datepicker = DatePickerDialog(
            this, R.style.MySpinnerDatePickerStyle,
            { view, year, monthOfYear, dayOfMonth ->
                // Display Selected date in EditText
                val monthNumber = monthOfYear + 1
                editText.setText(year.toString() + "-" + monthNumber + "-" + dayOfMonth)

            }, year, month, day
        )
        datepicker!!.getDatePicker().setSpinnersShown(true)
        datepicker!!.show()
    }

    /**
     * Opens a 24-hour time picker set to the current hour and minute. On confirm it writes
     * hour:minute:second, where the seconds value is the one captured when the dialog opened.
     */
    fun showCustomTimePicker(editText: EditText) {
        val myCalender = Calendar.getInstance()
        val hour = myCalender.get(Calendar.HOUR_OF_DAY)
        val minute = myCalender.get(Calendar.MINUTE)
        val second = myCalender.get(Calendar.SECOND)
        val myTimeListener = TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
            if (view.isShown) {
                myCalender[Calendar.HOUR_OF_DAY] = hourOfDay
                myCalender[Calendar.MINUTE] = minute
                myCalender[Calendar.SECOND] = minute
                // No zero padding here, so 9 h 5 min with 30 s captured becomes 9:5:30, unlike the
                // padded HH:mm:ss prefill.
                val time = hourOfDay.toString() + ":" + minute + ":" + second
                try {
                    editText.setText(time)

                } catch (e: Exception) {
                    e.printStackTrace()

                }


            }


        }
        // Setup TimePicker
        val timePickerDialog = TimePickerDialog(
            this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, myTimeListener, hour, minute, true
        )
        timePickerDialog.setTitle("Choose hour:")
        val window = timePickerDialog.window
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // Show

        timePickerDialog.show()
    }

    /**
     * Posts the missed-draw record. On status OK it shows the server's message in a success alert
     * whose button closes the activity; any other status shows an error alert.
     */
    private fun submitData(activity: Activity, orderids: String, patient_ids: String, draw_locality: String) {

        // The signed-in user's id from preferences goes out as tech_id; the separate
        // newtechnicianid comes from the spinner.
        val stTechId = SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, "")
        val drawdate = etcymnder!!.text.toString()
        val drawtime = ettime!!.getText()
        // Joins the date and time fields with one space, e.g. "03/07/yyyy 14:05:09". The Editable
        // time is turned into text by the string concatenation.
        var ddate = "" + drawdate + " " + drawtime
        // latitude is sent from PREF_LAT and longitude from PREF_LONG. newtechnicianid is
        // whatever the technician spinner last set.
        val builder = WebServiceHandler.createBuilder(arrayOf("client_id", "tech_id", "orderids", "patient_ids", "draw_locality", "newtechnicianid", "draw_date", "latitude", "longitude"), arrayOf(clientId, stTechId, orderids, patient_ids, draw_locality, selectedTechId, ddate, SharedPreferenceUtility.getInstance().get(AppConstants.PREF_LAT, ""), SharedPreferenceUtility.getInstance().get(AppConstants.PREF_LONG, "")))
        val handler = WebServiceHandler(activity)
        handler.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("Change Status", response)
                activity.runOnUiThread {
                    try {
                        val jsonObject = JSONObject(response)
                        if (jsonObject.getString("status") == "OK") {
                            val message = jsonObject.getString("message")
                            MyApplication.singleActionWarningAlert(activity, message, "Order Status", "Ok", R.drawable.ic_circle_success, R.color.fancyColorSuccess) {

                                onBackPressed()
                            }
                        } else {
                            MyApplication.errorAlert(activity, "Couldn't add Patient", "Added Patient Status")
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        })
        handler.post(AppConstants.misseddraworders, builder, true)
    }

    /**
     * Rebuilds the technician lists from scratch on each call, so calling it again does not
     * duplicate entries.
     */
    fun gettechnicialn() {
        techid.clear()
        technaelist.clear()
        techlist.clear()
        // A placeholder goes into both lists so that spinner position 0 means no choice, and every
        // real technician is shifted up by one. Its id is empty: no new technician is sent.
        techid.add("")
        technaelist.add("Select Technician")
        val builder = WebServiceHandler.createBuilder(
            arrayOf("tech_id"), arrayOf(SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, ""))
        )
        val handler = WebServiceHandler(this)
        handler.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("Clients", response)
                // The JSON is parsed in the callback itself. Only the updates to the
                // spinner-backed lists are moved onto the UI thread.
                try {
                    val jsonObject = JSONObject(response)
                    // If status is not OK, nothing is added and the spinner keeps only the
                    // placeholder row.
                    if (jsonObject.getString("status") == "OK") {

                        val jsonArray = jsonObject.getJSONArray("technicianlist")
                        for (i in 0 until jsonArray.length()) {
                            val jsonObjectData = jsonArray.getJSONObject(i)

                            // get() followed by toString() takes a tech_id or tech_name whether
                            // the JSON value is a number or a string.
                            var techId = jsonObjectData.get("tech_id").toString()
                            var techName = jsonObjectData.get("tech_name").toString()

                            techlist.add(TechnicialModel(techId, techName))
                        }
                        // This copies into the two parallel lists in techlist order, keeping each
                        // id at the same index as its name. It does so on the UI thread, where the
                        // spinner's adapter reads technaelist, and then tells the adapter.
                        runOnUiThread {
                            for (tech in techlist) {
                                techid.add(tech.tech_id)
                                technaelist.add(tech.tech_name)
                            }
                            (spinnercleint!!.adapter as ArrayAdapter<*>).notifyDataSetChanged()
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    Log.e("ssssss", "" + e)
                }
            }
        })
        handler.post(AppConstants.techlist, builder, true)

    }

    /**
     * Builds the add-patient form as a dialog with no title bar and a transparent background.
     */
    private fun showDialogAddPatation() {
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val deviceWidth = size.x
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.add_patient_pop_row)

        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window!!.attributes)
        // The dialog is 80 px narrower than the screen, e.g. 1080 px becomes 1000 px, and its
        // height wraps the content.
        lp.width = deviceWidth - 80
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        dialog.window!!.attributes = lp

        val etFirstName = dialog.findViewById<EditText>(R.id.etFirstName)
        val etMiddleName = dialog.findViewById<EditText>(R.id.etMiddleName)
        val etLastName = dialog.findViewById<EditText>(R.id.etLastName)
        val etDob = dialog.findViewById<EditText>(R.id.etPatientDob)
        val btnCancel = dialog.findViewById<Button>(R.id.btnCancel)
        val radioGroupSex = dialog.findViewById<RadioGroup>(R.id.radioGroup1)
        val btnUpdate = dialog.findViewById<Button>(R.id.btnSubmit)
        var spinnerLocality = dialog.findViewById<Spinner>(R.id.spinnerLocality)

        // The DOB field opens the manual date-entry dialog, which writes MM/dd/yyyy back into this
        // field.
        etDob.setOnClickListener {
            showDialog(etDob)
        }
        btnCancel.setOnClickListener {
            dialog.dismiss()
        }
        btnUpdate.setOnClickListener {
            val stFirstName = etFirstName.text.toString().trim()
            val stPatientDob = etDob.text.toString().trim()
            // The gender code is found by the label text of the checked radio button: "Male" gives
            // 1, "Female" 2 and "Other" 3. Any other label leaves it at -1.
            val selectedId = radioGroupSex.checkedRadioButtonId
            var rButton = dialog.findViewById<RadioButton>(selectedId)
            var gender = -1
            if (rButton.text.toString().equals("Male")) {
                gender = 1
            }
            if (rButton.text.toString().equals("Female")) {
                gender = 2
            }
            if (rButton.text.toString().equals("Other")) {
                gender = 3
            }

            // Only first name and DOB are required, checked in that order, and only the first
            // missing one gets an error. Middle and last names are sent trimmed, possibly empty.
            if (TextUtils.isEmpty(stFirstName)) {
                etFirstName.error = "Enter Patient Name"
                return@setOnClickListener
            } else if (TextUtils.isEmpty(stPatientDob)) {
                etDob.error = "Select Date of Birth"
                return@setOnClickListener
            } else
                submitPatient(
                    this@MissedDrawActivity,
                    dialog,
                    stFirstName,
                    etMiddleName.text.toString().trim(),
                    etLastName.text.toString().trim(),
                    stPatientDob,
                    gender
                )
        }
        dialog.show()
    }

    /**
     * Posts the new patient for this client, with gender sent as text, e.g. 2 becomes "2".
     */
    private fun submitPatient(activity: Activity, dialog: Dialog, stFirstName: String, stMiddleName: String, stLastName: String, stPatientDob: String, gender: Int) {
        val builder = WebServiceHandler.createBuilder(
            arrayOf("client_id", "patient_first_name", "patient_middle_name", "patient_last_name", "patient_dob", "patient_gender"),
            arrayOf(
                clientId, stFirstName, stMiddleName, stLastName, stPatientDob, "" + gender
            )
        )
        val handler = WebServiceHandler(activity)
        handler.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("Change Status", response)

                activity.runOnUiThread {
                    // The form dialog is closed as soon as any response arrives, before the status
                    // is checked, so a failed add closes the form too.
                    dialog.dismiss()
                    try {
                        val jsonObject = JSONObject(response)
                        if (jsonObject.getString("status") == "OK") {
                            dialog.dismiss()
                            var jsonObjectData: JSONObject? = null
                            // Here patientdatadetails is read as an array, unlike the object read
                            // in getPatient.
                            val jsonArray = jsonObject.getJSONArray("patientdatadetails")
                            for (i in 0 until jsonArray.length()) {
                                jsonObjectData = jsonArray.getJSONObject(i)
                                val data = AddPatientData()
                                data.setPatient_id(jsonObjectData.getString("patient_id"))
                                data.setPatient_name(jsonObjectData.getString("patient_name"))
                                data.setPatient_dob(jsonObjectData.getString("patient_dob"))
                                data.setClientId(clientId)
                                // Each returned patient is appended so the picker lists it, and
                                // its name, DOB and id are written into the form. With several
                                // entries, the last one's values remain in the fields.
                                patientsArrayList.add(data)
                                etPatientName!!.setText(jsonObjectData.getString("patient_name"))
                                etPatientDob!!.setText(jsonObjectData.getString("patient_dob"))
                                etPatientId!!.setText(jsonObjectData.getString("patient_id"))
                            }


                        } else {
                            MyApplication.errorAlert(activity, "Couldn't add Patient", "Added Patient Status")
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        })
        handler.post(AppConstants.URL_ADD_PATIENT_DATA, builder, true)
    }

    /**
     * Opens a date picker on today's date and writes the choice as zero-padded MM/dd/yyyy. It also
     * stores the chosen parts in mYear, mMonth and mDay.
     */
    private fun show_Datepicker(etDrawDate: EditText) {
        // Get Current Date

        val c = Calendar.getInstance()
        val currentYear = c.get(Calendar.YEAR)
        val currentMonth = c.get(Calendar.MONTH)
        val currentDay = c.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(
            this, { view, year, monthOfYear, dayOfMonth ->

                mMonth = monthOfYear + 1
                mYear = year
                mDay = dayOfMonth
                var yy = mYear.toString()
                var mm = mMonth.toString()
                var dd = mDay.toString()

                // Pads one-digit values: month index 2 becomes mMonth 3 and then "03"; day 7
                // becomes "07".
                if (mMonth.toString().length == 1) {
                    mm = "0" + mMonth
                }
                if (mDay.toString().length == 1) {
                    dd = "0" + mDay
                }

                etDrawDate.setText(mm + "/" + dd + "/" + yy)

            }, currentYear, currentMonth, currentDay
        )

        datePickerDialog.show()
    }

    /**
     * Manual date entry in three text fields. On submit it writes month/day/year into the target
     * field and closes the dialog.
     */
    private fun showDialog(etDrawDate: EditText) {

        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val deviceWidth = size.x
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.datepickers)

        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window!!.attributes)
        lp.width = deviceWidth - 80
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        dialog.window!!.attributes = lp

        val etdate = dialog.findViewById<EditText>(R.id.etdate)
        val etmonth = dialog.findViewById<EditText>(R.id.etmonth)
        val etyear = dialog.findViewById<EditText>(R.id.etyear)
        val btnUpdate = dialog.findViewById<Button>(R.id.btnSubmit)
        btnUpdate.setOnClickListener {

            if (!etdate.text.toString().equals("")) {
                // The parsed value is discarded; the call has an effect only when the text is not
                // a whole number, in which case it throws.
                etdate.text.toString().toInt()
                // A one-digit day gets a leading zero, e.g. "7" becomes "07".
                if (etdate.text.toString().length == 1) {
                    etdate.setText("0" + etdate.text)
                } else {
                    etdate.setText(etdate.text.toString())
                }
            }
            if (!etmonth.text.toString().equals("")) {
                etmonth.text.toString().toInt()
                if (etmonth.text.toString().length == 1) {
                    etmonth.setText("0" + etmonth.text)
                } else {
                    etmonth.setText(etmonth.text.toString())
                }
            }
            // The year is used exactly as typed, and an empty day or month leaves an empty slot.
            // For example, day "7", month "3" and a four-digit year give "03/07/" followed by that
            // year.
            etDrawDate.setText(etmonth.text.toString() + "/" + etdate.text.toString() + "/" + etyear.text.toString())
            dialog.dismiss()
        }

        dialog.show()

    }

}
