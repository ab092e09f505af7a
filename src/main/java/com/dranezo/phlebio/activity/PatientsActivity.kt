/*
 * Shows one client's patients and their orders, fetched from the web service, and lets the
 * technician sort, search, select and print requisitions for them. Each onResume, and each row
 * action reported through onclicks, shows a loading dialog and calls getReasons. A successful
 * getReasons reply triggers getPatients, which fills patientList, builds a new PatientAdapter and
 * dismisses the dialog. Sorting, searching and closing search each build a fresh adapter from
 * patientList or filteredOrderList, passing the same reasons, flags, location and technicians. A
 * permission grant leads to a last-known location read, and selection lives in each Patient's
 * isSelected plus the isCheck flag that gates printing.
 */
package com.dranezo.phlebio.activity

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.dranezo.phlebio.R
import com.dranezo.phlebio.adapter.OnClecks
import com.dranezo.phlebio.adapter.PatientAdapter
import com.dranezo.phlebio.application.AppConstants
import com.dranezo.phlebio.customviews.DotLoadingDialog
import com.dranezo.phlebio.helper.PermissionHelper
import com.dranezo.phlebio.helper.SharedPreferenceUtility
import com.dranezo.phlebio.interfaces.RecyclarLister
import com.dranezo.phlebio.model.Clients
import com.dranezo.phlebio.model.Patient
import com.dranezo.phlebio.model.TechnicialModel
import com.dranezo.phlebio.print.BluetoothStateHolder
import com.dranezo.phlebio.service.WebServiceHandler
import com.dranezo.phlebio.service.WebServiceListener

import java.util.Collections
import java.util.Locale

import kotlinx.android.synthetic.main.activity_patients.*

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as its own Bluetooth state listener, permission callback, row click handler and row
 * selection listener, so the holder, helper and adapters report back into the methods below.
 */
class PatientsActivity : AppCompatActivity(), BluetoothStateHolder.BluetoothStateListener, PermissionHelper.PermissionCallback,
    OnClecks, RecyclarLister {

    /**
     * The sort panel and the button that toggles it; the panel starts hidden and every sort choice
     * hides it again.
     */
    private lateinit var mFilter: ConstraintLayout
    private lateinit var mFilterBtn: TextView
    /**
     * Created only in onPermissionGranted, and getLocation reads it, so getLocation must not run
     * before a grant has come in.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    /**
     * Required intent extra, sent as client_id by getPatients.
     */
    var clientID = ""
    lateinit var progressDialog: AlertDialog
    /**
     * Optional intent extras; they stay "" when the intent lacks them, are sent with the patient
     * request and are copied onto every Patient.
     */
    var visitClientId = ""
    var orderIds = ""
    /**
     * techid and technamelist hold a "Select Technician" placeholder at index 0 and otherwise
     * mirror techlist, so entry i+1 in them matches techlist[i].
     */
    var techid = arrayListOf<String>()
    var techlist =arrayListOf<TechnicialModel>()
    var technamelist = arrayListOf<String>()
    var checklist: ArrayList<String> = ArrayList()
    /**
     * Order IDs collected for the print URL, rebuilt on every print tap.
     */
    var myOrderIdForLabList: ArrayList<String> = ArrayList()
    /**
     * String flag where "1" lets a print tap go through and "0" makes it return at once.
     */
    var isCheck = "0"
    /**
     * Defaults for the server-driven display switches here and below. getPatients overwrites each
     * one only when its reply carries that key, and each is handed to every PatientAdapter built
     * afterwards.
     */
    var rejectionimageicon = 0
    lateinit var btnSelect: CheckBox
    /**
     * Last known coordinates, 0.0 until a location arrives. Adapters get them as strings when
     * built, so a location that arrives later reaches only adapters built after it.
     */
    var latitude = 0.0
    var longitude = 0.0
    var galleryaccessinapp = 1
    var barcodeprinting = 1
    var hideprintrequisitioninapp = 1
    var techattachmentimageicon = 1
    var hidemessagelinkinapp = 1
    lateinit var orderAdapter: PatientAdapter
    lateinit var layoutPrintReq: LinearLayout
    /**
     * Full list from the last patients reply; sorts reorder it in place, and filteredOrderList
     * holds references to the same Patient objects, so isSelected changes show in both.
     */
    var patientList = ArrayList<Patient>()
    /**
     * Parallel lists of rejection reason labels and IDs, both starting with a "Select Reason"
     * placeholder.
     */
    var reasonList = ArrayList<String>()
    var reasonIDList = ArrayList<String>()
    var filteredOrderList = ArrayList<Patient>()
    /**
     * Null until attachStateHolder is called; adapters built before then receive null.
     */
    var bluetoothService: BluetoothStateHolder? = null



    /**
     * Request code shared by every permission set requested in onCreate.
     */
    val REQUEST_WRITE_PERMISSION = 111

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_patients)

        mFilter = findViewById(R.id.patient_filter_view)
        mFilterBtn = findViewById(R.id.patient_filter)
        btnSelect = findViewById(R.id.btnSelect)

        layoutPrintReq = findViewById(R.id.layoutPrintReq)
        // Printing starts disabled and dimmed until a patient is selected.
        layoutPrintReq.setClickable(false)
        mFilter.visibility = View.GONE
        layoutPrintReq.setAlpha(0.3f)

        // Registers this activity with the Bluetooth holder, which hands itself back through
        // attachStateHolder.
        BluetoothStateHolder.attachContextListener(this, this)
        gettechnicialn()

        // Tints SearchView's own icon and text views white, found by the widget's internal IDs.
        val magGlass: ImageView = imgSearch.findViewById<ImageView>(R.id.search_button)
        magGlass.setColorFilter(Color.WHITE)

        val searchEditText = imgSearch.findViewById<EditText>(R.id.search_src_text)
        searchEditText.setTextColor(resources.getColor(R.color.colorWhite))
        searchEditText.setHintTextColor(resources.getColor(R.color.colorWhite))

        // Toggles the sort panel open or closed.
        mFilterBtn.setOnClickListener {
            if (mFilter.visibility == View.VISIBLE) {
                mFilter.visibility = View.GONE
            } else {
                mFilter.visibility = View.VISIBLE

            }
        }
            // Builds the requisition download URL from every selected patient whose orderType is 1
            // and opens it. For example, selected patients with orderlist
            // [{orderid:12},{orderid:15}] and [{orderid:20}] give URL_DOWNLOAD followed by
            // "12,15,20"; selected patients of any other orderType add nothing.
            layoutPrintReq.setOnClickListener {

            if (isCheck == "0") {
                return@setOnClickListener
            }

            // Cleared first so IDs from an earlier tap don't carry over.
            myOrderIdForLabList.clear()
            for (i in 0 until patientList.size) {
                if (patientList[i].isSelected) {
                    if (patientList[i].orderType == 1) {

                        // ordersArray holds the JSON text of the patient's orderlist, stored by
                        // getPatients.
                        val orders = JSONArray(patientList[i].ordersArray)
                        for (j in 0 until orders!!.length()) {
                            val jsonobject: JSONObject = orders.getJSONObject(j)
                            myOrderIdForLabList.add(jsonobject.getInt("orderid").toString())

                        }

                    }

                }
            }

            val orderids = myOrderIdForLabList.joinToString(",")
            val url = AppConstants.URL_DOWNLOAD + orderids
            Log.d("TAG", "onCreate: $url")

            // ACTION_VIEW hands the URL to an app that can view it, outside this activity.
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(browserIntent)

        }



        // Search listeners are wired before any adapter exists; they build their own adapter on
        // submit or close.
        setListeners()
        // Permission sets by API level. 33 and up asks for READ_MEDIA_IMAGES in place of storage,
        // plus the Bluetooth scan/connect permissions. 31–32 asks for location and Bluetooth
        // scan/connect. From 31 on, fine location is granted only when asked with coarse.
        // Older levels ask for location, camera and external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            permissionHelper = PermissionHelper(this, arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.CAMERA,Manifest.permission.READ_MEDIA_IMAGES,Manifest.permission.BLUETOOTH_SCAN,Manifest.permission.BLUETOOTH_CONNECT), REQUEST_WRITE_PERMISSION)

        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            permissionHelper = PermissionHelper(this, arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT), REQUEST_WRITE_PERMISSION)

        }
        else {
            permissionHelper = PermissionHelper(this, arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION ,Manifest.permission.CAMERA ,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA), REQUEST_WRITE_PERMISSION)

        }
        // This activity is the callback, so the outcome comes back through
        // onRequestPermissionsResult into the helper and then to onPermissionGranted or the denial
        // methods.
        permissionHelper?.request(this)

        Log.e(
            "StringData",
            "${intent.getStringExtra("clientID")} " +
                    "visit : ${intent.getStringExtra("visitClientId")} " +
                    "orderIds : ${intent.getStringExtra("orderIds")}"
        )



        // The !! throws NullPointerException when the clientID extra is absent, so callers must
        // always pass it; cid keeps the same value in the companion object, shared by every
        // instance.
        clientID = intent.getStringExtra("clientID")!!
        cid = intent.getStringExtra("clientID")!!
        if (intent.getStringExtra("orderIds") != null)
            orderIds = intent.getStringExtra("orderIds")!!
        if (intent.getStringExtra("visitClientId") != null)
            visitClientId = intent.getStringExtra("visitClientId")!!

        listPatients.setOnItemClickListener { parent, view, position, id ->
        }


        //Sort By Patient Name A to Z
        patient_Name_AZ.setOnClickListener {

            // Sorts patientList in place, then rebuilds the adapter on it. Because that adapter is
            // built from patientList, any search result on screen is replaced by the full, sorted
            // list. The other three sort handlers follow the same steps with their own comparator.
            Collections.sort(patientList, Patient.PatientNameAZComparator);
            mFilter.visibility = View.GONE
            orderAdapter = PatientAdapter(
                this,
                R.layout.row_patient,
                patientList,
                reasonIDList,
                reasonList,
                rejectionimageicon,
                this,
            galleryaccessinapp,
            latitude.toString(),
                longitude.toString(), barcodeprinting,bluetoothService,hideprintrequisitioninapp,hidemessagelinkinapp,techlist
            )
           // Each new adapter is a fresh instance, so the click listener has to be set on it
           // again.
           listPatients.adapter = orderAdapter
            orderAdapter.setClickListener(this)


        }

        //Sort By Patient Name Z to A

        patent_Name_ZA.setOnClickListener {


            Collections.sort(patientList, Patient.PatientNameZAComparator);

            mFilter.visibility = View.GONE
            orderAdapter = PatientAdapter(
                this,
                R.layout.row_patient,
                patientList,
                reasonIDList,
                reasonList,
                rejectionimageicon,
                this,
                 galleryaccessinapp,latitude.toString(),
                longitude.toString(), barcodeprinting,bluetoothService,hideprintrequisitioninapp,hidemessagelinkinapp,techlist
            );

           listPatients.adapter = orderAdapter
            orderAdapter.setClickListener(this)
        }



        //Patient Room (Ascending)

        patent_Room_ascending.setOnClickListener {

            Collections.sort(
                patientList,
                Patient.PatientRoomAscendingComparator
            );
            mFilter.visibility = View.GONE
            orderAdapter = PatientAdapter(
                this,
                R.layout.row_patient,
                patientList,
                reasonIDList,
                reasonList,
                rejectionimageicon,
                this,
                 galleryaccessinapp,latitude.toString(),
                longitude.toString(), barcodeprinting,bluetoothService,hideprintrequisitioninapp,hidemessagelinkinapp,techlist
            )
            listPatients.adapter = orderAdapter
            orderAdapter.setClickListener(this)

        }


        //Patient Room (Descending)

        patent_descendign_room.setOnClickListener {
            Collections.sort(
                patientList,
                Patient.PatientRoomDescendingComparator
            );
            mFilter.visibility = View.GONE

            orderAdapter = PatientAdapter(
                this,
                R.layout.row_patient,
                patientList,
                reasonIDList,
                reasonList,
                rejectionimageicon,
                this,
                 galleryaccessinapp,latitude.toString(),
                longitude.toString(), barcodeprinting,bluetoothService,hideprintrequisitioninapp,hidemessagelinkinapp,techlist
            )
           listPatients.adapter = orderAdapter
            orderAdapter.setClickListener(this);


        }

        imgBack.setOnClickListener {
            onBackPressed()
        }


        // Select-all marks every patient in patientList and enables printing, or clears them all
        // and disables it. The adapter exists only after the first patients reply, hence the
        // isInitialized checks, and changeData asks it to redraw the new selection. checklist is
        // left as it was.
        btnSelect.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                layoutPrintReq.setClickable(true)
                isCheck = "1"
                layoutPrintReq.setAlpha(0.9f)
                for (item in patientList) {
                    item.isSelected = true
                }
                if (::orderAdapter.isInitialized) {
                    orderAdapter.setClickListener(this)
                    orderAdapter.changeData()
                }
            } else {
                layoutPrintReq.setClickable(false)
                // Unchecking dims the print button to 0.5, brighter than the 0.3 set at start.
                layoutPrintReq.setAlpha(0.5f)
                isCheck = "0"
                for (item in patientList) {
                    item.isSelected = false
                }
                if (::orderAdapter.isInitialized) {
                    orderAdapter.changeData()
                    orderAdapter.setClickListener(this)
                }
            }
        }




    }

    private fun setListeners() {
        imgSearch.setOnQueryTextListener(object: SearchView.OnQueryTextListener {
            // Filters only on submit, keeping patients whose name contains the query regardless of
            // case, so "ann" matches "Joanna". An empty query just hides the header and leaves the
            // list as it is.
            override fun onQueryTextSubmit(query: String): Boolean {
                headerLayout.visibility = View.GONE
                if (!TextUtils.isEmpty(query)) {
                    filteredOrderList.clear()
                    val search = query.lowercase(Locale.getDefault())
                    for (i in 0 until patientList.size) {
                        val patientName = patientList[i].patientName.lowercase(Locale.getDefault())
                        if (patientName.contains(search)) {
                            filteredOrderList.add(patientList[i])
                        }
                    }
                    // This adapter is built on filteredOrderList, and the list view is hidden when
                    // nothing matches.
                    orderAdapter = PatientAdapter(
                        this@PatientsActivity,
                        R.layout.row_patient,
                        filteredOrderList,
                        reasonIDList,
                        reasonList,
                        rejectionimageicon,
                        this@PatientsActivity,
                           galleryaccessinapp,latitude.toString(),
                        longitude.toString(), barcodeprinting,bluetoothService,hideprintrequisitioninapp,hidemessagelinkinapp,techlist
                    )
                    listPatients.adapter = orderAdapter
                    orderAdapter.setClickListener(this@PatientsActivity)
                    if (filteredOrderList.size == 0) {
                        listPatients.visibility = View.GONE

                    } else {
                        listPatients.visibility = View.VISIBLE
                    }

                }
                // Returning false lets SearchView carry on with its default submit handling.
                return false
            }

            // Typing alone never filters.
            override fun onQueryTextChange(newText: String): Boolean {
                return false
            }
        })

        // Closing search restores every patient into filteredOrderList and shows the header again;
        // returning false keeps SearchView's default of clearing and collapsing the field.
        imgSearch.setOnCloseListener {
            headerLayout.visibility = View.VISIBLE
            filteredOrderList.clear()
            filteredOrderList.addAll(patientList)
            orderAdapter = PatientAdapter(
                this,
                R.layout.row_patient,
                filteredOrderList,
                reasonIDList,
                reasonList,
                rejectionimageicon,
                this,
                galleryaccessinapp,latitude.toString(),
                longitude.toString(),
                barcodeprinting,
                bluetoothService,
                hideprintrequisitioninapp,
                hidemessagelinkinapp,
                techlist
            )
           listPatients.adapter = orderAdapter
            orderAdapter.setClickListener(this)
            if (filteredOrderList.size == 0) {
                listPatients.visibility = View.GONE

            } else {
                listPatients.visibility = View.VISIBLE
            }
            false
        }

        imgSearch.setOnSearchClickListener {
            headerLayout.visibility = View.GONE
        }
    }

    /**
     * Fetches rejection reasons and chains into getPatients only when the reply's status is "OK".
     * Both lists are seeded with "Select Reason" first so IDs and labels stay index-aligned: a
     * reply of [{id:3, reason:"Clotted"}] gives reasonIDList ["Select Reason","3"] and reasonList
     * ["Select Reason","Clotted"].
     */
    private fun getReasons() {
        reasonList.clear()
        reasonIDList.clear()
        reasonList.add("Select Reason")
        reasonIDList.add("Select Reason")
        val builder = WebServiceHandler.createBuilder(arrayOf("user"), arrayOf("user"))
        val handler = WebServiceHandler(this)
        handler.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("Reasons", response)
                // Parsing and the follow-up request run on the UI thread, where the reason lists
                // and views are touched.
                runOnUiThread {
                    try {
                        val obj = JSONObject(response)
                        val status = obj.getString("status")
                        if (status == "OK") {
                            val reasonlist = obj.getJSONArray("reasonlist")
                            for (i in 0 until reasonlist.length()) {
                                val reason = reasonlist.getJSONObject(i)
                                reasonIDList.add(reason.getInt("id").toString())
                                reasonList.add(reason.getString("reason"))
                            }
                            getPatients()
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }


            }
        })
        handler.post(AppConstants.URL_GET_REJECT_REASONS, builder, false)
    }




    /**
     * Loads the patients for this client, sending the technician ID from preferences ("" if unset)
     * and the intent's visit and order IDs. patientList is emptied before the request is sent, so
     * it stays empty until the reply arrives.
     */
    fun getPatients() {
        patientList.clear();
        val techId = SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, "")
        val builder = WebServiceHandler.createBuilder(arrayOf("tech_id", "client_id","visit_client_id", "orderids"),
            arrayOf(techId, clientID,visitClientId, orderIds))
        val handler = WebServiceHandler(this)
        handler.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("Patients", response)
                runOnUiThread {
                    try {

                        val obj = JSONObject(response)
                        val status = obj.getString("status")

                        if (status == "OK") {


                            // Each switch keeps its previous value when the reply lacks that key.
                            if (obj.has("rejectionimageicon")) {
                                rejectionimageicon = obj.getInt("rejectionimageicon")
                            }

                            if (obj.has("galleryaccessinapp")) {
                                galleryaccessinapp = obj.getInt("galleryaccessinapp")
                            }

                            if (obj.has("barcodeprinting")) {
                                barcodeprinting = obj.getInt("barcodeprinting")
                            }

                            if (obj.has("hideprintrequisitioninapp")) {
                                hideprintrequisitioninapp = obj.getInt("hideprintrequisitioninapp")
                            }

                            if (obj.has("techattachmentimageicon")) {
                                techattachmentimageicon = obj.getInt("techattachmentimageicon")
                            }

                            if (obj.has("hidemessagelinkinapp")) {
                                hidemessagelinkinapp = obj.getInt("hidemessagelinkinapp")
                            }


                            // A value of 1 hides both select-all and the print button; any other
                            // value shows them.
                            if (hideprintrequisitioninapp ==1) {
                                btnSelect.setVisibility(View.GONE)
                                layoutPrintReq.setVisibility(View.GONE)
                            }
                            else {
                                btnSelect.setVisibility(View.VISIBLE)
                                layoutPrintReq.setVisibility(View.VISIBLE)
                            }

                            text1.setText(obj.getString("client_name"))
                            txtTotal.setText(obj.getInt("total_patients").toString())
                            txtCollected.setText(obj.getInt("total_collectedpatient").toString())
                            // Unchecking select-all starts the fresh list with printing disabled;
                            // the checked listener fires only if the box was checked.
                            btnSelect.setChecked(false)

                            // Builds one Patient per Order_Details entry. A missing key or an
                            // empty orderlist throws JSONException, which ends parsing at that
                            // entry. The catch below then skips building the adapter, leaving the
                            // patients added so far in patientList.
                            val order_Details = obj.getJSONArray("Order_Details")
                            for (i in 0 until order_Details.length()) {
                                val orderDetail = order_Details.getJSONObject(i)
                                val orderObj = Patient()
                                // orderCode comes from the first orderlist entry only; the whole
                                // list is kept as JSON text in ordersArray for printing.
                                orderObj.orderCode =
                                    orderDetail.getJSONArray("orderlist")
                                        .getJSONObject(0).getString("ordercode")
                                var labtestName = ""
                                for (j in 0 until orderDetail.getJSONArray("labtest").length()) {
                                    labtestName = labtestName + orderDetail.getJSONArray("labtest")
                                        .getJSONObject(j).getString("labtestname") + ","
                                }
                                orderObj.orderType = orderDetail.getInt("order_type")
                                // Drops the trailing comma left by the loop above, e.g. "CBC,BMP,"
                                // becomes "CBC,BMP"; an empty labtest leaves "".
                                labtestName = labtestName.removeSuffix(",")
                                orderObj.labTestCode = labtestName
                                // The intent's orderIds and visitClientId are copied onto every
                                // patient.
                                orderObj.orderIds = orderIds
                                 orderObj.visitClientId = visitClientId
                                orderObj.ordersArray =
                                    orderDetail.getJSONArray("orderlist")
                                        .toString()
                                orderObj.orderValidate = orderDetail.getString("order_validate")
                                orderObj.orderID = orderDetail.getInt("order_id")
                                orderObj.clientID = orderDetail.getString("client_id")
                                orderObj.patientID = orderDetail.getString("patient_id")
                                orderObj.patientName = orderDetail.getString("patient_name")
                                orderObj.stat_order = orderDetail.getInt("Stat_order")
                                orderObj.elapsed_time = orderDetail.getString("elapsed_time")
                                orderObj.patientDob = orderDetail.getString("patient_dob")
                                orderObj.totalOrders = orderDetail.getString("total_orders")
                                orderObj.room = orderDetail.getString("room")
                                orderObj.drawTimePicture = orderDetail.getInt("drawtimepicture")
                                orderObj.drawTime = orderDetail.getString("drawtime")
                                orderObj.techattachmentimageicon = orderDetail.getInt("techattachmentimageicon")
                                orderObj.showorderlistscreen = orderDetail.getInt("showorderlistscreen")
                                orderObj.showfullorder_id = orderDetail.getString("showfullorder_id")
                                orderObj.showcollectbtnonfacilityvisit = orderDetail.getInt("showcollectbtnonfacilityvisit")
                                orderObj.transferclientlevel = orderDetail.getInt("transferpatientlevel")
                                orderObj.warningStatus = orderDetail.getInt("warningstatus")
                                orderObj.urgency = orderDetail.getString("Urgency")
                                orderObj.status = orderDetail.getString("status")
                                orderObj.statusName = orderDetail.getString("status_name")
                                orderObj.order_id =  orderDetail.getInt("order_id")
                                orderObj.showcameraicon =  orderDetail.getInt("showcameraicon")

                                patientList.add(orderObj)
                            }
                            Log.d("patientList", "patientList++>" + patientList.size)
                            // A new adapter replaces the old one each time the list reloads.
                            orderAdapter = PatientAdapter(
                                this@PatientsActivity,
                                R.layout.row_patient,
                                patientList,
                                reasonIDList,
                                reasonList,
                            rejectionimageicon,
                                this@PatientsActivity,
                               galleryaccessinapp,latitude.toString(),
                                longitude.toString(),
                            barcodeprinting,
                                bluetoothService,
                                hideprintrequisitioninapp,
                                hidemessagelinkinapp,
                                techlist
                            )
                            listPatients.adapter = orderAdapter
                            orderAdapter.setClickListener(this@PatientsActivity)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }


                // The dialog shown by onResume or onclicks is dismissed here whatever the status.
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
            }
        })
        handler.post(AppConstants.URL_GET_PATIENTS, builder, false)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to the shared helper, which reports back through the PermissionCallback
        // methods.
        permissionHelper?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // A new dialog is built on each resume, and getReasons then reloads reasons and patients,
        // so returning to this screen refreshes the list.
        progressDialog = DotLoadingDialog.Builder()
            .setContext(this)
            .build()
        progressDialog.setCancelable(true)
        progressDialog.show()
        getReasons()
    }

    override fun onPermissionGranted(requestCode: Int) {
        // The location client is created here, before getLocation uses it.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        getLocation()
    }

    override fun onIndividualPermissionGranted(grantedPermission: Array<String>, requestCode: Int) {
        // A partial grant still tries for a location; getLocation itself returns when neither
        // location permission is held.
        onPermissionGranted(requestCode)
    }

    override fun onPermissionDenied(requestCode: Int) {
    }

    override fun onPermissionDeniedBySystem(requestCode: Int) {

    }

    fun getLocation() {

        // Goes on if either fine or coarse location is granted.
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
        // lastLocation is asynchronous, so latitude and longitude change later and only adapters
        // built afterwards see the new values.
        fusedLocationClient.lastLocation.addOnSuccessListener { location ->
            // the last known location is null when the device has none yet
            if (location != null) {
                latitude = location.latitude
                longitude = location.longitude
            }

        }
    }

    /**
     * Row action callback from the adapter: whatever the position or action, it shows a loading
     * dialog and reloads reasons and patients.
     */
    override fun onclicks(clientId: String, position: Int, action: Int) {

        progressDialog = DotLoadingDialog.Builder()
            .setContext(this)
            .build()
        progressDialog.setCancelable(true)
        progressDialog.show()
        getReasons()

    }

    override fun onGetList(
        type: Boolean,
        position: Int,
        clientsArrayList: java.util.ArrayList<Clients>?
    )    {
        TODO("Not yet implemented")
    }


    /**
     * Row selection callback. checklist gathers the patient IDs the rows report, and remove drops
     * only one matching entry; select-all reports none. Once no patient is selected, printing is
     * disabled again.
     */
    override fun getList(type: Boolean, position: Int, clientsArrayList: java.util.ArrayList<Patient>?) {
        // Selecting one row enables printing at once.
        if (type) {
            isCheck = "1"
            layoutPrintReq.setClickable(true)

            layoutPrintReq.setAlpha(0.9f)
            checklist.add(clientsArrayList!![position].patientID)
        } else {
            checklist.remove(clientsArrayList!![position].patientID)
        }
        clientsArrayList[position].isSelected = type
        for (patient in clientsArrayList) {
            if (patient.status.equals("5")) {
                if (patient.isSelected) {
                }
            }
        }
        if (patientList.none { it.isSelected }) {
            isCheck = "0"
            layoutPrintReq.setClickable(false)

            layoutPrintReq.setAlpha(0.5f)
        }
    }


    override fun onBluetoothStateUpdate() {
    }

    override fun attachStateHolder(bluetoothStateHolder: BluetoothStateHolder?) {
        // Adapters built after this call receive the holder; those built earlier keep null.
        bluetoothService = bluetoothStateHolder
    }

    /**
     * Fetches the technicians for the logged-in user into techlist, with techid and technamelist
     * mirroring it behind their placeholder. For a reply [{tech_id:7, tech_name:"T1"}], techlist
     * holds one entry while techid is ["Select Technician","7"]. Unlike the other requests here,
     * the reply is parsed without runOnUiThread and the post flag is true.
     */
    fun gettechnicialn() {


        techid.clear()
        technamelist.clear()
        techlist.clear()
        techid.add("Select Technician")
        technamelist.add("Select Technician")
        val user=SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, "")
        val builder = WebServiceHandler.createBuilder(
            arrayOf<String>("tech_id"),
            arrayOf<String?>(user)
        )
        val handler = WebServiceHandler(this)

        handler.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("Clients", response)


                try {
                    val obj = JSONObject(response)
                    val status = obj.getString("status")

                    if (status == "OK") {
                   var     techId:String
                        var     techName:String
                        val techniciallist = obj.getJSONArray("technicianlist")


                        for (i in 0 until techniciallist.length()) {
                            val technician = techniciallist.getJSONObject(i)
                            // get(...).toString() accepts the ID or name as either a JSON number
                            // or a string.
                            techId = technician.get("tech_id").toString()
                            techName= technician.get("tech_name").toString()
                            techlist.add(TechnicialModel(techId, techName))

                        }
                        // Copied after the loop, so the mirror lists are filled only once the
                        // whole array has parsed.
                        for(tech in techlist) {
                            techid.add(tech.tech_id)
                            technamelist.add(tech.tech_name)

                        }

                    }

                }
                catch (e: JSONException) {
                    // On bad JSON, techlist keeps whatever was added before the error, while
                    // techid and technamelist hold only their placeholder if the loop threw.
                    e.printStackTrace()
                }



            }
        }
        )
        handler.post(AppConstants.techlist, builder, true)



    }

    /**
     * Static state shared by every instance: the permission helper that onRequestPermissionsResult
     * forwards to, and the client ID from the intent.
     */
    companion object {
        var permissionHelper : PermissionHelper? = null
        var cid: String? = null
    }


}
