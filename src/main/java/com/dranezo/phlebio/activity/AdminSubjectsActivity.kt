/*
 * Shows the signed-in user's message threads with admins and lets them send a new message with an
 * optional attached file or image. Loading is chained: the admin list is fetched first, and only
 * on an OK status are the threads fetched and bound to the list, so threads never load when the
 * admin list fails. The add dialog reads the cached admin and service hub lists, which are stored
 * as "id::name" strings. The attach icons request permissions and then launch a picker; the
 * picker's callback fills imgPath, which addMessage uploads as a multipart part before restarting
 * this screen.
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
 * The three interfaces deliver results back to this screen: permission outcomes, picked files and
 * picked images.
 */
class AdminSubjectsActivity : DrawerBaseActivity(), PermissionHelper.PermissionCallback, FileSelectionActivity.FilePicker, ImagePicker.Picker {

    /**
     * These four views belong to the add dialog and are bound each time showDialog runs, so the
     * picker callbacks that touch them assume a dialog has been shown.
     */
    lateinit var layoutSelected: RelativeLayout
    lateinit var txtFileName: TextView
    lateinit var imgFile: ImageView
    lateinit var imgDelete: ImageView
    /**
     * Set by whichever attach icon was tapped and read in onPermissionGranted: true opens the file
     * picker, false opens the image picker.
     */
    var openFile = false

    companion object {
        /**
         * Held in the companion object, so it is shared by all instances; each onCreate replaces
         * it with a helper bound to the newest activity.
         */
        var permissionHelper: PermissionHelper? = null
    }

    /**
     * Request code handed to the helper; the same code comes back in the permission callbacks.
     */
    val REQUEST_WRITE_STORAGE = 1001
    /**
     * Path of the chosen attachment. An empty value means no attachment, and addMessage then sends
     * no file part.
     */
    var imgPath = ""
    /**
     * One entry per thread: that thread's first message, carrying the whole thread in messageList.
     */
    var subjectsList = ArrayList<Message>()
    var adminList = ArrayList<String>()
    var serviceHubList = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_admin_subjects)

        // Both storage and camera are requested together, because either attach icon may need
        // them.
        permissionHelper = PermissionHelper(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA), REQUEST_WRITE_STORAGE)

        // Also starts getAdminMessages once the admin list arrives, so this one call loads the
        // whole screen.
        getAdminList()

        val layoutAddMessage = findViewById<RelativeLayout>(R.id.layoutAddMessage)
        layoutAddMessage.setOnClickListener {
            showDialog()
        }

        val listMessage = findViewById<NestedListView>(R.id.listMessage)
        // The row position indexes subjectsList directly, and only that row's thread is passed on
        // under the "list" extra.
        listMessage.setOnItemClickListener { parent, view, position, id ->
            startActivity(Intent(this@AdminSubjectsActivity, MessageActivity::class.java).putExtra("list", subjectsList[position].messageList as Serializable))

        }
    }

    private fun getAdminList() {
        // The request sends a fixed user value of "1".
        val params = WebServiceHandler.createBuilder(arrayOf("user"), arrayOf("1"))

        val handler = WebServiceHandler(this)
        handler.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("AdminList", response)
                runOnUiThread {
                    try {
                        val resObj = JSONObject(response)
                        if (resObj.getString("status") == "OK") {
                            val adminArray = resObj.getJSONArray("adminlist")
                            (0 until adminArray.length()).forEach {
                                // Each admin becomes "id::name", for example id 7 and name Ray
                                // give "7::Ray". setSpinnerAdapter and addMessage later split on
                                // "::".
                                adminList.add(adminArray.getJSONObject(it).getInt("admin_id").toString() + "::" + adminArray.getJSONObject(it).getString("admin_name"))
                            }
                            // The placeholder is inserted after the loop so it lands at position
                            // 0. The add button rejects position 0.
                            adminList.add(0, "0::Select Admin")
                            // Runs only after adminList is filled, so the thread list never
                            // appears without the admin list.
                            getAdminMessages()
                        } else {
                            MyApplication.alertDialog(this@AdminSubjectsActivity, "Couldn't get receiver list", "Message")
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        })
        handler.post(AppConstants.URL_GET_ADMIN_LIST, params, true)
    }

    private fun getAdminMessages() {
        // The user id comes from shared preferences and defaults to an empty string when none is
        // stored.
        val params = WebServiceHandler.createBuilder(arrayOf("tech_id"), arrayOf(SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, "")))

        val handler = WebServiceHandler(this)
        handler.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("AdminMsgs", response)
                runOnUiThread {
                    try {
                        val resObj = JSONObject(response)
                        if (resObj.getString("status") == "OK") {
                            // message_details is an array of arrays, and each inner array holds
                            // the messages of one thread.
                            val msgArray = resObj.getJSONArray("message_details")
                            (0 until msgArray.length()).forEach {
                                val messageArray = msgArray.getJSONArray(it)
                                val messagesList = ArrayList<Message>()
                                (0 until messageArray.length()).forEach {
                                    val msgObj = messageArray.getJSONObject(it)
                                    val message = Message()
                                    message.id = msgObj.getInt("id")
                                    message.messageId = msgObj.getInt("message_id")
                                    message.senderId = msgObj.getInt("sender_id")
                                    message.receiveId = msgObj.getInt("receiver_id")
                                    message.subject = msgObj.getString("subject")
                                    message.message = msgObj.getString("message")
                                    message.senderName = msgObj.getString("sender_name")
                                    message.receiverName = msgObj.getString("receiver_name")
                                    message.dateTime = msgObj.getString("datetime")
                                    message.fileLink = msgObj.getString("filelink")
                                    // Here it is the inner index, so only the thread's first
                                    // message becomes the row shown in the list.
                                    if (it == 0) {
                                        subjectsList.add(message)
                                    }
                                    messagesList.add(message)
                                }
                                // Here it refers to the outer thread index again. Each thread
                                // appended its first message just above, so row it is that
                                // thread's row.
                                subjectsList[it].messageList = messagesList
                            }

                            val listMessage = findViewById<NestedListView>(R.id.listMessage)
                            listMessage.adapter = SubjectsAdapter(this@AdminSubjectsActivity, R.layout.row_subject, subjectsList)

                            val emptyView = findViewById<TextView>(R.id.emptyView)
                            // The empty view is attached only after a successful load, so the "no
                            // messages" text does not show while the request is in flight.
                            listMessage.emptyView = emptyView

                        } else {
                            MyApplication.errorAlert(this@AdminSubjectsActivity, "Couldn't get messages", "Messages")
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        })
        handler.post(AppConstants.URL_FETCH_ADMIN_MESSAGE, params, true)
    }

    private fun showDialog() {
//        Get Screen Size
        val display = windowManager.defaultDisplay
        // x and y are read from the display size, but the dialog width comes from MATCH_PARENT
        // below.
        val size = Point()
        display.getSize(size)
        val x = size.x
        val y = size.y

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_add_message)
        val lp = WindowManager.LayoutParams()
        // Copies the dialog window's current attributes so that only width, height and gravity
        // change.
        lp.copyFrom(dialog.window!!.attributes)
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        dialog.window!!.attributes = lp

        val spinnerAdmin = dialog.findViewById<Spinner>(R.id.spinnerAdmin)
        val spinnerAlert = dialog.findViewById<Spinner>(R.id.spinnerAlert)
        val checkBox = dialog.findViewById<CheckBox>(R.id.checkAlert)
        val etSubject = dialog.findViewById<EditText>(R.id.etSubject)
        val etMessage = dialog.findViewById<EditText>(R.id.etMessage)

        layoutSelected = dialog.findViewById(R.id.layoutSelected)
        txtFileName = dialog.findViewById(R.id.txtFileName)
        imgFile = dialog.findViewById(R.id.imgFile)
        val imgCamera = dialog.findViewById<ImageView>(R.id.imgCamera)
        imgDelete = dialog.findViewById(R.id.imgDelete)

        val btnAdd = dialog.findViewById<Button>(R.id.btnAdd)
        val btnCancel = dialog.findViewById<Button>(R.id.btnCancel)

        // The admin spinner reuses the list loaded in onCreate. If that request has not returned,
        // the spinner is empty and its selection is -1.
        setSpinnerAdapter(spinnerAdmin, adminList)


        checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                spinnerAlert.visibility = View.VISIBLE
            } else {
                spinnerAlert.visibility = View.GONE
            }
        }


        imgFile.setOnClickListener {
            openFile = true
            // The helper calls onPermissionGranted once permission is granted; the openFile flag
            // set just before decides which picker opens.
            permissionHelper?.request(this)
        }
        imgCamera.setOnClickListener {
            openFile = false
            permissionHelper?.request(this)
        }
        imgDelete.setOnClickListener {
            layoutSelected.visibility = View.GONE
            // Clearing the path is what drops the attachment. Hiding the panel alone would still
            // upload the file.
            imgPath = ""
        }
        btnCancel.setOnClickListener {
            dialog.dismiss()
        }
        btnAdd.setOnClickListener {
            val subject = etSubject.text.toString().trim()
            val message = etMessage.text.toString().trim()
            // supplyalert is sent as "1" or "0" depending on the checkbox.
            val alert = if (checkBox.isChecked) "1" else "0"
            var hubID = ""
            if (!TextUtils.isEmpty(subject) && !TextUtils.isEmpty(message)) {
                // Position 0 is the "Select Admin" placeholder, not a real receiver; -1 means the
                // list has not loaded.
                if (spinnerAdmin.selectedItemPosition <= 0) {
                    MyApplication.warningAlert(this, "Please select admin first", "Add Message")
                } else if (checkBox.isChecked && spinnerAlert.selectedItemPosition <= 0) {
                    MyApplication.warningAlert(this, "Please select service hub first", "Add Message")
                } else {
                    if (checkBox.isChecked && spinnerAlert.selectedItemPosition != 0) {
                        // The selected item is the raw "id::name" entry, so a hub entry of
                        // "12::North Hub" sends hubID "12". With the box unchecked, hubID stays
                        // empty.
                        hubID = spinnerAlert.selectedItem.toString().split("::")[0]
                    }
                    addMessage(subject, message, spinnerAdmin, dialog, hubID, alert)
                }
            } else {
                MyApplication.warningAlert(this, "Please fill subject and message first", "Add Message")
            }
        }
        dialog.show()


        // The hub list is fetched on the first dialog opening and reused afterwards. If the fetch
        // fails, the list stays empty, so the next opening tries again.
        if (serviceHubList.size == 0) {
            getServiceHubList(spinnerAlert)
        } else {
            setSpinnerAdapter(spinnerAlert, serviceHubList)
        }
    }

    /**
     * The hub spinner is passed in because the dialog that owns it is already showing when the
     * response arrives.
     */
    private fun getServiceHubList(spinnerAlert: Spinner) {
        val params = WebServiceHandler.createBuilder(arrayOf("user"), arrayOf("1"))

        val handler = WebServiceHandler(this)
        handler.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("ServHubList", response)
                runOnUiThread {
                    try {
                        val resObj = JSONObject(response)
                        if (resObj.getString("status") == "OK") {
                            val hubArray = resObj.getJSONArray("servicehublist")
                            (0 until hubArray.length()).forEach {
                                serviceHubList.add(hubArray.getJSONObject(it).getInt("servicehub_id").toString() + "::" + hubArray.getJSONObject(it).getString("servicehub_name"))
                            }
                            // Same placeholder rule as the admin list: position 0 is not a real
                            // hub.
                            serviceHubList.add(0, "0::Select Service Hub")
                            setSpinnerAdapter(spinnerAlert, serviceHubList)
                        } else {
                            MyApplication.alertDialog(this@AdminSubjectsActivity, "Couldn't get service hub list", "Message")
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        })
        handler.post(AppConstants.URL_GET_SERVICE_HUB_LIST, params, true)
    }

    private fun addMessage(subject: String, message: String, spinner: Spinner, dialog: Dialog, hubID: String, alert: String) {
        // receiver_id takes the id part of the selected admin entry, for example "7::Ray" sends
        // "7".
        val params = WebServiceHandler.createMultiPartBuilder(arrayOf("tech_id", "subject", "message", "receiver_id", "supplyalert", "servicehub"),
            arrayOf(SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, ""), subject, message, spinner.selectedItem.toString().split("::")[0], alert, hubID))
        if (!TextUtils.isEmpty(imgPath)) {
            // The helper returns the file name at index 0 and the MIME type at index 1. The type
            // is also used to build the request body for the image part.
            val nameAndType = WebServiceHandler.getFileNameAndType(imgPath)
            Log.e("type", "" + nameAndType[1])
            val filetype = nameAndType[1]
            params.setType(MultipartBody.FORM)
                    .addFormDataPart("image", "" + nameAndType[0], RequestBody.create(MediaType.parse(filetype), File(imgPath)))
        }
        val handler = WebServiceHandler(this)
        handler.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("AddMSG", response)
                runOnUiThread {
                    try {
                        val resObj = JSONObject(response)
                        // This status check ignores case, unlike the exact "OK" checks in the
                        // fetch methods.
                        if (resObj.getString("status").equals("OK", true)) {
                            Toast.makeText(this@AdminSubjectsActivity, "Message Sent Successfully", Toast.LENGTH_SHORT).show()
                            // Starting a fresh copy of this screen and finishing the current one
                            // reloads the thread list, which then includes the new message.
                            startActivity(Intent(this@AdminSubjectsActivity, AdminSubjectsActivity::class.java))
                            finish()
                        } else {
                            MyApplication.errorAlert(this@AdminSubjectsActivity, "Couldn't send message", "Message")
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        })
        handler.postMultiPart(AppConstants.URL_ADD_STORE_MESSAGE, params)
    }


//    <<<<<<<<<<<<<<<<<<< Handle File/Image Picker >>>>>>>>>>>>>>>>>>>>>>>>>>

    override fun onPermissionGranted(requestCode: Int) {
        if (openFile) {
            FileSelectionActivity.setOnFilePickListener(this)
            startActivity(Intent(this, FileSelectionActivity::class.java).putExtra("filter", "file"))
        } else {
            ImagePicker.picker = this
            startActivity(Intent(this, ImagePicker::class.java))
        }
    }

    /**
     * The individual-grant and denial callbacks do nothing, so a refusal leaves the dialog as it
     * was.
     */
    override fun onIndividualPermissionGranted(grantedPermission: Array<out String>?, requestCode: Int) {
    }

    override fun onPermissionDenied(requestCode: Int) {
    }

    override fun onPermissionDeniedBySystem(requestCode: Int) {

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to the helper, which then calls one of the callbacks above.
        permissionHelper?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onFilesSelected(resultFileList: ArrayList<File?>?) {
        // Only the first selected file is used. A null list or null path yields an empty string,
        // and the attachment panel then stays hidden.
        imgPath = resultFileList?.get(0)?.path.orEmpty()
        if (!TextUtils.isEmpty(imgPath)) {
            // Keeps the text after the last slash, for example "/sdcard/Download/report.pdf" shows
            // "report.pdf". With no slash, lastIndexOf returns -1, so the whole path is shown.
            val filename = imgPath!!.substring(imgPath!!.lastIndexOf("/") + 1)
            txtFileName.text = filename
            layoutSelected.visibility = View.VISIBLE
        }
    }

    /**
     * The bitmap is not used; only the path is kept, and that path is what gets uploaded.
     */
    override fun onImagePicked(bitmap: Bitmap?, imagePath: String?) {
        if (!TextUtils.isEmpty(imagePath)) {
            imgPath = imagePath!!
            val filename = imgPath!!.substring(imgPath!!.lastIndexOf("/") + 1)
            txtFileName.text = filename
            layoutSelected.visibility = View.VISIBLE
        }
    }

    // Entries are stored as "id::name"; the name is shown and the id kept as the view's tag
    private fun setSpinnerAdapter(spinner: Spinner?, list: ArrayList<String>) {
        // Both view methods split each entry on "::", show the name and store the id as the text
        // view's tag. The spinner's selected item is still the full "id::name" string.
        val dataAdapter = object : ArrayAdapter<String?>(this, android.R.layout.simple_spinner_item, list) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val v = super.getView(position, convertView, parent)
                val id = list[position].split("::")[0]
                val name = list[position].split("::")[1]
                val tv = v.findViewById<TextView>(android.R.id.text1)
                tv.text = name
                tv.tag = id
                return v
            }

            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                val v = super.getDropDownView(position, convertView, parent)
                val id = list[position].split("::")[0]
                val name = list[position].split("::")[1]
                val tv = v.findViewById<TextView>(android.R.id.text1)
                tv.text = name
                tv.tag = id
                return v
            }
        }
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // A null spinner leaves this call with no effect.
        spinner?.adapter = dataAdapter
    }

    override fun onResume() {
        super.onResume()
        // The title and the checked drawer item are set on every resume, so they are correct again
        // when the user returns from another screen.
        txtTitle.text = "Message"
        navigationView.menu.findItem(R.id.action_messages).isChecked = true
    }

}
