/*
 * Shows one order's details to a technician and lets them collect or reject it, attach photos and
 * print labels. onCreate reads status and orderId from the intent and calls getReasons. Only when
 * that returns OK does it call getOrderDetails, which fills the shared order, barsList,
 * imageArrayList and the server flag fields, then binds them to the views. The collect/reject
 * dialog checks its input and calls changeStatus, which posts to one of two URLs and returns to
 * NewMainActivity on success. Each picked image is added to myImagePathList and uploaded as
 * multipart by uploadPhoto, while showProgressDialog runs a counting thread that shares
 * progressStatus with the upload response. Printing gets a file link through getFile and hands it,
 * with the Bluetooth holder stored by attachStateHolder, to Utils.downloadFileAndPrint.
 */
package com.dranezo.phlebio.activity

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dranezo.phlebio.R
import com.dranezo.phlebio.adapter.ImageSetAdapter
import com.dranezo.phlebio.adapter.OrderPrintBarsAdapter
import com.dranezo.phlebio.application.AppConstants
import com.dranezo.phlebio.application.MyApplication
import com.dranezo.phlebio.customviews.NestedListView
import com.dranezo.phlebio.helper.ImagePicker
import com.dranezo.phlebio.helper.ImagePicker3
import com.dranezo.phlebio.helper.PermissionHelper
import com.dranezo.phlebio.helper.SharedPreferenceUtility
import com.dranezo.phlebio.helper.Utils
import com.dranezo.phlebio.model.AtatchResponse
import com.dranezo.phlebio.model.Order
import com.dranezo.phlebio.print.BluetoothStateHolder
import com.dranezo.phlebio.service.WebServiceHandler
import com.dranezo.phlebio.service.WebServiceListener

import java.io.File
import java.util.Calendar

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

/**
 * The activity registers itself as the listener for Bluetooth state, for both image pickers and
 * for the permission helper. The results of those come back through the overrides near the end of
 * the class.
 */
class OrderDetailActivity : AppCompatActivity(), BluetoothStateHolder.BluetoothStateListener, ImagePicker3.Picker, ImagePicker.Picker, PermissionHelper.PermissionCallback {

    /**
     * File names of picked images, each taken as the text after the last slash of the path.
     * onImagePicked appends to it.
     */
    var myImageList : ArrayList<String> = ArrayList()
    /**
     * Full paths of picked images, which uploadPhoto sends as "image" parts. The list is cleared
     * only after an OK upload response, so paths left from an upload that did not succeed are sent
     * again with the next pick.
     */
    var myImagePathList : ArrayList<String> = ArrayList()
    /**
     * Filled field by field in getOrderDetails. Until that response is handled, showDialog and the
     * message button read whatever Order() starts with.
     */
    var order = Order()

    /**
     * Set in onCreate from the "orderId" intent extra, where the !! throws if the extra is absent.
     * Every request in this class sends it.
     */
    var orderId = ""
    /**
     * Holds the order status from the intent, which the status == 3 checks in the status dialog
     * read.
     */
    var status = 0
    /**
     * The upload's 0–100 percentage, counted by the progress thread.
     */
    var progressStatus = 0

    private var c: Calendar? = null
    /**
     * Become true when the user confirms the date or time picker and are never reset, so they
     * carry over between dialogs opened in the same activity. The collect check in showDialog
     * needs both when status is 3.
     */
    private var isDateSelected = false
    private var isTimeSelected = false
    /**
     * The date and time parts start as "now" in onCreate and are overwritten by each picker
     * choice, so a picker that is opened again starts at the last chosen value. mMonth holds 1–12,
     * not Calendar's 0–11.
     */
    private var mDay: Int = 0
    private var mHour: Int = 0
    private var mMinute: Int = 0
    private var mMonth: Int = 0
    private var mYear: Int = 0

    /**
     * Assigned only in attachStateHolder. It goes to the bars adapter, and getFile's success path
     * needs it to be non-null.
     */
    var bluetoothService: BluetoothStateHolder? = null

    /**
     * Server flag read in getOrderDetails. A value of 1 shows layoutPrint (the image-attach
     * button) and any other value hides it. The default of 1 applies when the response lacks the
     * key.
     */
    var attachmentimageicon =1
    /**
     * Server flag that chooses the picker activity at click time: 1 starts ImagePicker and any
     * other value starts ImagePicker3.
     */
    var galleryaccessinapp =0

    var statusArrayList : ArrayList<String> = ArrayList()
    /**
     * Attachments parsed from Order_Details as name and link pairs, shown in recimg. Each
     * successful details response appends to this list.
     */
    var imageArrayList : ArrayList<AtatchResponse> = ArrayList()
    /**
     * Comes from Order_Details "status" and is sent unchanged as the "status" field in
     * changeStatus. Whether a change is a collect or a reject is carried by the URL, not by this
     * value.
     */
    var currentStatus = ""
    /**
     * Holds the activity itself and is used as the context for the date and time picker dialogs.
     */
    private var ctx: Context = this
    /**
     * Holds one Order per Lab_test entry, with fields reused: clientName holds the test name,
     * zplURL the file link and primeInsuranceId the test id.
     */
    var barsList : ArrayList<Order> = ArrayList()
    /**
     * Request code given to PermissionHelper. It comes back in the permission callbacks.
     */
    val REQUEST_WRITE_PERMISSION = 111

    /**
     * Requests start here but finish later, so the buttons wired below can be tapped before the
     * order details have arrived.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_details)

        // From API 33, READ_MEDIA_IMAGES is requested in place of WRITE_EXTERNAL_STORAGE. Both
        // branches store the helper in this class's companion permissionHelper.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            permissionHelper = PermissionHelper(
                    this,
                    arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_MEDIA_IMAGES
                    ),
                    REQUEST_WRITE_PERMISSION
            )
        }else{
            permissionHelper = PermissionHelper(
                    this,
                    arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                    ),
                    REQUEST_WRITE_PERMISSION
            )
        }


        // Calendar.MONTH counts from 0, so 1 is added to store 1–12, and show_Datepicker subtracts
        // it again. For example, in March MONTH is 2 and mMonth becomes 3.
        mYear = Calendar.getInstance().get(Calendar.YEAR)
        mMonth = Calendar.getInstance().get(Calendar.MONTH) + 1
        mDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        mHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        mMinute = Calendar.getInstance().get(Calendar.MINUTE)
        // Registers this activity with the Bluetooth holder. The holder instance comes back
        // through attachStateHolder.
        BluetoothStateHolder.attachContextListener(this, this)

        // Falls back to 0 when the extra is absent. The value is compared with 4 just below and
        // with 3 in the dialog checks.
        status = intent.getIntExtra("status", 0)
        orderId = intent.getStringExtra("orderId")!!
        // Only getReasons is called here. If its response is not OK, getOrderDetails never runs
        // and the screen keeps its layout defaults.
        getReasons()

        // btnStatus is hidden in every case.
        findViewById<View>(R.id.btnStatus).visibility = View.GONE
        // With status 4 both the collect and the reject entry are hidden, so showDialog cannot be
        // reached from this screen.
        if (status == 4) {
            findViewById<View>(R.id.layoutCollect).visibility = View.GONE
            findViewById<View>(R.id.layoutReject).visibility = View.GONE
        }

        findViewById<View>(R.id.layoutCollect).setOnClickListener { showDialog("collect") }
        findViewById<View>(R.id.layoutReject).setOnClickListener { showDialog("reject") }

        findViewById<View>(R.id.imgBack).setOnClickListener { finish() }
        // Despite its id, layoutPrint opens an image picker. The picker gets this activity through
        // a static field, and its result arrives in onImagePicked.
        findViewById<View>(R.id.layoutPrint).setOnClickListener {
            if(galleryaccessinapp == 1){
                ImagePicker.picker = this
                startActivity(Intent(this@OrderDetailActivity, ImagePicker::class.java))
            }else {
                ImagePicker3.picker = this
                startActivity(Intent(this@OrderDetailActivity, ImagePicker3::class.java))
            }
        }
        // layoutPrint2 asks the server for the order's print file and then prints it.
        findViewById<View>(R.id.layoutPrint2).setOnClickListener {  getFile(orderId) }
        findViewById<View>(R.id.layoutMessage).setOnClickListener {
            val i = Intent(this@OrderDetailActivity, OrderSubjectsActivity::class.java)
            i.putExtra("orderId", orderId)
            // Sends the order code as loaded so far. Before the details response, that is
            // Order()'s starting value.
            i.putExtra("orderCode", order!!.orderCode)
            startActivity(i)
        }

    }
    /**
     * Created during field setup on the UI thread, so runnables that the progress thread posts
     * here run on the UI thread.
     */
    val handler = Handler()
    /**
     * Set by showProgressDialog. The upload response writes 100 into it.
     */
    var progressbars: ProgressBar? = null
    /**
     * Sends tech id, order id and stored location as form fields, plus every path in
     * myImagePathList as an "image" file part, to the image-store URL. onImagePicked sets imgPath
     * before calling, so the file parts are added whenever this runs from a pick.
     */
    private fun uploadPhoto(){
        // Starts the progress counter at 1.
        progressStatus = 1

        showProgressDialog ( this@OrderDetailActivity, "Please Wait..." )

        // Preferences that are missing come back as the "" default and are sent as empty fields.
        val tech_id = SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, "")
        val lat = SharedPreferenceUtility.getInstance().get(AppConstants.PREF_LAT, "")
        val lng = SharedPreferenceUtility.getInstance().get(AppConstants.PREF_LONG, "")
        val multipartBuilder = WebServiceHandler.createMultiPartBuilder(
                arrayOf("tech_id", "order_id", "latitude", "longitude"),
                arrayOf(tech_id, orderId, lat, lng)
        )
        if (!TextUtils.isEmpty(imgPath)) {
            multipartBuilder.setType(MultipartBody.FORM)

            for (i in 0 until myImagePathList.size) {
                // The second element of the result is used as the media type and the first as the
                // part's file name.
                val splitName = WebServiceHandler.getFileNameAndType(myImagePathList[i])
                Log.e("type", "" + splitName[1])
                var mimeType = splitName[1]
                // Every file goes under the same field name "image", so several picks give
                // repeated parts in one request.
                multipartBuilder.addFormDataPart(
                        "image", "" + splitName[0]!!,
                        RequestBody.create(MediaType.parse(mimeType), File(myImagePathList[i]))
                )
            }
        }
        val wsh = WebServiceHandler(this@OrderDetailActivity)
        wsh.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {

                val activity = this@OrderDetailActivity

                Log.e("Reject Client", response)
                // The response is handled on the UI thread because it touches the progress bar,
                // the dialog and a Toast.
                activity.runOnUiThread(Runnable {
                    try {
                        val rootObj = JSONObject(response)

                        // Only an OK status clears the path list and dismisses the progress
                        // dialog. Otherwise the server's message is shown in an alert.
                        if (rootObj.getString("status") == "OK") {

                            myImagePathList.clear();

                            // Setting 100 here stops the progress thread's loop, and then the
                            // counter is put back to 1.
                            progressStatus = 100

                            progressbars!!.progress = 100
                            if(progressStatus == 100) {
                                progressStatus = 1
                                progressDialog!!.dismiss()
                            }

                            Toast.makeText(activity, rootObj.getString("message"), Toast.LENGTH_SHORT).show()
                        } else {

                            val message = rootObj.getString("message")
                            MyApplication.errorAlert(activity, message, "Orders")
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                })
            }
        })
        wsh.postMultiPartWithStatus(AppConstants.URL_vieworderimagestore, multipartBuilder, false)
    }

    /**
     * Parallel lists filled by getReasons: index i in both comes from the same reasonlist entry.
     * Each OK response appends again.
     */
    var reasonList : ArrayList<String> = ArrayList()
    var reasonIDList  : ArrayList<String> = ArrayList()

    /**
     * Posts a fixed "user" field to the reject-reasons URL. An OK response fills the reason lists
     * and then chains into getOrderDetails. Any other status shows an alert and stops the chain
     * there.
     */
    private fun getReasons() {
        val user = "user"
        val builder = WebServiceHandler.createBuilder(
                arrayOf<String>("user"),
                arrayOf<String>(user)
        )
        val wsh = WebServiceHandler(this@OrderDetailActivity)
        wsh.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                val activity = this@OrderDetailActivity
                Log.e("Reasons", response)
                activity.runOnUiThread(Runnable {
                    try {
                        val rootObj = JSONObject(response)
                        if (rootObj.getString("status") == "OK") {
                            val reasonsArray = rootObj.getJSONArray("reasonlist")
                            var i = 0
                            val length = reasonsArray.length()
                            while (i < length) {
                                val childObj = reasonsArray.getJSONObject(i)
                                // The id is read as an int and stored as its decimal text.
                                reasonIDList .add(childObj.getInt("id").toString())
                                reasonList .add(childObj.getString("reason"))
                                i+=1
                            }
                            getOrderDetails()
                        } else {
                            MyApplication.errorAlert(activity, "Couldn't get reasons", "Reasons")
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                })
            }
        })
        wsh.post(AppConstants.URL_GET_REJECT_REASONS, builder, true)
    }

    /**
     * Builds the status dialog for type "collect" or "reject". Update checks the input and passes
     * it to changeStatus, which dismisses the dialog once any response arrives.
     */
    private fun showDialog(type: String) {

        // The dialog width is the display width minus 80 px, leaving 40 px on each side. For
        // example, a 1080 px wide display gives a 1000 px dialog.
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val deviceWidth = size.x

        val dialog = Dialog(this@OrderDetailActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_status)

        // A transparent window background means only the layout's own drawing shows around the
        // content.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(dialog.window!!.attributes)
        layoutParams.width = deviceWidth - 80
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER
        dialog.window!!.attributes = layoutParams

        val txtOder = dialog.findViewById<TextView>(R.id.txtOrder)
        // Reads order.orderCode at the moment the dialog opens.
        txtOder.text = "Change the order status for #" + order.orderCode

        val etNotes = dialog.findViewById<EditText>(R.id.etNotes)
        val btnCancel = dialog.findViewById<Button>(R.id.btnCancel)
        val btnUpdate = dialog.findViewById<Button>(R.id.btnSubmit)
        val spinnerLocality = dialog.findViewById<Spinner>(R.id.spinnerLocality)
        val etOther = dialog.findViewById<EditText>(R.id.etOther)
        val layoutDraw = dialog.findViewById<LinearLayout>(R.id.layoutDraw)
        val etDrawDate = dialog.findViewById<EditText>(R.id.etDrawDate)
        val etDrawTime = dialog.findViewById<EditText>(R.id.etDrawTime)

        val txttitle = dialog.findViewById<TextView>(R.id.txtTitle);

        // Only collect changes the title. Reject keeps the title set in the layout.
        if(type == "collect"){
            txttitle.setText("Collect Specimens");
        }

        // The status spinner and its label are always hidden. The type argument alone decides the
        // new status.
        val spinnerStatus = dialog.findViewById<Spinner>(R.id.spinnerStatus)
        val txtStatus = dialog.findViewById<TextView>(R.id.txtStatus)
        txtStatus.visibility = View.GONE
        spinnerStatus.visibility = View.GONE

        btnCancel.setOnClickListener { dialog.dismiss() }

        etDrawDate.setOnClickListener { show_Datepicker(etDrawDate) }
        etDrawTime.setOnClickListener { show_Timepicker(etDrawTime) }

        // The draw date and time fields appear only for collect.
        if (type == "reject") {
            layoutDraw.visibility = View.GONE
        } else {
            layoutDraw.visibility = View.VISIBLE
        }

        spinnerLocality.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // the "other" locality needs the free-text field
                if (position == 5) {
                    etOther.visibility = View.VISIBLE
                } else {
                    etOther.visibility = View.GONE
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // For collect with status 3, the checks run in this order: locality position 0 counts as
        // no choice, position 5 needs the other text, then both pickers must have been confirmed.
        // Notes are required for every type. For example, collect with status 3, position 2, date
        // picked but no time shows "Please select date and time" and sends nothing.
        btnUpdate.setOnClickListener {
            val other = etOther.text.toString()
            // Stays empty unless the status-3 collect branch below fills it. changeStatus sends it
            // only in that same case.
            var drawLocality = ""
            // Trimming drops leading and trailing spaces and control characters, so notes made
            // only of spaces count as empty.
            val notes = etNotes.text.toString().trim { it <= ' ' }

            if (status == 3 && type != "reject") {
                // Sends the selected item's text, not its position.
                drawLocality = spinnerLocality.selectedItem.toString()
                if (spinnerLocality.selectedItemPosition == 0) {
                    Toast.makeText(this@OrderDetailActivity, "Select draw locality first", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                } else if (spinnerLocality.selectedItemPosition == 5 && TextUtils.isEmpty(other)) {
                    Toast.makeText(this@OrderDetailActivity, "Please fill other field", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                } else {
                    if (!isDateSelected || !isTimeSelected) {
                        Toast.makeText(this@OrderDetailActivity, "Please select date and time", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                }
            }
            if (TextUtils.isEmpty(notes)) {
                Toast.makeText(this@OrderDetailActivity, "Write any notes first", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // change status

            changeStatus(dialog, notes, other, drawLocality, etDrawDate, etDrawTime, type)
        }

        dialog.show()
    }

    /**
     * Set by changeStatus from the type. It picks the endpoint and is not part of the request
     * body.
     */
    var newStatus = 0
    /**
     * Server flag read in getOrderDetails. A value of 1 shows layoutPrint2, and the flag is also
     * passed to the bars adapter. The default is 1.
     */
    var barcodeprinting =1
    /**
     * Builds the form body, chooses the collected or rejected endpoint and, on OK, shows a success
     * alert whose button restarts NewMainActivity in a cleared task.
     */
    private fun changeStatus(dialog: Dialog, notes: String, other: String, drawLocality: String, etDrawDate: EditText, etDrawTime: EditText , type:String) {

        if(type == "reject" ){
            newStatus = 1
        }else{
            newStatus = 4
        }
        var tech_id = SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, "")
        var lat = SharedPreferenceUtility.getInstance().get(AppConstants.PREF_LAT, "")
        var lng = SharedPreferenceUtility.getInstance().get(AppConstants.PREF_LONG, "")
        // Base body. The "status" field carries currentStatus from the details response.
        var builder = WebServiceHandler.createBuilder(
                arrayOf<String>("tech_id", "order_id", "status", "statusnotes", "latitude", "longitude"),
                arrayOf<String>(tech_id, orderId, currentStatus, notes, lat, lng)
        )
        // Uses the same condition as the checks in showDialog, so the draw fields are sent only
        // when they were checked there.
        if (status == 3 && type != "reject" ) {
            // Joins the two picker texts with a space, giving year-month-day followed by
            // hours:minutes.
            val drawTime = etDrawDate.text.toString() + " " + etDrawTime.text.toString()
            builder = WebServiceHandler.createBuilder(
                    arrayOf<String>("tech_id", "order_id", "status", "statusnotes", "draw_locality", "other_data", "drawdate", "latitude", "longitude"),
                    arrayOf<String>(tech_id, orderId, currentStatus, notes, drawLocality, other, drawTime, lat, lng)
            )
        }
        val wsh = WebServiceHandler(this@OrderDetailActivity)
        wsh.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                val activity = this@OrderDetailActivity
                Log.e("Change Status", response)
                activity.runOnUiThread(Runnable {
                    // Dismissed before parsing, so an error alert appears with the status dialog
                    // already closed.
                    dialog.dismiss()
                    try {
                        val rootObj = JSONObject(response)
                        if (rootObj.getString("status") == "OK") {
                            MyApplication.singleActionWarningAlert(
                                    activity,
                                    "Order Status Changed Successfully",
                                    "Order Status", "Ok",
                                    R.drawable.ic_circle_success,
                                    R.color.fancyColorSuccess
                            ) {
                                val i = Intent(activity, NewMainActivity::class.java)
                                // These flags make NewMainActivity the root of a fresh task and
                                // clear the existing back stack. finish() then ends this activity
                                // as well.
                                i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                startActivity(i)
                                finish()
                            }
                        } else {
                            MyApplication.errorAlert(activity, "Couldn't change order status", "Order Status")
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                })
            }
        })
        // newStatus 4 (collect) posts to the collected URL. Any other value (reject sets 1) posts
        // to the rejected URL.
        if(newStatus == 4) {
            wsh.post(AppConstants.URL_CHANGE_STATUS_COLLECTED, builder, true)
        }else {
            wsh.post(AppConstants.URL_CHANGE_ORDER_STATUS_REJECTED, builder, true)
        }
    }



    /**
     * Posts tech id and order id, then fills the order, flags, attachments, lab-test bars, patient
     * and other-information fields, and the progress notes. The required keys are read with
     * getString, getInt or getJSONObject. A missing one throws a JSONException that the catch only
     * logs, so views set before that point keep their new values and later ones keep their layout
     * defaults.
     */
    private fun getOrderDetails() {
        val tech_id = SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, "")
        val builder = WebServiceHandler.createBuilder(
                arrayOf<String>("tech_id", "order_id"),
                arrayOf<String>(tech_id, orderId)
        )
        val wsh = WebServiceHandler(this@OrderDetailActivity)
        wsh.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                val activity = this@OrderDetailActivity
                // Logs only the length of the response.
                Log.e("OrderDetail", "received ${response.length} chars")
                activity.runOnUiThread(Runnable {
                    try {
                        val rootObj = JSONObject(response)
                        // Compares the status without regard to case, while the other responses in
                        // this class must match "OK" exactly.
                        if (rootObj.getString("status").equals("OK", ignoreCase = true)) {
                            val orderDetailsObj = rootObj.getJSONObject("Order_Details")
                            order.orderId = orderDetailsObj.getString("Order_id")

                            // These three flags are optional. A missing key leaves the current
                            // value in place.
                            if (rootObj.has("attachmentimageicon")) {
                                attachmentimageicon = rootObj.getInt("attachmentimageicon");
                            }
                            if (rootObj.has("galleryaccessinapp")) {
                                galleryaccessinapp = rootObj.getInt("galleryaccessinapp");
                            }
                            if (rootObj.has("barcodeprinting")) {
                                barcodeprinting = rootObj.getInt("barcodeprinting");
                            }
                            if(barcodeprinting == 1){
                                findViewById<LinearLayout>(R.id.layoutPrint2).visibility = View.VISIBLE;
                            }else{
                                findViewById<LinearLayout>(R.id.layoutPrint2).visibility= View.GONE;
                            }
                            order.orderCode = orderDetailsObj.getString("Order_code")
                            order.serviceDate = orderDetailsObj.getString("Service_Date")
                            order.patientName = orderDetailsObj.getString("Patient_name")
                            order.patientPhone = orderDetailsObj.getString("Patient_Phone")
                            order.clientName = orderDetailsObj.getString("Client_name")
                            order.address = orderDetailsObj.getString("Address")
                            order.currentStatus = orderDetailsObj.getString("current_status")
                            order.distance = orderDetailsObj.getString("distance")
                            currentStatus = orderDetailsObj.getString("status")
                            // Lab_test is read from the root object, while the attachments come
                            // from Order_Details under the key "orderattachemnt".
                            val barsArray = rootObj.getJSONArray("Lab_test")
                            val attachmentArray =orderDetailsObj.getJSONArray("orderattachemnt")
                            // The grid is set up only when at least one attachment exists. With
                            // none, recimg gets no adapter.
                            if(attachmentArray.length() != 0){
                                var i=0;
                                val attachmentArraySize = attachmentArray.length();
                                while (i < attachmentArraySize) {
                                    val attachmentObj = attachmentArray.getJSONObject(i)
                                    imageArrayList.add(AtatchResponse(attachmentObj.getString("filename"), attachmentObj.getString("filelink")))
                                    i++
                                }
                                val adapter = ImageSetAdapter(activity, imageArrayList)
                                // Lays the thumbnails out in 3 columns.
                                val layoutManager = GridLayoutManager(activity, 3)
                                val recimg = findViewById<RecyclerView>(R.id.recimg)
                                recimg!!.layoutManager = layoutManager
                                recimg.adapter = adapter
                            }

                            var i=0;
                            val barsArraySize = barsArray.length();

                            while (i < barsArraySize) {
                                val barObj = barsArray.getJSONObject(i)
                                var bar = Order()
                                bar.clientName = barObj.getString("labtest_name")
                                bar.zplURL = barObj.getString("labtest_zplfilelink")
                                // Each bar gets the activity's orderId rather than the Order_id
                                // from the response.
                                bar.orderId = orderId
                                bar.primeInsuranceId = barObj.getString("labtest_id")
                                barsList .add(bar)
                                i++
                            }

                            // The adapter receives bluetoothService as it stands when this
                            // response is handled.
                            findViewById<NestedListView>(R.id.listBars).adapter = OrderPrintBarsAdapter(activity, R.layout.row_print_bars, barsList ,barcodeprinting,bluetoothService)
                            // Runs after the order fields above are filled, so the header shows
                            // this response's values.
                            setData()

                            val patientObj = rootObj.getJSONObject("Patient_details")
                            // setNotNullText keeps just the label for empty or "null" values. For
                            // example, an SSN of "null" shows as "SSN: ".
                            findViewById<TextView>(R.id.txtDOB).text = setNotNullText("Date of Birth: ", patientObj.getString("Patient_dob"))
                            findViewById<TextView>(R.id.txtSSN).text = setNotNullText("SSN: ", patientObj.getString("SSN"))
                            findViewById<TextView>(R.id.txtPrimeInsu).text = setNotNullText("Primary Insurance: ", patientObj.getString("Primary_Insurance_name"))
                            findViewById<TextView>(R.id.txtPrimeInsuNumber).text = setNotNullText("Primary Insurance No.: ", patientObj.getString("Primary_Insurance_id"))
                            findViewById<TextView>(R.id.txtSecInsu).text = setNotNullText("Secondary Insurance: ", patientObj.getString("Secondary_Insurance_name"))
                            findViewById<TextView>(R.id.txtSecInsuNumber).text = setNotNullText("Secondary Insurance No.: ", patientObj.getString("Secondary_Insurance_id"))
                            findViewById<TextView>(R.id.txtGender).text = setNotNullText("Gender: ", patientObj.getString("Patient_Gender"))
                            findViewById<TextView>(R.id.txtFacility).text = setNotNullText("Facility: ", patientObj.getString("Facility_Name"))

                            val orderInfoObj = rootObj.getJSONObject("Other_Information")
                            findViewById<TextView>(R.id.txtServices).text = setNotNullText("Services: ", orderInfoObj.getString("Service_name"))
                            findViewById<TextView>(R.id.txtDxCode).text = setNotNullText("Dx Code: ", orderInfoObj.getString("Dx_Code"))
                            findViewById<TextView>(R.id.txtTestTube).text = setNotNullText("Test Tube: ", orderInfoObj.getString("Test_Tube"))
                            findViewById<TextView>(R.id.txtServiceDate1).text = setNotNullText("Service Date: ", orderInfoObj.getString("Service_Date"))
                            findViewById<TextView>(R.id.txtFasting).text = setNotNullText("Fasting: ", orderInfoObj.getString("Fasting"))
                            // Notes is read with optString, so a missing key shows the label alone
                            // instead of throwing as getString does for the other fields.
                            findViewById<TextView>(R.id.txtNotes).text = setNotNullText("Notes: ", orderInfoObj.optString("Notes", ""))
                            findViewById<TextView>(R.id.txtLaboratory).text = setNotNullText("Laboratory: ", orderInfoObj.getString("Laboratory"))
                            findViewById<TextView>(R.id.txtLabTest).text = setNotNullText("Lab_Test: ", orderInfoObj.getString("Lab_Test"))
                            findViewById<TextView>(R.id.txtLabWarning).text = setNotNullText("Warning: ", orderInfoObj.getString("Warning"))
                            // Urgency is shown without a label.
                            findViewById<TextView>(R.id.txtUrgency).text = setNotNullText("", orderInfoObj.getString("Urgency"))
                            findViewById<TextView>(R.id.txtCCInfo).text = setNotNullText("Results_CC_Info: ", orderInfoObj.getString("Results_CC_Information"))



                            // The elapsed time text is set whenever the key is present, but its
                            // visibility changes only in the Stat_order block below.
                            if (orderInfoObj.has("elapsed_time")){
                                var txtETime= findViewById<TextView>(R.id.txtetime);
                                if(txtETime != null){
                                    txtETime.text= orderInfoObj.getString("elapsed_time").toString();
                                }

                            }

                            // Stat_order 1 shows txtstate, and shows txtetime only when
                            // elapsed_time is non-empty. Any other value hides both. Without the
                            // key, both keep their layout visibility.
                            if (orderInfoObj.has("Stat_order")){
                                if(orderInfoObj.getInt("Stat_order") == 1){
                                    var txtState= findViewById<TextView>(R.id.txtstate);
                                    if(txtState != null){
                                        txtState.visibility= View.VISIBLE;
                                    }
                                    // A missing elapsed_time reads as empty. The row is shown
                                    // only when the text is not empty.
                                    if(orderInfoObj.optString("elapsed_time").toString() != null && ! orderInfoObj.optString("elapsed_time").toString().equals("")){
                                        var txtETime= findViewById<TextView>(R.id.txtetime);
                                        if(txtETime != null){
                                            txtETime.visibility= View.VISIBLE;
                                        }

                                    }
                                }else{
                                    var txtState= findViewById<TextView>(R.id.txtstate);
                                    if(txtState != null){
                                        txtState.visibility= View.GONE;
                                    }
                                    var txtETime= findViewById<TextView>(R.id.txtetime);
                                    if(txtETime != null){
                                        txtETime.visibility= View.GONE;
                                    }

                                }

                            }

                            // drawtimepicture is required. 0 hides layoutDrawTime, and any other
                            // value writes drawtime into txtTime without touching the layout's
                            // visibility.
                            if(orderInfoObj.getInt("drawtimepicture") == 0) {
                                findViewById<LinearLayout>(R.id.layoutDrawTime).visibility = View.GONE;
                            }else{

                                findViewById<TextView>(R.id.txtTime).text = orderInfoObj.getString("drawtime")
                            }

                            val rootProgressObject = rootObj.getJSONObject("Progress_Notes")
                            setProgressNotes(rootProgressObject)

                            // Decided last, so an exception anywhere above leaves layoutPrint at
                            // its layout default.
                            if(attachmentimageicon == 1) {
                                findViewById<LinearLayout>(R.id.layoutPrint).visibility = View.VISIBLE
                            }else{
                                findViewById<LinearLayout>(R.id.layoutPrint).visibility = View.GONE
                            }

                        } else {
                            MyApplication.errorAlert(activity, "Sorry, You don't have any records Now", "Orders")
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                })
            }

        })
        wsh.post(AppConstants.URL_GET_ORDER_DETAILS, builder, true)
    }

    /**
     * Appends the value to the label unless the value is null, empty or the literal text "null".
     * In those cases the label is returned alone.
     */
    private fun setNotNullText(text: String, value: String?): String {
        // Copied into a var because Kotlin parameters cannot be reassigned.
        var text = text
        if (!TextUtils.isEmpty(value) && value != "null") {
            text += value
        }
        return text
    }

    /**
     * Each key of Progress_Notes maps to an object with "message" and "date". An entry with a
     * non-empty message becomes "title::message::date", where the title is the key up to its first
     * underscore. Entries with no message are skipped. An entry with a message but no date throws,
     * but the exception is caught per key, so the other notes still show. Rows follow the order of
     * keys().
     */
    private fun setProgressNotes(rootProgressObject: JSONObject) {
        val notesList = ArrayList<String>()

        val iter = rootProgressObject.keys()
        while (iter.hasNext()) {
            val key = iter.next()
            try {
                val progressObject = rootProgressObject.getJSONObject(key)

                if (progressObject.has("message") && !TextUtils.isEmpty(progressObject.getString("message")) && progressObject.getString("message") != "null") {
                    // A key with no underscore is used whole as the title. For example,
                    // "Collected_note" gives "Collected".
                    val keys = key.split("_")
                    val title = keys[0]
                    val message = progressObject.getString("message")
                    val date = progressObject.getString("date")
                    // The "::" separator is what getView splits on, so a message that contains
                    // "::" appears on extra lines.
                    val summed = "$title::$message::$date"
                    notesList.add(summed)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // Each row shows the three parts on separate lines in place of the stored joined string.
        val adapter = object : ArrayAdapter<String>(this@OrderDetailActivity, android.R.layout.simple_list_item_1, notesList) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getView(position, convertView, parent)
                // each entry is "title::message::date"
                val parts = getItem(position)!!.split("::")
                (view as TextView).text = parts.joinToString("\n")
                return view
            }
        }
        val progressList = findViewById<NestedListView>(R.id.listProgressNotes)
        progressList.adapter = adapter

    }



    /**
     * Binds the header views from order. Tapping the phone opens the dialer with the trimmed
     * number.
     */
    private fun setData() {
        findViewById<TextView>(R.id.txtOrderId).text = "#" + order.orderCode
        findViewById<TextView>(R.id.txtPatientName).text = order.patientName
        findViewById<TextView>(R.id.txtServiceDate).text = "DOS: " + order.serviceDate
        findViewById<TextView>(R.id.txtAddress).text = order.address
        findViewById<TextView>(R.id.txtClientName).text = order.clientName
        findViewById<TextView>(R.id.txtPhone).text = order.patientPhone
        findViewById<TextView>(R.id.txtPhone).setOnClickListener {
            val callIntent = Intent(Intent.ACTION_DIAL)
            // ACTION_DIAL only fills in the number in a dialer and needs no call permission.
            callIntent.data = Uri.parse("tel:" + findViewById<TextView>(R.id.txtPhone).text.toString().trim { it <= ' ' })
            try {
                startActivity(callIntent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(this@OrderDetailActivity, "Something is not Right", Toast.LENGTH_SHORT).show()
            }

        }

    }

    /**
     * Opens at the last chosen date, or today. The stored 1-based month is turned back into the
     * 0-based month that DatePickerDialog expects. On confirm, the month and day are padded to two
     * digits. For example, the 9th month and 5th day write "-09-05" after the year.
     */
    private fun show_Datepicker(etDrawDate: EditText) {
        val c = Calendar.getInstance()

        val mYear = mYear
        val mMonth = mMonth - 1
        val mDay = mDay

        val datePickerDialog = DatePickerDialog(ctx, DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
            isDateSelected = true
            this@OrderDetailActivity.mMonth = month + 1
            this@OrderDetailActivity.mYear = year
            this@OrderDetailActivity.mDay = dayOfMonth
            var yy = this@OrderDetailActivity.mYear!!.toString()
            var mm = this@OrderDetailActivity.mMonth!!.toString()
            var dd = this@OrderDetailActivity.mDay!!.toString()
            if (this@OrderDetailActivity.mMonth!!.toString().length == 1) {
                mm = "0" + this@OrderDetailActivity.mMonth!!
            }
            if (this@OrderDetailActivity.mDay!!.toString().length == 1) {
                dd = "0" + this@OrderDetailActivity.mDay!!
            }
            etDrawDate!!.setText("$yy-$mm-$dd")
        }, mYear, mMonth, mDay)
        datePickerDialog.show()
    }

    /**
     * A 24-hour picker that opens at the last chosen time. For example, hour 7 and minute 5 write
     * "07:05".
     */
    private fun show_Timepicker(etDrawTime: EditText) {
        val hour = mHour
        val minute = mMinute

        val mTimePicker: TimePickerDialog
        mTimePicker = TimePickerDialog(ctx, TimePickerDialog.OnTimeSetListener { timePicker, pHour, pMinute ->
            isTimeSelected = true
            mHour = pHour
            mMinute = pMinute
            var hh = pHour.toString()
            var mm = pMinute.toString()
            // Checks the fields that were just set to pHour and pMinute, so the padding follows
            // the chosen values.
            if (this@OrderDetailActivity.mHour.toString().length == 1) {
                hh = "0" + this@OrderDetailActivity.mHour
            }
            if (this@OrderDetailActivity.mMinute.toString().length == 1) {
                mm = "0" + this@OrderDetailActivity.mMinute
            }
            etDrawTime.setText("$hh:$mm")
        }, hour, minute, true)//Yes 24 hour time
        mTimePicker.show()
    }
    /**
     * Permissions granted one by one trigger nothing. Only onPermissionGranted acts.
     */
    override fun onIndividualPermissionGranted(grantedPermission: Array<String>, requestCode: Int) {

    }
    /**
     * Once the helper reports all requested permissions granted, the print file is fetched.
     */
    override fun onPermissionGranted(requestCode: Int) {
        getFile(orderId)
    }

    /**
     * The permission being denied by the system and by the user both show the same alert.
     */
    override fun onPermissionDeniedBySystem(requestCode: Int) {
        MyApplication.errorAlert(this@OrderDetailActivity, "You need to allow Write Storage Permission", "Write Permission")
    }
    override fun onPermissionDenied(requestCode: Int) {
        MyApplication.errorAlert(this@OrderDetailActivity, "You need to allow Write Storage Permission", "Write Permission")
    }
    /**
     * Passes results on to the shared helper, which then calls one of the callbacks above.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (permissionHelper != null) {
            permissionHelper!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
    /**
     * Posts order_id and, on OK, passes the returned "link" to Utils.downloadFileAndPrint.
     * bluetoothService must already be set by attachStateHolder, because the !! throws otherwise,
     * and only JSONException is caught here.
     */
    private fun getFile(orderId: String) {
        var builder = WebServiceHandler.createBuilder(
                arrayOf<String>("order_id"),
                arrayOf<String>(orderId)
        )
        val wsh = WebServiceHandler(this@OrderDetailActivity)
        wsh.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                val activity = this@OrderDetailActivity
                Log.e("ZPLFILE", response)
                activity.runOnUiThread(Runnable {
                    try {
                        var rootObj = JSONObject(response)
                        if (rootObj.getString("status") == "OK") {
                            var fileURL = rootObj.getString("link")
                            Utils.downloadFileAndPrint(fileURL, activity,false,bluetoothService!!);
                        } else {
                            MyApplication.errorAlert(activity, "Unable to get order file", "ZPL File")
                        }
                    } catch (e: JSONException) {
                        // Unlike the other requests here, a body that cannot be parsed also shows
                        // the error alert.
                        e.printStackTrace()
                        MyApplication.errorAlert(activity, "Unable to get order file", "ZPL File")
                    }
                })
            }
        })
        wsh.post(AppConstants.URL_GET_FILE, builder, true)
    }
    /**
     * permissionHelper is shared by all instances of this class. Each onCreate replaces it, so the
     * activity created most recently owns the helper that onRequestPermissionsResult forwards to.
     */
    companion object {
        var permissionHelper: PermissionHelper? = null
    }

    /****** image picking **/
    var imgPath : String = ""
    /**
     * Ignores a null or empty path. Otherwise it records the name and path and starts an upload at
     * once. Each pick sends one request carrying every path still in the list.
     */
    override fun onImagePicked(bitmap: Bitmap?, imagePath: String?) {
        if (!TextUtils.isEmpty(imagePath)) {
            imgPath = imagePath!!
             var filename =imagePath.substring(imagePath.lastIndexOf("/") + 1);
            myImageList.add(filename)
            myImagePathList.add(imgPath)
            if (myImageList.size > 0) {
                val builder = StringBuilder()
                for (imageName in myImageList) {
                    builder.append(imageName + "\n")
                }
            }
                uploadPhoto()
        }
    }

    var progressDialog: Dialog? = null
    /**
     * Creates a cancelable dialog with a horizontal bar and a percentage label, starts the
     * counting thread and shows the dialog stretched to full width.
     */
    fun showProgressDialog(activity: Activity, msg: String) {
         progressDialog = Dialog(activity)
        progressDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cancelling the dialog does not stop the counting thread. That thread ends only when
        // progressStatus reaches 100.
        progressDialog!!.setCancelable(true)
        progressDialog!!.setContentView(R.layout.dialog)
        // Kept in a field so the upload response can set the bar to 100.
        progressbars = progressDialog!!.findViewById<ProgressBar>(R.id.progress_horizontal)
        val txtProgress = progressDialog!!.findViewById<TextView>(R.id.value123)
        Thread(Runnable {
            // Counts progressStatus up by 1 every 200 ms, so the bar takes about 20 seconds to
            // reach 100 on its own. A successful upload response sets it to 100, which ends this
            // loop early.
            while (progressStatus < 100) {
                progressStatus += 1
                try {
                    Thread.sleep(200)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }

                // Views can only be changed on the UI thread, so each step is posted through
                // handler.
                handler.post {
                    // Update the progress bar and display the
                    //current value in the text view
                        progressbars!!.progress = progressStatus;
                        txtProgress.setText(progressStatus.toString() + "%")
                }
            }
        }).start()
        progressDialog!!.show()
        val window: Window = progressDialog!!.getWindow()!!
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }



    /**
     * Bluetooth state changes need no action on this screen.
     */
    override fun onBluetoothStateUpdate() {
    }

    /**
     * Stores the holder for getFile and for the bars adapter created in getOrderDetails.
     */
    override fun attachStateHolder(bluetoothStateHolder: BluetoothStateHolder) {
        bluetoothService = bluetoothStateHolder
    }
}
