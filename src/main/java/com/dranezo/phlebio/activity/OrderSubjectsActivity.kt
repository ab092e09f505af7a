/*
 * Lists the message threads for one order and lets the user start a new thread with an admin, with
 * an optional supply alert to a service hub and an optional attached file or photo. Loading is
 * chained: fetchAdminList runs first and calls getOrderMessages only on success. showDialog builds
 * the compose dialog, whose file and camera icons set openFile and go through PermissionHelper;
 * onPermissionGranted then opens FileSelectionActivity or ImagePicker, which report back through
 * onFilesSelected or onImagePicked to set imgPath. addMessage posts everything as multipart and
 * closes the screen on success. Spinner entries are "id::name" strings, with the id sent to the
 * server and the name shown.
 */
package com.dranezo.phlebio.activity

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.dranezo.phlebio.R
import com.dranezo.phlebio.adapter.SubjectsAdapter
import com.dranezo.phlebio.application.AppConstants
import com.dranezo.phlebio.application.MyApplication
import com.dranezo.phlebio.customviews.NestedListView
import com.dranezo.phlebio.helper.ImagePicker
import com.dranezo.phlebio.helper.PermissionHelper
import com.dranezo.phlebio.helper.SharedPreferenceUtility
import com.dranezo.phlebio.model.Message
import com.dranezo.phlebio.service.WebServiceHandler
import com.dranezo.phlebio.service.WebServiceListener

import java.io.File
import java.io.Serializable

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

/**
 * Registers itself as the callback for PermissionHelper, FileSelectionActivity and ImagePicker, so
 * all three report their results back into this activity.
 */
class OrderSubjectsActivity : AppCompatActivity(), PermissionHelper.PermissionCallback,
    FileSelectionActivity.FilePicker, ImagePicker.Picker {

    /**
     * Request code for the combined storage and camera permission request.
     */
    val REQUEST_WRITE_STORAGE = 1001
    /**
     * These lateinit views are bound in showDialog; onFilesSelected and onImagePicked write to
     * them, so they work only after a dialog has been built, which is the only place the pickers
     * are started from.
     */
    lateinit var layoutSelected: RelativeLayout
    lateinit var imgDelete: ImageView
    /**
     * Tells onPermissionGranted which picker to open: true for the file picker, false for the
     * camera/image picker.
     */
    var openFile: Boolean = false
    lateinit var imgFile: ImageView
    /**
     * Path of the attachment for the next message; empty means none. The delete icon clears it,
     * but cancelling the dialog does not.
     */
    var imgPath = ""
    lateinit var txtFileName: TextView

    /**
     * One entry per thread, holding that thread's first message, whose messageList carries the
     * whole thread.
     */
    var subjectsList = ArrayList<Message>()
    /**
     * Entries are "id::name", with the "0::Select Admin" placeholder at index 0 after a successful
     * fetch.
     */
    var adminList = ArrayList<String>()
    var orderId = ""
    var orderCode = ""
    /**
     * Cached for the life of the activity, so the service hub list is fetched only on the first
     * dialog opening.
     */
    var serviceHubList = ArrayList<String>()

    companion object {
        // Kept in the companion and forwarded to from onRequestPermissionsResult.
        var permissionHelper: PermissionHelper? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_admin_subjects)

        // The !! throws if the extra is missing, so the launching intent must carry orderId and
        // orderCode.
        orderId = intent.getStringExtra("orderId")!!
        orderCode = intent.getStringExtra("orderCode")!!

        findViewById<RelativeLayout>(R.id.toolbar).visibility = View.VISIBLE
        findViewById<TextView>(R.id.txtTitle).text = orderCode

        permissionHelper =
            PermissionHelper(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
                REQUEST_WRITE_STORAGE
            )
        fetchAdminList()

        findViewById<RelativeLayout>(R.id.layoutAddMessage).setOnClickListener { showDialog() }

        // Opening a thread passes that thread's full message list as a Serializable extra, along
        // with orderId.
        findViewById<NestedListView>(R.id.listMessage).setOnItemClickListener { parent, view, position, id ->
            startActivity(
                Intent(this, MessageActivity::class.java).putExtra(
                    "list",
                    subjectsList[position].messageList as Serializable
                ).putExtra("orderId", orderId)
            )
        }

        findViewById<ImageView>(R.id.imgBack).setOnClickListener { finish() }
    }

    /**
     * Posts user=1 and, on success, turns "adminlist" into "id::name" entries before loading the
     * threads.
     */
    private fun fetchAdminList() {
        val builder = WebServiceHandler.createBuilder(
            arrayOf("user"),
            arrayOf("1")
        )

        val webServiceHandler = WebServiceHandler(this)
        webServiceHandler.serviceListener = object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("AdminList", response)
                runOnUiThread {
                    try {
                        val jsonObject = JSONObject(response)
                        // Exact comparison, so only "OK" counts as success.
                        if (jsonObject.getString("status")
                            == "OK"
                        ) {
                            val array = jsonObject.getJSONArray("adminlist")
                            for (loop in 0 until array.length()) {
                                adminList.add(
                                    array.getJSONObject(loop).getInt("admin_id")
                                        .toString() + "::" +
                                            array.getJSONObject(loop).getString("admin_name")
                                )
                            }
                            // The placeholder goes in at index 0 only after the loop, so it always
                            // heads the list. The "selectedItemPosition <= 0" check in the Add
                            // button depends on this to mean "no admin chosen".
                            adminList.add(0, "0::Select Admin")
                            getOrderMessages()
                        } else {
                            // On failure the thread list is never requested, so the message list
                            // stays empty.
                            MyApplication.alertDialog(
                                this@OrderSubjectsActivity,
                                "Couldn't get receiver list",
                                "Message"
                            )
                        }

                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        webServiceHandler.post(AppConstants.URL_GET_ADMIN_LIST, builder, true)
    }

    /**
     * Posts the user id and orderId; "message_details" is an array of arrays, each inner array
     * being one thread in order.
     */
    private fun getOrderMessages() {
        val techId = SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, "")
        val builder = WebServiceHandler.createBuilder(
            arrayOf("tech_id", "order_id"),
            arrayOf(techId, orderId)
        )

        val webServiceHandler = WebServiceHandler(this)
        webServiceHandler.serviceListener = object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("AdminMsgs", response)
                runOnUiThread {
                    try {
                        val jsonObject = JSONObject(response)

                        if (jsonObject.getString("status")
                            == "OK") {

                            val array = jsonObject.getJSONArray("message_details")
                            for (loop in 0 until array.length()) {
                                val subjectArray = array.getJSONArray(loop)
                                val messageList = ArrayList<Message>()
                                for (inner in 0 until subjectArray.length()) {
                                    val jsonObj = subjectArray.getJSONObject(inner)
                                    val message = Message()
                                    message.id = jsonObj.getInt("id")
                                    message.messageId = jsonObj.getInt("conversation_id")
                                    message.senderId = jsonObj.getInt("sender_id")
                                    message.receiveId = jsonObj.getInt("receiver_id")
                                    message.subject = jsonObj.getString("conversation_subject")
                                    message.message = jsonObj.getString("conversation_message")
                                    message.senderName = jsonObj.getString("sender_name")
                                    message.receiverName = jsonObj.getString("receiver_name")
                                    message.dateTime = jsonObj.getString("datetime")
                                    message.fileLink = jsonObj.getString("filelink")

                                    // Only a thread's first message becomes its row in
                                    // subjectsList.
                                    if (inner == 0)
                                        subjectsList.add(message)

                                    messageList.add(message)
                                }

                                // Indexing by loop relies on subjectsList starting empty and on
                                // every earlier thread having added exactly one row, that is, no
                                // inner array being empty.
                                subjectsList[loop].messageList = messageList
                            }

                            // A fresh adapter is set on each load; the empty view appears when
                            // subjectsList has no rows.
                            findViewById<NestedListView>(R.id.listMessage).adapter =  SubjectsAdapter(
                                this@OrderSubjectsActivity,
                                R.layout.row_subject,
                                subjectsList
                            )
                            findViewById<NestedListView>(R.id.listMessage).emptyView =
                                findViewById<TextView>(R.id.emptyView)
                        } else {
                            MyApplication.errorAlert(this@OrderSubjectsActivity,
                                "Couldn't get messages", "Messages")
                        }

                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }

            }

        }

        webServiceHandler.post(AppConstants.URL_FETCH_ORDER_MESSAGE, builder, true)
    }

    /**
     * Builds a new compose dialog on each tap, stretched to the window width and centred.
     */
    private fun showDialog() {
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val x = size.x
        val y = size.y
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_add_message)
        val wmlp = WindowManager.LayoutParams()
        wmlp.copyFrom(dialog.window!!.attributes)
        wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT
        wmlp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        wmlp.gravity = Gravity.CENTER
        dialog.window!!.attributes = wmlp
        val spinnerAdmin: Spinner = dialog.findViewById(R.id.spinnerAdmin)
        val spinnerAlert: Spinner = dialog.findViewById(R.id.spinnerAlert)
        val checkAlert: CheckBox = dialog.findViewById(R.id.checkAlert)
        val etSubject: EditText = dialog.findViewById(R.id.etSubject)
        val etMessage: EditText = dialog.findViewById(R.id.etMessage)
        // These bind the activity's lateinit fields, so the picker callbacks update the dialog
        // that is currently open.
        layoutSelected = dialog.findViewById(R.id.layoutSelected)
        imgDelete = dialog.findViewById(R.id.imgDelete)
        txtFileName = dialog.findViewById(R.id.txtFileName)
        imgFile = dialog.findViewById(R.id.imgFile)
        val imgCamera: ImageView = dialog.findViewById(R.id.imgCamera)
        val btnAdd: Button = dialog.findViewById(R.id.btnAdd)
        val btnCancel: Button = dialog.findViewById(R.id.btnCancel)

        // If the admin fetch failed, adminList is empty and the spinner has no items.
        setSpinnerAdapter(spinnerAdmin, adminList)

        // The service hub spinner is visible only while the alert box is checked.
        checkAlert.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked)
                spinnerAlert.visibility = View.VISIBLE
            else
                spinnerAlert.visibility = View.GONE
        }

        imgFile.setOnClickListener {
            // openFile must be set before the request, because onPermissionGranted reads it to
            // choose the picker.
            openFile = true

            permissionHelper?.request(this@OrderSubjectsActivity)
        }

        imgCamera.setOnClickListener {
            openFile = false

            permissionHelper?.request(this@OrderSubjectsActivity)
        }

        imgDelete.setOnClickListener {
            layoutSelected.visibility = View.GONE
            // Clearing the path means addMessage attaches no file.
            imgPath = ""
        }

        btnCancel.setOnClickListener { dialog.dismiss() }

        btnAdd.setOnClickListener {
            val subject = etSubject.text.toString().trim()
            val message = etMessage.text.toString().trim()
            // Sent as "supplyalert": "1" when checked, otherwise "0".
            val alert = if (checkAlert.isChecked) "1" else "0"
            var serviceHub = ""

            if (TextUtils.isEmpty(subject) || TextUtils.isEmpty(message)) {
                MyApplication.warningAlert(this, "Please fill subject and message first",
                    "Add Message")
                return@setOnClickListener
            }

            // Position 0 is the placeholder, and an empty spinner reports -1, so both are
            // rejected.
            if (spinnerAdmin.selectedItemPosition <= 0) {
                MyApplication.warningAlert(this, "Please select admin first",
                    "Add Message")
                return@setOnClickListener
            }

            if (checkAlert.isChecked) {
                if (spinnerAlert.selectedItemPosition <= 0) {
                    MyApplication.warningAlert(this, "Please select service hub first",
                        "Add Message")
                    return@setOnClickListener
                }
                // Only the id before "::" is sent; for example "7::North Hub" gives "7".
                serviceHub = spinnerAlert.selectedItem.toString().split("::")[0]
            }

            // serviceHub stays "" when the alert box is unchecked.
            addMessage(subject, message, spinnerAdmin, serviceHub, alert)
        }

        // The dialog is shown before the hub list arrives; the alert spinner gets its adapter when
        // the response comes in.
        dialog.show()

        // Only the first opening fetches the hubs; later openings reuse the cached serviceHubList.
        if (serviceHubList.size == 0) {
            getServiceHubList(spinnerAlert)
        } else {
            setSpinnerAdapter(spinnerAlert, serviceHubList)
        }
    }

    /**
     * Sends the message fields as multipart, using the id before "::" of the selected admin entry
     * as receiver_id and attaching the file at imgPath if one is set.
     */
    private fun addMessage(
        subject: String,
        message: String,
        spinner: Spinner,
        serviceHub: String,
        alert: String
    ) {
        val techId = SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, "")
        val builder = WebServiceHandler.createMultiPartBuilder(
            arrayOf("tech_id", "subject", "message",
                "receiver_id", "order_id", "supplyalert", "servicehub"),
            arrayOf(techId, subject, message,
                spinner.selectedItem.toString().split("::")[0], orderId, alert,
                serviceHub)
        )

        if (!TextUtils.isEmpty(imgPath)) {
            // data[0] is used as the part's file name and data[1] as its MIME type.
            val data = WebServiceHandler.getFileNameAndType(imgPath)
            Log.e("type", data[1].toString())
            val mimeType = data[1].toString()

            builder.setType(MultipartBody.FORM).addFormDataPart("image",
                data[0].toString(), RequestBody.create(MediaType.parse(mimeType), File(imgPath)))
        }

        val webServiceHandler = WebServiceHandler(this)
        webServiceHandler.serviceListener = object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("AddMSG", response)
                runOnUiThread {
                    try {
                        val jsonObject = JSONObject(response)

                        if (jsonObject.getString("status").equals("OK", ignoreCase = true)) {
                            Toast.makeText(this@OrderSubjectsActivity, "Message Sent Successfully",
                                Toast.LENGTH_SHORT).show()
                            // On success the whole screen closes rather than reloading the thread
                            // list.
                            finish()
                        } else {
                            MyApplication.errorAlert(this@OrderSubjectsActivity,
                                "Couldn't send message", "Message")
                        }

                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        webServiceHandler.postMultiPart(AppConstants.URL_ADD_ORDER_MESSAGE, builder)
    }

    /**
     * Posts user=1 and turns "servicehublist" into "id::name" entries for the alert spinner.
     */
    private fun getServiceHubList(spinnerAlert: Spinner) {
        val builder = WebServiceHandler.createBuilder(
            arrayOf("user"),
            arrayOf("1")
        )

        val webServiceHandler = WebServiceHandler(this)
        webServiceHandler.serviceListener = object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("ServHubList", response)
                runOnUiThread {
                    try {
                        val jsonObject = JSONObject(response)
                        if (jsonObject.getString("status")
                            == "OK"
                        ) {
                            val array = jsonObject.getJSONArray("servicehublist")
                            for (loop in 0 until array.length()) {
                                serviceHubList.add(
                                    array.getJSONObject(loop).getInt("servicehub_id")
                                        .toString() + "::" +
                                            array.getJSONObject(loop).getString("servicehub_name")
                                )
                            }
                            // Inserted after the loop so the placeholder is always at index 0,
                            // which the Add button's position check depends on.
                            serviceHubList.add(0, "0::Select Service Hub")
                            setSpinnerAdapter(spinnerAlert, serviceHubList)
                        } else {
                            // On failure serviceHubList stays empty, so the next dialog opening
                            // tries the fetch again.
                            MyApplication.alertDialog(
                                this@OrderSubjectsActivity,
                                "Couldn't get service hub list",
                                "Message"
                            )
                        }

                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        webServiceHandler.post(AppConstants.URL_GET_SERVICE_HUB_LIST, builder, true)
    }

    /**
     * Registers this activity with the chosen picker before starting it, so the result comes back
     * through onFilesSelected or onImagePicked.
     */
    override fun onPermissionGranted(requestCode: Int) {
        if (openFile) {
            FileSelectionActivity.setOnFilePickListener(this)
            startActivity(Intent(this, FileSelectionActivity::class.java)
                .putExtra("filter", "file"))
        } else {
            ImagePicker.picker = this
            startActivity(Intent(this, ImagePicker::class.java))
        }
    }

    /**
     * A partial grant or a denial does nothing, so no picker opens.
     */
    override fun onIndividualPermissionGranted(grantedPermission: Array<out String>?, requestCode: Int) {
    }

    override fun onPermissionDenied(requestCode: Int) {
    }

    override fun onPermissionDeniedBySystem(requestCode: Int) {
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHelper?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onFilesSelected(resultFileList: ArrayList<File>?) {
        // Only the first selected file is used; a null list leaves imgPath empty.
        imgPath = resultFileList?.get(0)?.path ?: ""

        if (!TextUtils.isEmpty(imgPath)) {
            // Shows the part after the last slash; for example "/sdcard/docs/report.pdf" gives
            // "report.pdf".
            val filename = imgPath.substring(imgPath.lastIndexOf("/") + 1)
            txtFileName.text = filename
            layoutSelected.visibility = View.VISIBLE
        }
    }

    override fun onImagePicked(bitmap: Bitmap?, imagePath: String?) {
        // A null or empty path is ignored, and any earlier attachment is kept.
        if (!TextUtils.isEmpty(imagePath)) {
            this.imgPath = imagePath!!

            val filename = imagePath.substring(imagePath.lastIndexOf("/") + 1)
            txtFileName.text = filename
            layoutSelected.visibility = View.VISIBLE
        }
    }

    // Entries are "id::name"; the name is shown and the id is kept as the view's tag
    private fun setSpinnerAdapter(spinner: Spinner?, list: ArrayList<String>) {
        val adapter = object : ArrayAdapter<String?>(
            this@OrderSubjectsActivity,
            android.R.layout.simple_spinner_item,
            list
        ) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val v = super.getView(position, convertView, parent)
                // Each entry must contain "::"; for example "0::Select Admin" shows "Select Admin"
                // and tags the view with "0".
                val id: String = list[position].split("::")[0]
                val item: String = list[position].split("::")[1]
                val textView = v.findViewById<TextView>(android.R.id.text1)
                textView.text = item
                textView.tag = id
                return v
            }

            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                // The dropdown rows get the same id tag and name text as the closed spinner view.
                val v = super.getDropDownView(position, convertView, parent)
                val id: String = list[position].split("::")[0]
                val item: String = list[position].split("::")[1]
                val textView = v.findViewById<TextView>(android.R.id.text1)
                textView.text = item
                textView.tag = id
                return v
            }
        }
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner?.adapter = adapter
    }


}

private fun View.setOnItemClickListener(any: Any) {}
