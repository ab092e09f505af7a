/*
 * Records a lab collection for one order: it loads the order's patient row, lab tests, dx codes,
 * providers and screen flags from several web calls, shows them in a row list, and posts the
 * result as a multipart form with photo attachments. onCreate starts the load requests together,
 * and their responses can arrive in any order, so each one redraws the list through swapData with
 * whatever has arrived so far. Shared fields carry data between steps. The insurance and ethnicity
 * lists feed the search popups, whose picks land in primary_no, secon_no and ethnicity for the
 * add-patient request. mData holds the rows that the Update button checks and addMessage turns
 * into form fields.
 */
package com.dranezo.phlebio.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.dranezo.phlebio.R
import com.dranezo.phlebio.adapter.AddPatientAdapter
import com.dranezo.phlebio.adapter.EnthicitySearchAdapter2
import com.dranezo.phlebio.adapter.InsuranceSearchAdapter
import com.dranezo.phlebio.adapter.InsuranceSearchAdapter2
import com.dranezo.phlebio.adapter.TubeDrawnAdapter
import com.dranezo.phlebio.application.AppConstants
import com.dranezo.phlebio.application.MyApplication
import com.dranezo.phlebio.helper.PatientModel
import com.dranezo.phlebio.helper.SharedPreferenceUtility
import com.dranezo.phlebio.interfaces.IMyPatientHandler
import com.dranezo.phlebio.model.AddPatientData
import com.dranezo.phlebio.model.AttahmentModel
import com.dranezo.phlebio.model.TubeData
import com.dranezo.phlebio.model.TubeeModel
import com.dranezo.phlebio.model.dex.DxcodeItem
import com.dranezo.phlebio.service.WebServiceHandler
import com.dranezo.phlebio.service.WebServiceHandler2
import com.dranezo.phlebio.service.WebServiceListener

import java.io.File
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.Locale

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

/**
 * Implements the row callbacks that AddPatientAdapter receives this activity for (such as
 * addNewPatent, removeRow and selectTubeName), the tube dialog's click callback, and the pick
 * callbacks of both insurance search adapters and the ethnicity search adapter. Each of those
 * hands its selection straight back into this activity's fields.
 */
class RegularPatientActivity : AppCompatActivity(), IMyPatientHandler,
    TueDIalog.Clicks,
    InsuranceSearchAdapter.ItemClicks,
    InsuranceSearchAdapter2.ItemClicks,
    EnthicitySearchAdapter2.ItemClicks {


    /**
     * Created in onCreate after the load requests are posted, and each load response calls
     * swapData on it. removeRow attaches a new instance in its place.
     */
    lateinit var mAdapter: AddPatientAdapter
    private lateinit var mTubeDrawnAdapter: TubeDrawnAdapter
    /**
     * Draw date field (MM/dd/yyyy) and draw time field (HH:mm). onCreate fills both with the
     * current time, and addMessage joins their text into draw_date.
     */
    private var etcymnder: EditText? = null
    private var ettime: EditText? = null
    /**
     * Holds whichever popup was opened last: the progress popup from showDialog or one of the
     * three search popups. The pick callbacks and the submit response dismiss whatever it holds at
     * that moment.
     */
    var dialog: Dialog? = null
    /**
     * Progress percent. The counting thread in showDialog raises it, and a successful submit sets
     * it to 100, which also ends that thread's loop.
     */
    var status = 0
    /**
     * Created together with the activity on the main thread, so its posts from the progress thread
     * run on the UI thread.
     */
    val handler = Handler()
    lateinit var mRecyclerView: RecyclerView
    /**
     * Filled from the launching intent in onCreate and sent with the load and submit requests.
     */
    var clientId = ""
    var otderId = ""
    var ppname = ""
    private lateinit var txtTitle: TextView
    private lateinit var txtOrder: TextView
    /**
     * Screen flags whose defaults hold until getPatient's response overwrites them, one key at a
     * time. Every swapData call passes all of them to the adapter.
     */
    var hidepatientdxcodeinapp = 1
    var hidepatientproviderinapp = 1
    var hidepatientinsuranceinapp = 0
    var apphidereturnvisitincollectscreen = 1
    var pId = ""
    var apphidereqincollectscreen = 0
    var apphidelabtestincollectscreen = 0
    /**
     * Provider list built anew on each submit. The Update check may set it to two spaces, then
     * addMessage appends ",name" for each named provider, and the first character is cut before
     * sending.
     */
    var providerItem = ""
    var galleryaccessinapp = 1


    private lateinit var mListView: RecyclerView
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Last known location. It stays 0.0 when location permission is missing or no fix is known,
     * and it is sent as text with each submit.
     */
    var latitude = 0.0
    var longitude = 0.0
    /**
     * Date parts set by show_Datepicker, with mMonth already one-based.
     */
    private var mYear = 0
    private var mMonth = 0
    private var mDay = 0

    /**
     * Rows shown by the adapter. getPatientData adds the order's row and the Add Row button
     * appends blank ones. addMessage reads every row and takes the shared fields from mData[0].
     */
    var mData = ArrayList<PatientModel>()
    /**
     * Address and chart fields of the add-patient form. onSubmitClick copies them in and
     * submitData sends them.
     */
    var state = ""
    var city = ""
    var mrn = ""
    var zip = ""
    var address = ""
    var room = ""
    var msp = ""
    var station = ""
    var race = ""
    var floor = ""
    var bed = ""
    var ethnicity = ""
    /**
     * Ids of the picked secondary and primary insurance, set by the pick callbacks. They keep the
     * last pick across add-patient dialogs until a new pick replaces them.
     */
    var secon_no = ""
    var primary_no = ""

    /**
     * Full test tube text and full lab test text from the order details, handed to the adapter on
     * every swapData.
     */
    var fullltubeStr = ""
    var fulllabtestStr = ""

    /**
     * Secondary and primary group and member numbers typed into the add-patient form, set by
     * onSubmitClick.
     */
    var stsrcondaryno = ""
    var stsrcondaryGrono = ""
    var stprimaryNo=""
    var stprimaryGrpNo=""
    /**
     * Filtered insurance names. Both insurance search popups replace this list on every non-empty
     * query, so they share the last filter result.
     */
    var secondSearchlist = ArrayList<String>()
    /**
     * Filtered and unfiltered ethnicity names. get_enthcitylist fills both, and the ethnicity
     * popup filters the second list into the first.
     */
    var enthisecondSearchlist = ArrayList<String>()
    var enthifirstSearchlist = ArrayList<String>()
    /**
     * When 1, the Update check refuses any row whose collected tests are empty.
     */
    var labtestrequired = 0
    /**
     * Unfiltered insurance names that the search popups filter from. They are filled in step with
     * insuranceList.
     */
    var firstSearchlist = ArrayList<String>()
    var dexsecondSearchlist = ArrayList<String>()
    /**
     * When 1, the add-patient submit needs a picked primary insurance and a typed primary
     * insurance number.
     */
    var newpatientinsurancerequired = 0
    /**
     * Fields of the open add-patient form that open the search popups. They live on the activity
     * so the pick callbacks can write the chosen name into them.
     */
    private var spinner_primary_no: EditText? = null
    private var spinner_secondary_no: EditText? = null
    private var spinner_enthicity: EditText? = null
    /**
     * Rebuilt on every non-empty search query over the filtered list.
     */
    private var insuranceSearchAdapter: InsuranceSearchAdapter? = null
    private var insuranceSearchAdapter2: InsuranceSearchAdapter2? = null

    private var enthicitySearchAdapter2: EnthicitySearchAdapter2? = null
    /**
     * Bar inside the progress popup. showDialog sets it, and both the counting thread's handler
     * posts and the OK response write to it.
     */
    var progressbars: ProgressBar? = null
    /**
     * Copied from appeditpatientdobcollectscreen and passed to the adapter.
     */
    var dobStatus = 0


    /**
     * Reads the order ids from the intent and starts four load requests plus the location lookup.
     * It then wires the buttons, builds the adapter over the still-empty lists and fills the draw
     * date and time with the current time. getPatientData is started last and adds the order's row
     * once its response arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_patient_add)
        etcymnder = findViewById(R.id.etcymnder)
        ettime = findViewById(R.id.ettime)
        txtOrder = findViewById(R.id.txtOrder)
        txtTitle = findViewById(R.id.txtTitle)
        // getStringExtra can return null, and toString then gives the text "null", which is what
        // later requests send for a missing extra.
        clientId = intent.getStringExtra("clientId").toString()
        otderId = intent.getStringExtra("otderId").toString()
        ppname = intent.getStringExtra("ppname").toString()
        pId = intent.getStringExtra("pId").toString()
        txtTitle.text = ppname
        txtOrder.text = "Change the order status for #Order-$otderId"
        get_enthcitylist()
        get_inaurnacelist()
        get_collectedTude()
        getPatient()
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        getLocation()
        mRecyclerView = findViewById(R.id.recyclerView)
        // Checks every row before submitting. A blank name or the placeholder locality stops the
        // submit with a toast, and so does an empty test list when labtestrequired is 1.
        findViewById<View>(R.id.btnUpdate).setOnClickListener {
            // With no row (the order's data did not load) there is no patient to submit.
            if (mData.isEmpty()) {
                Toast.makeText(this, "Please Select Patient Name", Toast.LENGTH_LONG)
                    .show()
                return@setOnClickListener
            }
            // Each submit gathers its own providers, so a retry after a refusal sends them once.
            providerItem = ""
            for (drow in mData) {

                if (drow.name.equals("")) {
                    Toast.makeText(this, "Please Select Patient Name", Toast.LENGTH_LONG)
                        .show()
                    return@setOnClickListener
                }
                if (drow.locaLITY.equals("Select Locality")) {
                    Toast.makeText(this, "Please Select Draw Locality", Toast.LENGTH_LONG)
                        .show()
                    return@setOnClickListener
                }
                // A row left on the placeholder provider sets providerItem to two spaces, so
                // addMessage never cuts the first character of empty text.
                if (drow.provider_name == "select provider") {
                    providerItem = "  "
                }
                // The row holds its tests as JSON text, so both an empty string and an empty array
                // "[]" count as no tests.
                if (labtestrequired == 1 && (drow.tubeModelsItems == "" || drow.tubeModelsItems == "[]")) {
                    Toast.makeText(this, "Please Select Test Collected", Toast.LENGTH_LONG)
                        .show()
                    return@setOnClickListener
                }
            }
            addMessage(clientId)
        }
        findViewById<Button>(R.id.btnCancel).setOnClickListener(View.OnClickListener {
            onBackPressed()
        })

        // reverseLayout is true, so item 0 is drawn at the bottom and rows added later appear
        // above it.
        mRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, true)

        // Built over mData and the still-empty patient and tube lists. The load responses fill
        // these lists and call swapData.
        mAdapter = AddPatientAdapter(this, mData, patientsArrayList, tubeDataArrayList, this, clientId)


        mRecyclerView.adapter = mAdapter
        findViewById<View>(R.id.btnAddRow).setOnClickListener { view: View? ->

            val size = mData.size
            Log.e("size", "" + size)
            // Appends an all-empty row that the user fills in through the adapter.
            mData.add(PatientModel("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""))
            val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
            // Same arguments as the other swapData calls, so a new row renders with the options
            // already loaded.
            mAdapter.swapData(mData, patientsArrayList,tubeDataArrayList, recyclerView, "1",galleryaccessinapp,labtestrequired,hidepatientdxcodeinapp,hidepatientproviderinapp,hidepatientinsuranceinapp,apphidereqincollectscreen,apphidereturnvisitincollectscreen,apphidelabtestincollectscreen,strArray,fullltubeStr,fulllabtestStr,dobStatus)

        }

        val c = Calendar.getInstance()
        val hours = c[Calendar.HOUR_OF_DAY]
        val minutes = c[Calendar.MINUTE]
        val value = "$hours:$minutes"

        try {
            val date = Date()

            // HH is the 24-hour clock, the same form showCustomTimePicker writes, so the field
            // looks the same before and after the user picks a time.
            val dateFormat: DateFormat = SimpleDateFormat("HH:mm")

            println(dateFormat.format(date))
            ettime!!.setText(dateFormat.format(date))
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        try {
            val date = Calendar.getInstance().time

            // Same MM/dd/yyyy form the date pickers write, so draw_date keeps one shape whether or
            // not the user changes the date.
            val dateFormat = SimpleDateFormat("MM/dd/yyyy")
            val today = dateFormat.format(date)

            println(today)
            etcymnder!!.setText(today)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        ettime!!.setOnClickListener {
            showCustomTimePicker(ettime!!)
        }
        etcymnder!!.setOnClickListener {
            calender(etcymnder!!)
        }
        getPatientData(clientId, pId, otderId)
    }

    /**
     * Loads the client's patients and the screen flags. Each flag is read only when its key is
     * present, so a missing key keeps the field's default. Patients are stored with clientId
     * attached and the adapter is redrawn, but an empty patientdatadetails object skips both
     * steps.
     */
    private fun getPatient() {
        val builder = WebServiceHandler.createBuilder(
            arrayOf("client_id"),
            arrayOf(clientId)
        )
        val webServiceHandler = WebServiceHandler(this)
        webServiceHandler.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("Clients", response)
                this@RegularPatientActivity.runOnUiThread {
                    try {
                        val jsonObject = JSONObject(response)
                        // Any status other than OK leaves the flags and lists as they were.
                        if (jsonObject.getString("status") == "OK") {
                            val patientDataDetails = jsonObject.getJSONObject("patientdatadetails")
                            if (jsonObject.has("galleryaccessinapp")) {
                                galleryaccessinapp = jsonObject.getInt("galleryaccessinapp")
                            }
                            if (jsonObject.has("newpatientinsurancerequired")) {
                                newpatientinsurancerequired = jsonObject.getInt("newpatientinsurancerequired")
                            }
                            if (jsonObject.has("hidepatientdxcodeinapp")) {
                                hidepatientdxcodeinapp = jsonObject.getInt("hidepatientdxcodeinapp")
                            }
                            if (jsonObject.has("hidepatientproviderinapp")) {
                                hidepatientproviderinapp = jsonObject.getInt("hidepatientproviderinapp")
                            }
                            if (jsonObject.has("hidepatientinsuranceinapp")) {
                                hidepatientinsuranceinapp = jsonObject.getInt("hidepatientinsuranceinapp")
                            }
                            if (jsonObject.has("apphidereturnvisitincollectscreen")) {
                                apphidereturnvisitincollectscreen = jsonObject.getInt("apphidereturnvisitincollectscreen")
                            }
                            if (jsonObject.has("appeditpatientdobcollectscreen")) {
                                dobStatus = jsonObject.getInt("appeditpatientdobcollectscreen")
                            }
                            if (jsonObject.has("apphidelabtestincollectscreen")) {
                                apphidelabtestincollectscreen = jsonObject.getInt("apphidelabtestincollectscreen")
                            }
                            // The lab test requirement only applies when lab tests are shown
                            if (apphidelabtestincollectscreen == 1 && jsonObject.has("labtestrequired")) {
                                labtestrequired = jsonObject.getInt("labtestrequired")
                            }
                            if (jsonObject.has("apphidereqincollectscreen")) {
                                apphidereqincollectscreen = jsonObject.getInt("apphidereqincollectscreen")
                            }
                            // length counts keys, so an empty details object leaves
                            // patientsArrayList untouched and skips the redraw.
                            if (patientDataDetails.length() > 0) {
                                val tubeArray = patientDataDetails.getJSONArray("testtubedata")
                                for (i in 0 until tubeArray.length()) {
                                    val tubeObject = tubeArray.getJSONObject(i)
                                    val tubeData = TubeData()
                                    tubeData.tubeName = tubeObject.getString("tube_name")
                                    tubeData.tubeId = tubeObject.getInt("testtube_id")
                                }
                                val patientArray = patientDataDetails.getJSONArray("patientdata")
                                for (i in 0 until patientArray.length()) {
                                    val patientObject = patientArray.getJSONObject(i)
                                    val patientData = AddPatientData()
                                    patientData.patient_id = patientObject.getString("patient_id")
                                    patientData.patient_name = patientObject.getString("patient_name")
                                    patientData.patient_dob = patientObject.getString("patient_dob")
                                    patientData.patient_insurance_primary = patientObject.getString("patient_insurance_primary")
                                    patientData.patient_insurance_primary_id = patientObject.getString("patient_insurance_primary_id")
                                    patientData.patient_insurance_secondary = patientObject.getString("patient_insurance_secondary")
                                    patientData.patient_insurance_secondary_id = patientObject.getString("patient_insurance_secondary_id")
                                    patientData.clientId = clientId
                                    // Appends without clearing, so each response adds its patients
                                    // to whatever the list already holds.
                                    patientsArrayList.add(patientData)
                                }
                                Log.e("TubeListSize", " Size " + tubeDataArrayList.size + " : " + tubeDataArrayList.toString())
                                mAdapter.swapData(mData, patientsArrayList, tubeDataArrayList, mRecyclerView, "1",galleryaccessinapp,labtestrequired,hidepatientdxcodeinapp,hidepatientproviderinapp,hidepatientinsuranceinapp,
                                    apphidereqincollectscreen,apphidereturnvisitincollectscreen,apphidelabtestincollectscreen,strArray,
                                    fullltubeStr,fulllabtestStr,dobStatus)
                            }
                        }
                    } catch (e: JSONException) {
                        Log.e("error", "" + e.printStackTrace())
                        e.printStackTrace()
                    }
                }
            }
        })
        webServiceHandler.post(AppConstants.URL_GET_PATIENTS_DATA, builder, true)
    }

    override fun selectPatientName(data: ArrayList<AddPatientData>) {

    }

    /**
     * Opens TueDIalog over the loaded lab tests when a row asks to choose its tubes.
     */
    override fun selectTubeName(
        data: ArrayList<TubeData>,
        holder: AddPatientAdapter.AddPatientAdapterViewHolder
    ) {
        val fm = supportFragmentManager
        // The list is handed over through TueDIalog's companion list before an instance is created.
        TueDIalog.list = tubeDataArrayList
        TueDIalog().show(fm, "PioneersFragment_tag")
    }

    /**
     * Shows tubeDataArrayList through a TubeDrawnAdapter inside an alert. It reassigns mListView
     * and mTubeDrawnAdapter, which showDialogTubeDraw also uses.
     */
    @SuppressLint("InflateParams")
    fun logdialog() {
        val alert = AlertDialog.Builder(this)
        alert.setMessage("Are you sure you want to Logout?")

        val layoutInflater = layoutInflater
        val customLayout = layoutInflater.inflate(R.layout.recycler_layout, null)

        alert.setView(customLayout)

        mListView = customLayout.findViewById(R.id.listview)
        mTubeDrawnAdapter = TubeDrawnAdapter(this, tubeDataArrayList)

        mListView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mListView.adapter = mTubeDrawnAdapter

        // create the alert dialog and show it
        val dialog = alert.create()
        dialog.show()

    }





    /**
     * Shows the loaded tests in a list dialog titled Choose Tube Draw, sized 600 by 1200 pixels.
     */
    @SuppressLint("InflateParams")
    private fun showDialogTubeDraw(holder: AddPatientAdapter.AddPatientAdapterViewHolder) {

        val selectedList = ArrayList<Any?>()
        val builderSingle =
            AlertDialog.Builder(this)
        // LayoutInflater is used to instantiate a layout XML file into
        // its corresponding View.
        val inflater = this.layoutInflater

        // The inflate() method requires 2 parameters. The first
        // parameter is the layout resource id of the UI to be
        // inflated.
        val dialogView: View = inflater.inflate(R.layout.recycler_layout, null)

        mListView = dialogView.findViewById(R.id.listview)
        val dialog = builderSingle.create()
        dialog.setView(dialogView)
        val window = dialog.window!!
        // Clearing these two flags lets views inside the dialog take focus and bring up the soft
        // keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        mTubeDrawnAdapter = TubeDrawnAdapter(this, tubeDataArrayList)
        mListView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mListView.adapter = mTubeDrawnAdapter

        dialog.setTitle("Choose Tube Draw")
        builderSingle.setNegativeButton(
            "cancel"
        ) { dialogInterface, i -> dialogInterface.dismiss() }
        builderSingle.setPositiveButton(
            "DONE"
        ) { dialogInterface, i ->
            val selectedStrings = ArrayList<Any>()
            for (j in selectedList.indices) {
            }
            Toast.makeText(
                applicationContext,
                "Items selected are: " + Arrays.toString(selectedStrings.toTypedArray()),
                Toast.LENGTH_SHORT
            )
                .show()


        }

        dialog.show()
        // The size is in raw pixels, so it does not scale with screen density.
        dialog.window!!.setLayout(600, 1200)

    }

    /**
     * Row callback from the adapter. It opens the add-patient form bound to that row's holder and
     * position, so the created patient can fill that row.
     */
    override fun addNewPatent(
        data: ArrayList<AddPatientData>, holder: AddPatientAdapter.AddPatientAdapterViewHolder,
        position: Int
    ) {
        showDialogAddPatation(holder,position)
    }

    /**
     * Removes the row from the adapter's own list and attaches a new adapter built over the
     * shortened list. position must be a valid index in that list, or removeAt throws.
     */
    override fun removeRow(position: Int) {
        mData = mAdapter.data
        mData.removeAt(position)
        mAdapter = AddPatientAdapter(
            this,
            mData,
            patientsArrayList,
            tubeDataArrayList,
            this,
            clientId
        )
        mRecyclerView.adapter = (mAdapter)
    }


    /**
     * Opens the add-patient form. It fetches the insurance and ethnicity lists again and wires the
     * three picker fields to the search popups and the DOB field to the manual date popup. The
     * form's views go to the submit listener. The form dialog is held only in a local variable,
     * and the search popups opened from it take over the shared dialog field.
     */
    @SuppressLint("SetTextI18n")
    private fun showDialogAddPatation(
        holder: AddPatientAdapter.AddPatientAdapterViewHolder,
        position: Int
    ) {
        val display = this.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val deviceWidth = size.x
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.add_patient_pop_row)
        val window = dialog.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window!!.attributes)
        // Screen width minus 80 px leaves a margin: on a 1080 px wide screen the form is 1000 px
        // wide.
        lp.width = deviceWidth - 80
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER

        // Setting height and width for the layout
        dialog.window!!.attributes = lp
        val etFirstName = dialog.findViewById<EditText>(R.id.etFirstName)
        val etprimaryGrp = dialog.findViewById<EditText>(R.id.etprimaryGrp)
        val etprimarysingle = dialog.findViewById<EditText>(R.id.etprimarysingle)
        // Stored on the activity, not locally, so seconitemclick can set the chosen name later.
        spinner_secondary_no = dialog.findViewById(R.id.spinner_secondary)
        val etpsecondaaryGrp = dialog.findViewById<EditText>(R.id.etpsecondaaryGrp)
        val etsecondarysingle = dialog.findViewById<EditText>(R.id.etsecondarysingle)



        val etStreetAddress = dialog.findViewById<EditText>(R.id.etStreetAddress)
        val etState = dialog.findViewById<EditText>(R.id.etState)
        val etStation = dialog.findViewById<EditText>(R.id.etStation)
        val etCity = dialog.findViewById<EditText>(R.id.etCity)
        val etZip = dialog.findViewById<EditText>(R.id.etZip)
        val etMRN = dialog.findViewById<EditText>(R.id.etMRN)
        val etFloor = dialog.findViewById<EditText>(R.id.etFloor)
        spinner_enthicity = dialog.findViewById(R.id.spinner_enthicity)
        val etRace = dialog.findViewById<EditText>(R.id.etRace)
        val etRoom = dialog.findViewById<EditText>(R.id.etRoom)

        val etMiddleName = dialog.findViewById<EditText>(R.id.etMiddleName)
        val etBed = dialog.findViewById<EditText>(R.id.etBed)
        val etLastName = dialog.findViewById<EditText>(R.id.etLastName)
        val etDob = dialog.findViewById<EditText>(R.id.etPatientDob)
        spinner_primary_no = dialog.findViewById(R.id.spinner_priary_no)

        val btnCancel = dialog.findViewById<Button>(R.id.btnCancel)
        val radioGroupSex = dialog.findViewById<RadioGroup>(R.id.radioGroup1)
        val btnUpdate = dialog.findViewById<Button>(R.id.btnUpdate)
        val spinner = dialog.findViewById<Spinner>(R.id.spinnerLocality)
        // Clears and refetches both lists each time the form opens. Until the responses arrive,
        // the search popups show empty lists.
        get_inaurnacelist()
        get_enthcitylist()
        etDob.setOnClickListener {
            showDialog(etDob)
        }
        spinner_primary_no!!.setOnClickListener {
            insuranceSearchLabDialogs()
        }
        spinner_secondary_no!!.setOnClickListener {
            insuranceSearchLabDialogs2()
        }
        spinner_enthicity!!.setOnClickListener {
            enthcitySearchLabDialogs2()
        }
        btnCancel.setOnClickListener { v: View? -> dialog.dismiss() }


        btnUpdate.setOnClickListener(
            RegularPatientSubmitClickListener(
                etFirstName, etMRN, radioGroupSex, this, etMiddleName, etLastName, etDob, etprimaryGrp, etprimarysingle,
                etpsecondaaryGrp, etZip, etCity, etStreetAddress, etState, etsecondarysingle, etRace, etRoom, etFloor,
                dialog, etStation, holder, this, etBed, position
            )
        )
        dialog.show()
    }

    /**
     * Clears the four insurance lists right away, then refills them from the response. The same
     * index then holds a plan's name in insuranceList, firstSearchlist and secondSearchlist and
     * its id in insuranceNUmbeList. The pick callbacks rely on that alignment. A non-OK status or
     * unreadable JSON leaves all four lists empty.
     */
    fun get_inaurnacelist() {
        insuranceList.clear()
        insuranceNUmbeList.clear()

        firstSearchlist.clear()
        secondSearchlist.clear()
        var builder = WebServiceHandler.createBuilder(
            arrayOf("tech_id"),
            arrayOf("")
        )
        var webServiceHandler = WebServiceHandler(this)
        webServiceHandler.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("Clients", response)
                this@RegularPatientActivity.runOnUiThread(Runnable {
                    try {
                        val jsonObject = JSONObject(response)
                        if (jsonObject.getString("status") == "OK") {
                            val jsonArray = jsonObject.getJSONArray("insurancelist")
                            for (i in 0 until jsonArray.length()) {
                                val jsonObject = jsonArray.getJSONObject(i)
                                // Both values are read as generic values and turned into text, so
                                // a numeric id is stored as its digits.
                                val insuranceId = jsonObject["insurance_id"].toString()
                                val insuranceName = jsonObject["insurance_name"].toString()
                                insuranceList.add(insuranceName)
                                firstSearchlist.add(insuranceName)
                                secondSearchlist.add(insuranceName)
                                insuranceNUmbeList.add(insuranceId)
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                })
            }
        })
        webServiceHandler.post(AppConstants.URL_insurancelist, builder, true)
    }

    /**
     * Works the same way as get_inaurnacelist for ethnicities: names go into ethnicityList and
     * both ethnicity search lists, and the matching id goes into ethnicityNumberList at the same
     * index, which enthcityitemclick relies on.
     */
    fun get_enthcitylist() {
        ethnicityList.clear()
        ethnicityNumberList.clear()
        enthisecondSearchlist.clear()
        enthifirstSearchlist.clear()


        var builder = WebServiceHandler.createBuilder(
            arrayOf("tech_id"),
            arrayOf("")
        )
        var webServiceHandler = WebServiceHandler(this)
        webServiceHandler.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("Clients", response)
                this@RegularPatientActivity.runOnUiThread(Runnable {
                    try {
                        val jsonObject = JSONObject(response)
                        if (jsonObject.getString("status") == "OK") {
                            val jsonArray = jsonObject.getJSONArray("ethnicitylist")
                            for (i in 0 until jsonArray.length()) {
                                val jsonObject = jsonArray.getJSONObject(i)
                                val ethnicityId = jsonObject["ethnicitylist_id"].toString()
                                val ethnicityName = jsonObject["ethnicitylist_name"].toString()
                                ethnicityList.add(ethnicityName)
                                enthisecondSearchlist.add(ethnicityName)
                                enthifirstSearchlist.add(ethnicityName)
                                ethnicityNumberList.add(ethnicityId)
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                })
            }
        })
        webServiceHandler.post(AppConstants.URL_ethicitylist, builder, true)
    }



    /**
     * Posts the new patient's form. Keys and values are parallel arrays paired by position, 23 of
     * each, so a new field must go in at the same index in both. Gender is sent as its number in
     * text, such as "2". The address and number fields come from onSubmitClick and the insurance
     * and ethnicity ids from the pick callbacks, so these must be set before this runs.
     */
    private fun submitData(
        holder: AddPatientAdapter.AddPatientAdapterViewHolder,
        activity: Activity,
        dialog: Dialog,
        stFirstName: String,
        stMiddleName: String,
        stLastName: String,
        stPatientDob: String,
        gender: Int,
        position: Int
    ) {
        val builder = WebServiceHandler.createBuilder(
            arrayOf(
                "client_id", "patient_first_name",
                "patient_middle_name","patient_last_name",
                "patient_dob","patient_gender","primary_insurance_group_no","patient_insurance_primary_id","primary_insurance_name","secondary_insurance_group_no",
                "patient_insurance_secondary_id","secondary_insurance_name",
            "streetAddress",
                 "state","city","zip","mrn","ethnicity","race","room","station","floor","bed"),
            arrayOf(
                clientId,
                stFirstName,
                stMiddleName,stLastName,
                stPatientDob,"" + gender ,stprimaryGrpNo,primary_no,stprimaryNo,stsrcondaryGrono,
                secon_no,
                stsrcondaryno,
                address,
                state,city,zip,mrn,ethnicity,race,room,station,floor,bed)
        )

        val webServiceHandler = WebServiceHandler(activity)
        webServiceHandler.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("AddPatient", response)
                activity.runOnUiThread {
                    try {
                        val jsonObject = JSONObject(response)
                        if (jsonObject.getString("status") == "OK") {
                            dialog.dismiss()
                            // The new patient fills the row at position and joins the patient list.
                            // On a non-OK status the dialog stays open and shows the server message.
                            RegularPatientSubmitListener(activity, dialog, this@RegularPatientActivity, holder, position).onResponse(response)
                        } else {
                            val message = jsonObject.getString("message")
                            MyApplication.errorAlert(
                                activity,
                                message, "Add Patient"
                            )
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        })
        webServiceHandler.post(AppConstants.URL_ADD_PATIENT_DATA, builder, true)
    }




    /**
     * Kept as a field so calender can switch it to spinner display before showing it.
     */
    var datepicker: DatePickerDialog? = null



    /**
     * Writes the picked date as MM/dd/yyyy, starting at today. The month arrives zero-based, so
     * index 0 becomes 1 and is padded to 01, and a day such as 7 becomes 07.
     */
    private fun show_Datepicker(etDrawDate: EditText) {
        // Get Current Date
        val c = Calendar.getInstance()
        val currentYear = c[Calendar.YEAR]
        val currentMonth = c[Calendar.MONTH]
        val currentDay = c[Calendar.DAY_OF_MONTH]


        val datePickerDialog = DatePickerDialog(
            this,
            { view, year, month, dayOfMonth ->
                mMonth = month + 1
                mYear = year
                mDay = dayOfMonth
                var yy = mYear.toString()
                var mm = mMonth.toString()
                var dd = mDay.toString()
                if (mMonth.toString().length == 1)
                    mm = "0$mMonth"
                if (mDay.toString().length==1)
                    dd = "0$mDay"

                etDrawDate.setText ("$mm/$dd/$yy")
            },
            currentYear,
            currentMonth,
            currentDay
        )
        datePickerDialog.show()
    }
    /**
     * Manual date popup used for the patient's date of birth. The user types day, month and year,
     * and the submit button writes month/day/year into the target field and closes the popup.
     */
    @SuppressLint("CutPasteId")
    private fun showDialog(etDrawDate: EditText) {
        val display = this.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val deviceWidth = size.x
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.datepickers)
        val window = dialog.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window!!.attributes)
        lp.width = deviceWidth - 80
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER

        // Setting height and width for the layout
        dialog.window!!.attributes = lp


        val etdate = dialog.findViewById<EditText>(R.id.etdate)

        val etmonth = dialog.findViewById<EditText>(R.id.etmonth)
        val etyear = dialog.findViewById<EditText>(R.id.etyear)

        val btnUpdate = dialog.findViewById<Button>(R.id.btnSubmit)
        btnUpdate.setOnClickListener {

            // Pad a single-digit day and month with a leading zero
            var value = ""
            if (etdate.text.toString() != "") {
                etdate.text.toString().toInt()
                if (etdate.text.toString().length == 1) {

                    value = "0" + etdate.text
                    etdate.setText(value)
                } else {
                    etdate.setText(etdate.text.toString())
                }
            }
            if (etmonth.text.toString() != "") {
                etmonth.text.toString().toInt()
                if (etmonth.text.toString().length == 1) {

                    value = "0" + etmonth.text
                    etmonth.setText(value)
                } else {
                    etmonth.setText(etmonth.text.toString())
                }
            }
            // The year is used exactly as typed, and an empty day or month leaves its slot empty:
            // month 3 with an empty day gives 03// followed by the year.
            value = etmonth.text.toString() + "/" + etdate.text.toString() + "/" + etyear.text.toString()
            etDrawDate.setText(value)
            dialog.dismiss()
        }


        dialog.show()
    }
    /**
     * Draw-date picker shown as spinners, starting on today, that writes MM/dd/yyyy. The month
     * index is zero-based: index 8 with day 4 gives 09/04 before the year.
     */
    fun calender(editText: EditText) {
        val cldr = Calendar.getInstance()
        val day = cldr[Calendar.DAY_OF_MONTH]
        //Get current month
        val month = cldr[Calendar.MONTH]
        //Get current year
        val year = cldr[Calendar.YEAR]
        datepicker = DatePickerDialog(
            this,
            R.style.MySpinnerDatePickerStyle,
            { view, yearPicked, monthOfYear, dayOfMonth ->
                var strmnt: String
                strmnt = (monthOfYear + 1).toString()
                var strday = dayOfMonth.toString()
                if (monthOfYear + 1 < 10) {
                    strmnt = "0" + (monthOfYear + 1)
                }
                if (dayOfMonth < 10) {
                    strday = "0$strday"
                }
                editText.setText("$strmnt/$strday/$yearPicked")
            },
            year,
            month,
            day
        )
        datepicker!!.datePicker.spinnersShown = true
        datepicker!!.show()
    }



    /**
     * 24-hour time picker that starts at the current time and writes HH:mm with both parts padded,
     * so hour 9 and minute 5 become 09:05.
     */
    fun showCustomTimePicker(editText: EditText) {
        val myCalender = Calendar.getInstance()
        val hour = myCalender[Calendar.HOUR_OF_DAY]
        val minute = myCalender[Calendar.MINUTE]
        val second = myCalender[Calendar.SECOND]
        // The listener writes to the field only while the picker view is shown.
        val myTimeListener =
            TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
                if (view.isShown) {
                    myCalender[Calendar.HOUR_OF_DAY] = hourOfDay
                    myCalender[Calendar.MINUTE] = minute
                    val s = "$hourOfDay:$minute"
                    try {
                        var minutes = minute.toString()
                        var hour = hourOfDay.toString()
                        if (minute < 10) {
                            minutes = "0$minute"
                        }
                        if (hourOfDay < 10) {
                            hour = "0$hour"
                        }

                        editText.setText("$hour:$minutes")

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        val timePickerDialog = TimePickerDialog(
            this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar,
            myTimeListener, hour, minute, true
        )
        timePickerDialog.setTitle("Choose hour:")
        val window = timePickerDialog.window!!
        window.setBackgroundDrawableResource(android.R.color.transparent)
        timePickerDialog.show()
    }

    /**
     * Posts patient ids, localities and tubes as comma-joined text, with an empty JSON attachment
     * list, as plain form fields. mData must hold at least one row, or substring on the empty
     * joined text throws. On OK, the success alert's button leaves the screen.
     */
    private fun updatesa(clientId: String) {
        var pids = ""
        var allocatlity = ""
        var allattchment = ""
        var maindrow = ""

        val ddate = etcymnder!!.text.toString() + ettime!!.text

        for (drow in mData) {
            maindrow = "$maindrow,${drow.ttub}"

            pids = "$pids," + drow.pid
            val dlocatity = drow.pid + "_" + drow.locaLITY
            val attchment = drow.pid + "_" + drow.image
            allocatlity = "$allocatlity,$dlocatity"
            allattchment = "$allattchment,$attchment"
        }

        val patientIds = pids.substring(1)
        val localities = allocatlity.substring(2)

        val tubesDrawn = maindrow.substring(1)
        allattchment = allattchment.substring(1)
        val imglist: ArrayList<AttahmentModel> = ArrayList()
        val gson = Gson()
        val liststr = gson.toJson(imglist)





        val timeStampFormat = SimpleDateFormat("MM/dd/yyyy HH:mm:ss")
        val myDate = Date()
        val currentDate = timeStampFormat.format(myDate)
        val builder = WebServiceHandler.createBuilder(
            arrayOf(
                "tech_id", "client_id",
                "patient_ids", "orderids", "draw_date", "draw_locality",
                "tube_drawn", "attachment", "latitude", "longitude",
                "apptype", "current_date"
            ),
            arrayOf(
                SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, ""),
                clientId, patientIds, otderId, ddate, localities,
                tubesDrawn, liststr, latitude.toString(), longitude.toString(),
                "android", currentDate

            ))
        val webServiceHandler = WebServiceHandler(this)
        webServiceHandler.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("Accept Client", response)
                this@RegularPatientActivity.runOnUiThread(Runnable {
                    try {
                        val jsonObject = JSONObject(response)
                        if (jsonObject.getString("status") == "OK") {
                            mAdapter.notifyDataSetChanged()
                            val message = jsonObject.getString("message")
                            MyApplication.singleActionWarningAlert(
                                this@RegularPatientActivity,
                                message, "Orders",
                                "Ok", R.drawable.ic_circle_success,
                                R.color.fancyColorSuccess
                            ) {
                                onBackPressed()
                            }
                        } else {
                            val message = jsonObject.getString("message")
                            MyApplication.errorAlert(
                                this@RegularPatientActivity,
                                message, "Orders"
                            )
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                })
            }
        })
        webServiceHandler.post(AppConstants.URL_collectnewpatientsdata, builder, true)

    }

    /**
     * Client patients loaded by getPatient and passed to the adapter on every swapData.
     */
    val patientsArrayList = ArrayList<AddPatientData>()
    /**
     * Builds and posts the collection as a multipart form. Patient ids, localities, dx codes,
     * providers and tube entries from each row are joined into text fields. Insurance, DOB, notes,
     * req and checked tests come from the first row, and each row's photo becomes an attachment[]
     * part. A progress popup stays up until the response arrives. On OK it closes and a success
     * alert leads back; on any other status it closes and the server message is shown.
     */
    private fun addMessage(clinetid: String) {
        val gson = GsonBuilder().create()
        showDialog(this@RegularPatientActivity, "Please Wait...")
        var pids =""
        var allocatlity = ""
        var allattchment = ""
        var maindrow = ""
        // Starts as two spaces so the substring(1) below always has text to cut. With no dx codes,
        // dxcode is sent as a single space.
        var dexData ="  "
        var tubeData = ""
        // The date text and time text are joined with nothing between them.
        val ddate = etcymnder!!.text.toString() + ettime!!.text

        val imglist: ArrayList<AttahmentModel?> = ArrayList<AttahmentModel?>()
        // A single space is sent as labtestlist when the first row has no checked list.
        var checklist = " "
        // Insurance, DOB, notes, req and the checked lab test list are taken from the first row
        // only. The Update click submits only when mData holds a row; getPatientData adds it.
        if(mData[0]!!.checkedList != null) {
            checklist = mData[0]!!.checkedList
        }
        for (drow in mData) {
            maindrow = "$maindrow,${drow.ttub}"

            pids = "$pids," + drow.pid
            val pid = drow.pid
            val dlocatity = drow.locaLITY
            var pItem = drow.provider_name
            // Rows left on the placeholder provider are skipped. Each named provider appends
            // ",name" to providerItem.
            if(pItem!="select provider"){

                providerItem = "$providerItem,$pItem"
            }
            val attchment = drow.image
            allocatlity = "$allocatlity,$dlocatity"
            allattchment = "$allattchment,$attchment"


            val dex = drow.dexname

           // dexname holds a JSON array of DxcodeItem, as getPatientData writes it with
           // Gson.toJson, or "" for a picked or added patient with no dx code, which adds none.
           if (dex != "") {
           val dxList =
            gson.fromJson<ArrayList<DxcodeItem>>(dex, object :
                TypeToken<ArrayList<DxcodeItem?>?>() {}.type)

            for (item in dxList) {
                val dcodename = item.value.toString()
                dexData = "$dexData,$dcodename"
            }
           }

            // Each collected test becomes pid_qty_tid_collectedid, and the entries are joined with
            // @. For example, pid 12, quantity 2, tid 5 and collectedid 7 give 12_2_5_7. An empty
            // quantity is written as the word null, giving 12_null_5_7.
            val tubitems = drow.tubeModelsItems
            if(tubitems != ""){
                    val tubitemsList: ArrayList<TubeeModel> =
                        gson.fromJson<ArrayList<TubeeModel>>(tubitems, object :
                            TypeToken<ArrayList<TubeeModel?>?>() {}.getType())
                    for (tuee in tubitemsList) {
                        if(tuee.qty == ""){
                            val dtubname = pid + "_" + "null" + "_" + tuee.tid+ "_" + tuee.collectedid
                            tubeData =  "$tubeData" + "@" + "$dtubname"
                        }
                        else {
                            val dtubname =
                                pid + "_" + tuee.qty + "_" + tuee.tid+ "_" + tuee.collectedid
                            tubeData = "$tubeData" + "@" + "$dtubname"
                        }
                    }
                }
            // Only rows with a photo path become attachments, each tagged with its patient id.
            if(drow.image != ""){
                imglist.add(AttahmentModel(drow.getImage(), pid))
            }
        }

        // With no tube entries, two spaces make tube_drawn a single space once the first character
        // is cut. Otherwise the cut removes the leading @.
        if(tubeData == ""){
            tubeData = "  "
        }
        var tubename = tubeData.substring(1)

        var dx = dexData.substring(1)

        // Each joined list starts with a comma that substring(1) drops, so ",12,13" becomes
        // "12,13". mData always has a row here, because the Update click returns early on an empty
        // list.
        val patientIds = pids.substring(1)
        val localities = allocatlity.substring(1)


        allattchment = allattchment.substring(1)

        gson.toJson(imglist)


        val timeStampFormat = SimpleDateFormat("MM/dd/yyyy HH:mm:ss")
        val myDate = Date()
        val currentDate = timeStampFormat.format(myDate)

        // Keys and values line up by position, 21 of each, so a new field must go in at the same
        // index in both arrays.
        val builder = WebServiceHandler2.createMultiPartBuilder(
            arrayOf(
                "tech_id", "client_id",
                "patient_ids", "orderids", "draw_date", "draw_locality",
                "tube_drawn", "latitude", "longitude", "dxcode",
                "providerlist", "primary_insurance_id",
                "primary_insurance_name", "secondary_insurance_id",
                "secondary_insurance_name", "dob","notes","req","labtestlist", "apptype", "current_date"
            ),
            arrayOf(
                SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, ""),
                clientId, patientIds, otderId, ddate, localities,
                tubename, latitude.toString(), longitude.toString(), dx,
                providerItem.substring(1),mData[0].patient_insurance_primary_id,
                mData[0].patient_insurance_primary,mData[0].patient_insurance_secondary_id,
                mData[0].patient_insurance_secondary,mData[0].dob,mData[0].note,mData[0].req,checklist,
                "android", currentDate
            )
        )

        // Multipart form-data type, so the file parts added below travel in the same request as
        // the text fields.
        builder.setType(MultipartBody.FORM)
        for (i in imglist.indices) {
            var mimeType = ""
            var fileName = ""
            // The second entry returned by getFileNameAndType is used as the file part's media
            // type.
            val strings: Array<out String?> =
                WebServiceHandler2.getFileNameAndType(imglist[i]!!.pid + "_" + imglist[i]!!.img)
            mimeType = strings[1]!!
            // The file name is the last path segment with the patient id in front: pid 12 and path
            // /x/y/photo.jpg give 12_photo.jpg.
            val start: Int = imglist[i]!!.getImg()!!.lastIndexOf("/") + 1
            fileName = imglist[i]!!.getImg()!!.substring(start)
            fileName =imglist[i]!!.pid + "_" + fileName
            builder.addFormDataPart(
                "attachment[]", fileName,

                RequestBody.create(MediaType.parse(mimeType), File(imglist[i]!!.img))
            )

        }

        val webServiceHandler = WebServiceHandler2(this)
        webServiceHandler.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("AddMSG", response)
                this@RegularPatientActivity.runOnUiThread(Runnable {
                    try {
                        val jsonObject = JSONObject(response)
                        if (jsonObject.getString("status") == "OK") {
                            // Setting 100 ends the counting loop in showDialog and fills the bar
                            // before the popup is dismissed.
                            status = 100
                            handler.post(Runnable {
                                status = 100
                                progressbars!!.progress = status
                                status
                            })
                            if (status == 100) {
                                status
                                dialog!!.dismiss()
                            }
                            mAdapter.notifyDataSetChanged()
                            val message = jsonObject.getString("message")
                            MyApplication.singleActionWarningAlert(
                                this@RegularPatientActivity,
                                message, "Orders",
                                "Ok", R.drawable.ic_circle_success,
                                R.color.fancyColorSuccess
                            ) {
                                onBackPressed()
                            }
                        } else {
                            dialog!!.dismiss()
                            val message = jsonObject.getString("message")
                            MyApplication.errorAlert(
                                this@RegularPatientActivity,
                                message, "Orders"
                            )
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                })
            }
        })
        webServiceHandler.postMultiPart(AppConstants.URL_collectpatientdata, builder)
    }

    /**
     * Tube dialog callback. It shows the received list's text in a long toast.
     */
    override fun oneclick(list: ArrayList<TubeeModel>, text: TextView, posd: Int?) {


        Toast.makeText(this, "dd${list}",Toast.LENGTH_LONG).show()

    }

    /**
     * Progress popup shown during submit. It is kept in the shared dialog field and dismissed when
     * the response arrives.
     */
    fun showDialog(activity: Activity?, msg: String?) {
        // Replaces the shared dialog field, so a search popup held there before is no longer
        // reachable through it.
        dialog = Dialog(activity!!)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The user can close the popup with back while the request runs.
        dialog!!.setCancelable(true)
        dialog!!.setContentView(R.layout.dialog)
        progressbars = dialog!!.findViewById(R.id.progress_horizontal)
        val percentText = dialog!!.findViewById<TextView>(R.id.value123)
        // Advance the progress indicator until it reaches 100%
        Thread {
            // Counts from the current status up to 100 in steps of one, every 200 ms, so it takes
            // about 20 s from zero. A successful response that sets status to 100 ends the loop
            // early.
            while (status < 100) {
                status += 1
                try {
                    Thread.sleep(200)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                // UI writes go through handler so they run on the main thread, not on this worker
                // thread.
                handler.post {
                    progressbars!!.progress = status
                    percentText.text = "$status%"
                    status
                }
            }
        }.start()
        dialog!!.show()
        dialog!!.window!!
            .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Loads the order's lab tests into tubeDataArrayList, each as a TubeData named by its test
     * code with labtest_id as its id, then redraws the list. It appends without clearing.
     */
    fun get_collectedTude() {

        val builder = WebServiceHandler.createBuilder(
            arrayOf(
                "client_id",
                "tech_id", "order_id"),
            arrayOf(clientId, SharedPreferenceUtility.getInstance()[AppConstants.PREF_USER_ID, ""], otderId)
        )
        val webServiceHandler = WebServiceHandler(this@RegularPatientActivity)
        webServiceHandler.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("Clients labtestdata", response)
                runOnUiThread {
                    try {
                        val jsonObject = JSONObject(response)
                        // labtestdata is read before the status check, so a response without that
                        // array lands in the JSONException catch with nothing added.
                        val jsonArray = jsonObject.getJSONArray("labtestdata")
                        if (jsonObject.getString("status") == "OK") {

                        for (i in 0 until jsonArray.length()) {

                            val labtestObject = jsonArray.getJSONObject(i)
                            val tubeData = TubeData()
                            tubeData.tubeName=labtestObject.getString("test_code")
                            tubeData.tubeId = labtestObject.getInt("labtest_id")
                            tubeDataArrayList.add(tubeData)
                        }
                            mAdapter.swapData(mData,patientsArrayList,tubeDataArrayList,mRecyclerView,"1",galleryaccessinapp,labtestrequired, hidepatientdxcodeinapp,hidepatientproviderinapp,hidepatientinsuranceinapp,
                                apphidereqincollectscreen,apphidereturnvisitincollectscreen,apphidelabtestincollectscreen,strArray,
                                fullltubeStr,fulllabtestStr,dobStatus)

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
     * Searchable popup of insurance names for the primary pick. It takes over the shared dialog
     * field, so itemsclick closes this popup. Typing filters firstSearchlist into secondSearchlist
     * and attaches a new adapter; clearing the text keeps the last filtered list on screen.
     */
    private fun insuranceSearchLabDialogs() {
        val display = this.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val deviceWidth = size.x
        dialog = Dialog(this)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(R.layout.layout_new_spinner)
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog!!.window!!.attributes)
        lp.width = deviceWidth - 80
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        // Setting height and width for the layout
        dialog!!.window!!.attributes = lp


        val searchableSpinner = dialog!!.findViewById<EditText>(R.id.newspinner)
        val recline = dialog!!.findViewById<RecyclerView>(R.id.recline)
        val iv_cancel = dialog!!.findViewById<ImageView>(R.id.iv_cancel)
        iv_cancel.setOnClickListener(View.OnClickListener { dialog!!.dismiss() })

        recline.setLayoutManager(LinearLayoutManager(this))
        insuranceSearchAdapter = InsuranceSearchAdapter(this, insuranceList, 0)
        recline.setAdapter(insuranceSearchAdapter)

        insuranceSearchAdapter!!.deleteclicks(this)


        searchableSpinner.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(query: CharSequence, start: Int, before: Int, count: Int) {
                // Both sides are lowercased with the default locale before a substring test, so
                // the query care matches Health Care Plan.
                if (query.toString() != "") {
                    val search = query.toString().lowercase(Locale.getDefault())
                    secondSearchlist = ArrayList<String>()

                    for (i in firstSearchlist.indices) {
                        val text = firstSearchlist[i].toString().lowercase(
                            Locale.getDefault()
                        )
                        if (text.contains(search)) {
                            secondSearchlist.add(firstSearchlist[i].toString())
                        }
                    }
                    recline.setLayoutManager(
                        LinearLayoutManager(
                            this@RegularPatientActivity
                        )
                    )
                    insuranceSearchAdapter = InsuranceSearchAdapter(this@RegularPatientActivity, secondSearchlist, 0)
                    recline!!.setAdapter(insuranceSearchAdapter)

                    (insuranceSearchAdapter)!!.deleteclicks(this@RegularPatientActivity)
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        dialog!!.show()
    }

    /**
     * Same search popup for the secondary insurance field, built on InsuranceSearchAdapter2. It
     * filters the same firstSearchlist into the same secondSearchlist as the primary popup.
     */
    private fun insuranceSearchLabDialogs2() {
        val display = this.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val deviceWidth = size.x
        dialog = Dialog(this)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(R.layout.layout_new_spinner)
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog!!.window!!.attributes)
        lp.width = deviceWidth - 80
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        // Setting height and width for the layout
        dialog!!.window!!.attributes = lp


        val searchableSpinner = dialog!!.findViewById<EditText>(R.id.newspinner)
        val recline = dialog!!.findViewById<RecyclerView>(R.id.recline)

        recline.setLayoutManager(LinearLayoutManager(this))
        insuranceSearchAdapter2 = InsuranceSearchAdapter2(this, insuranceList, 0)
        recline.setAdapter(insuranceSearchAdapter2)

        insuranceSearchAdapter2!!.deleteclicks(this)

        val iv_cancel = dialog!!.findViewById<ImageView>(R.id.iv_cancel)
        iv_cancel.setOnClickListener(View.OnClickListener { dialog!!.dismiss() })

        searchableSpinner.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(query: CharSequence, start: Int, before: Int, count: Int) {
                if (query.toString() != "") {
                    val search = query.toString().lowercase(Locale.getDefault())
                    secondSearchlist = ArrayList<String>()

                    for (i in firstSearchlist.indices) {
                        val text = firstSearchlist[i].toString().lowercase(
                            Locale.getDefault()
                        )
                        if (text.contains(search)) {
                            secondSearchlist.add(firstSearchlist[i].toString())
                        }
                    }
                    recline.setLayoutManager(
                        LinearLayoutManager(
                            this@RegularPatientActivity
                        )
                    )
                    insuranceSearchAdapter2 = InsuranceSearchAdapter2(this@RegularPatientActivity, secondSearchlist, 0)
                    recline!!.setAdapter(insuranceSearchAdapter2)

                    (insuranceSearchAdapter2)!!.deleteclicks(this@RegularPatientActivity)
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        dialog!!.show()
    }

    /**
     * Same search popup for ethnicity, showing ethnicityList and filtering enthifirstSearchlist
     * into enthisecondSearchlist.
     */
    private fun enthcitySearchLabDialogs2() {
        val display = this.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val deviceWidth = size.x
        dialog = Dialog(this)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(R.layout.layout_new_spinner)
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog!!.window!!.attributes)
        lp.width = deviceWidth - 80
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        // Setting height and width for the layout
        dialog!!.window!!.attributes = lp


        val searchableSpinner = dialog!!.findViewById<EditText>(R.id.newspinner)
        val recline = dialog!!.findViewById<RecyclerView>(R.id.recline)

        recline.setLayoutManager(LinearLayoutManager(this))
        enthicitySearchAdapter2 = EnthicitySearchAdapter2(this, ethnicityList, 0)
        recline.setAdapter(enthicitySearchAdapter2)

        enthicitySearchAdapter2!!.deleteclicks(this)


        searchableSpinner.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(query: CharSequence, start: Int, before: Int, count: Int) {
                if (query.toString() != "") {
                    val search = query.toString().lowercase(Locale.getDefault())
                    enthisecondSearchlist = ArrayList<String>()

                    for (i in enthifirstSearchlist.indices) {
                        val text = enthifirstSearchlist[i].toString().lowercase(
                            Locale.getDefault()
                        )
                        if (text.contains(search)) {
                            enthisecondSearchlist.add(enthifirstSearchlist[i].toString())
                        }
                    }
                    recline.setLayoutManager(
                        LinearLayoutManager(
                            this@RegularPatientActivity
                        )
                    )
                    enthicitySearchAdapter2 = EnthicitySearchAdapter2(this@RegularPatientActivity, enthisecondSearchlist, 0)
                    recline!!.setAdapter(enthicitySearchAdapter2)

                    (enthicitySearchAdapter2)!!.deleteclicks(this@RegularPatientActivity)
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        dialog!!.show()
    }


    /**
     * Insurance ids in the same order as insuranceList. The two insurance pick callbacks look up
     * an id by the index of a name.
     */
    private val insuranceNUmbeList = ArrayList<String>()

    /**
     * Ethnicity ids in the same order as ethnicityList, used by enthcityitemclick.
     */
    private val ethnicityNumberList = ArrayList<String>()
    /**
     * Primary insurance pick: stores the id, closes the popup held in dialog and shows the name in
     * the primary field. When two plans share a name, indexOf finds the first, so that plan's id
     * is kept.
     */
    override fun itemsclick(list: ArrayList<String>, position: Int, positions: Int) {
        // position indexes list, the one the clicked adapter showed (filtered or not); the id sits
        // at the name's index in insuranceList, which lines up with insuranceNUmbeList.
        primary_no = (insuranceNUmbeList[insuranceList.indexOf(list[position])].toString())
        dialog!!.dismiss()
        spinner_primary_no!!.setText(list[position].toString())
    }

    /**
     * Secondary insurance pick. It uses the same name-to-id lookup as itemsclick but writes
     * secon_no and the secondary field.
     */
    override fun seconitemclick(list: ArrayList<String>, position: Int, positions: Int) {

        secon_no = (insuranceNUmbeList[insuranceList.indexOf(list[position])].toString())
        dialog!!.dismiss()
        spinner_secondary_no!!.setText(list[position].toString())
    }

    /**
     * Ethnicity pick. It stores the ethnicity id that submitData sends and shows the name in the
     * ethnicity field.
     */
    override fun enthcityitemclick(list: ArrayList<String>, position: Int, positions: Int) {
        ethnicity = (ethnicityNumberList[ethnicityList.indexOf(list[position])].toString())
        dialog!!.dismiss()
        spinner_enthicity!!.setText(list[position].toString())
    }

    /**
     * Loads the order and builds the screen's row from it: patient name, DOB and insurance, the
     * order's lab tests and dx codes as Gson JSON text, the last listed provider id and the
     * already collected tests as TubeeModel JSON. The row is appended to mData and the list
     * redrawn. A non-OK status or unreadable JSON adds no row, and the Update check then refuses
     * to submit.
     */
    private fun getPatientData(clientId: String, patientID: String, orderId: String) {


        val techId = SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, "")
        val builder =
            WebServiceHandler.createBuilder(
                arrayOf("tech_id", "order_id","patient_id","client_id"),
                arrayOf(techId,orderId,patientID,clientId)
            )
        val webServiceHandler = WebServiceHandler(this@RegularPatientActivity)
        webServiceHandler.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("DASHBOARD", response)
                this@RegularPatientActivity.runOnUiThread {
                    try {

                        val jsonObject = JSONObject(response)
                        val dexitems: ArrayList<DxcodeItem> = ArrayList()
                        val tubeeModelList: ArrayList<TubeeModel> = ArrayList()
                        val gson = GsonBuilder().create()
                        if (jsonObject.getString("status") == "OK") {
                             val orderDetails = jsonObject.getJSONObject("orderdetails")


                            fulllabtestStr = orderDetails.getString("fulllabtest_information")
                            fullltubeStr = orderDetails.getString("fulltesttube_information")
                            // Splitting on "]," removes those two characters at each cut, so
                            // [a,b],[c] gives [a,b and [c].
                            strArray = ArrayList(fulllabtestStr.split("],"))


                            val patientDetails = orderDetails.getJSONObject("patientdetails")
                            val name = patientDetails["patient_name"]
                            val patient_dob = patientDetails["patient_dob"].toString()
                            val patient_insurance_primary = patientDetails["patient_insurance_primary"].toString()
                            val patient_insurance_primary_id = patientDetails["patient_insurance_primary_id"].toString()
                            val patient_insurance_secondary = patientDetails["patient_insurance_secondary"].toString()
                            val patient_insurance_secondary_id = patientDetails["patient_insurance_secondary_id"].toString()
                            var tubeDataArray = ArrayList<TubeData>()

                            for (i in 0 until orderDetails.getJSONArray("labtest").length()) {
                                val jsonObjecttube = orderDetails.getJSONArray("labtest").getJSONObject(i)


                                val tubeData = TubeData()


                                tubeData.tubeName=jsonObjecttube.getString("test_code")
                                tubeData.tubeId= jsonObjecttube.getInt("labtest_id")
                                tubeDataArray.add(tubeData)
                            }

                                val dxcodeArray = orderDetails.getJSONArray("dxcode")
                                for (i in 0 until dxcodeArray.length()) {
                                    val dxcodeObject = orderDetails.getJSONArray("dxcode").getJSONObject(i)
                                    val dexdata = DxcodeItem(dxcodeObject.getString("text"), dxcodeObject.getString("value"))
                                    dexitems.add(dexdata)
                                }
                                val dex = gson.toJson(dexitems)
                                val tubeDataLIST = gson.toJson(tubeDataArray)


                                // Tests already collected for the order become the row's
                                // TubeeModel list, which addMessage later turns into tube_drawn
                                // entries.
                                for (i in 0 until orderDetails.getJSONArray("testcollected").length()) {
                                    val jsonObjectTest = orderDetails.getJSONArray("testcollected").getJSONObject(i)
                                    // The first two TubeeModel values start empty for every test
                                    // loaded here.
                                    val tubeeModel = TubeeModel("", "", jsonObjectTest.getString("labtest_id"), jsonObjectTest.getString("test_code"), jsonObjectTest.getString("tube_name"), jsonObjectTest.getString("testtube_id"))
                                    tubeeModelList.add(tubeeModel)
                                }
                            // The last listed provider is the one kept
                            var providerId = ""
                            for (i in 0 until orderDetails.getJSONArray("orderProviders").length()) {
                                providerId = orderDetails.getJSONArray("orderProviders").getJSONObject(i).get("provider_id").toString()
                            }
                            val tubeCollected = gson.toJson(tubeeModelList)
                            // The row takes this activity's pId, not an id from the response.
                            mData.add(
                                PatientModel(
                                    this@RegularPatientActivity.pId,
                                    name.toString(),
                                    patient_dob,
                                    "",
                                    "",
                                    "",
                                    "",
                                    tubeDataLIST,
                                    dex,
                                    providerId,
                                     patient_insurance_primary,
                                     patient_insurance_primary_id,
                                     patient_insurance_secondary,
                                     patient_insurance_secondary_id,


                                    tubeCollected,
                                    "",
                                    "",
                                    ""
                                )
                            )

                                mAdapter.swapData(mData, patientsArrayList, tubeDataArrayList, mRecyclerView, "1",galleryaccessinapp,labtestrequired,hidepatientdxcodeinapp,hidepatientproviderinapp,hidepatientinsuranceinapp,
                                    apphidereqincollectscreen,apphidereturnvisitincollectscreen,apphidelabtestincollectscreen,strArray,
                                    fullltubeStr,fulllabtestStr,dobStatus)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        })
        webServiceHandler.post(AppConstants.URL_patientorderdata, builder, true)
    }

    /**
     * Reads the last known location when either fine or coarse permission is granted. It never
     * requests permission, so without one the coordinates stay 0.0.
     */
    fun getLocation() {
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // The result arrives asynchronously, so a submit made before it arrives sends the earlier
        // values.
        fusedLocationClient.lastLocation.addOnSuccessListener { location: Location? ->

            // Got last known location. In some rare situations this can be null.
            if (location != null) {
                latitude = location.latitude
                longitude = location.longitude
            }
        }
    }
    /**
     * Lab tests filled by get_collectedTude and shared with the adapter, TueDIalog and the tube
     * list dialogs.
     */
    val tubeDataArrayList= ArrayList<TubeData>()
    /**
     * Full lab test text split into pieces by getPatientData and passed to the adapter.
     */
    var strArray: ArrayList<String> = ArrayList<String>()
    /**
     * Insurance names, index-aligned with insuranceNUmbeList and rebuilt by get_inaurnacelist.
     */
    private val insuranceList = ArrayList<String>()


    /**
     * Ethnicity names, index-aligned with ethnicityNumberList and rebuilt by get_enthcitylist.
     */
    private val ethnicityList = ArrayList<String>()

    companion object {
        /**
         * The add-patient dialog's submit, reached through RegularPatientSubmitClickListener.
         */
        fun onSubmitClick(
            etFirstName: EditText, etMRN: EditText, radioGroupSex: RadioGroup, act: RegularPatientActivity,
            etMiddleName: EditText, etLastName: EditText, etDob: EditText, etprimaryGrp: EditText, etprimarysingle: EditText,
            etpsecondaaryGrp: EditText, etZip: EditText, etCity: EditText, etStreetAddress: EditText, etState: EditText,
            etsecondarysingle: EditText, etRace: EditText, etRoom: EditText, etFloor: EditText, dialog: Dialog,
            etStation: EditText, holder: AddPatientAdapter.AddPatientAdapterViewHolder, activity: Activity,
            etBed: EditText, position: Int, v: View?
        ) {
            // with(act) makes the activity the receiver, so the bare field assignments below set
            // act's fields and submitData runs on act.
            with(act) {
                // The trim predicate it <= ' ' removes spaces and control characters from both
                // ends.
                val stFirstName = etFirstName.text.toString().trim { it <= ' ' }
                val stPatientDob = etDob.text.toString().trim { it <= ' ' }
                val selectedId = radioGroupSex.checkedRadioButtonId
                // These fields are written before validation, so a rejected submit still leaves
                // the typed values on the activity.
                stsrcondaryGrono = etpsecondaaryGrp.text.toString().trim { it <= ' ' }
                stsrcondaryno = etsecondarysingle.text.toString().trim { it <= ' ' }
                stprimaryNo = etprimarysingle.text.toString().trim { it <= ' ' }
                stprimaryGrpNo=    etprimaryGrp.text.toString().trim { it <= ' ' }
                state = etState.text.toString().trim { it <= ' ' }
                zip = etZip.text.toString().trim { it <= ' ' }
                address = etStreetAddress.text.toString().trim { it <= ' ' }
                room = etRoom.text.toString().trim { it <= ' ' }
                msp = etMRN.text.toString().trim { it <= ' ' }
                city = etCity.text.toString().trim { it <= ' ' }
                station = etStation.text.toString().trim { it <= ' ' }
                mrn = etMRN.text.toString().trim { it <= ' ' }
                race = etRace.text.toString().trim { it <= ' ' }
                floor = etFloor.text.toString().trim { it <= ' ' }
                bed = etBed.text.toString().trim { it <= ' ' }
                // The labels Male, Female and Other map to 1, 2 and 3; any other label keeps -1.
                val rButton = dialog.findViewById<RadioButton>(selectedId)
                var gender = -1

                if (rButton.text.toString() == "Male") gender = 1
                if (rButton.text.toString() == "Female") gender = 2
                if (rButton.text.toString() == "Other") gender = 3

                // Checks run in order: first name, last name, then DOB. The first failure sets a
                // field error, shows a toast and stops the submit.
                if (TextUtils.isEmpty(stFirstName)) {
                    etFirstName.error = "Enter Patient First Name"
                    Toast.makeText(this, "Enter Patient First Name", Toast.LENGTH_LONG)
                        .show()

                    return
                } else if (TextUtils.isEmpty(etLastName.text.toString())) {
                    etLastName.error = "Enter Patient Last Name"
                    Toast.makeText(this, "Enter Patient Last Name", Toast.LENGTH_LONG)
                        .show()

                    return
                } else if (TextUtils.isEmpty(stPatientDob)) {
                    etDob.error = "Select Date of Birth"

                    Toast.makeText(this, "Select Date of Birth", Toast.LENGTH_LONG)
                        .show()

                    return
                }
                // primary_no persists across dialogs, so a pick made in an earlier form also
                // satisfies this check.
                if(newpatientinsurancerequired == 1){
                    if(primary_no == ""){
                        Toast.makeText(this, "Please Select Primary insurance Name", Toast.LENGTH_LONG)
                            .show()
                        return
                    }
                    if(etprimarysingle.text.toString() == ""){
                        Toast.makeText(this, "Please Enter Primary Insurance Number", Toast.LENGTH_LONG)
                            .show()
                        return
                    }
                }

                // Sends the middle and last names trimmed, alongside the fields already stored on
                // the activity above.
                submitData(
                    holder,
                    this,
                    dialog,
                    stFirstName,
                    etMiddleName.text.toString().trim { it <= ' ' },
                    etLastName.text.toString().trim { it <= ' ' },
                    stPatientDob,
                    gender,
                    position
                )
            }
        }
    }
}
