/*
 * Shows a message thread handed in by the launching intent and lets the user send a text reply,
 * optionally with one attached file or camera image, as a multipart POST. The attach and camera
 * buttons set openFile and go through PermissionHelper, and the grant callback opens
 * FileSelectionActivity or ImagePicker. Their callbacks store the chosen path in imgPath and show
 * the selected-file bar. sendReply takes ids and subject from messageList[0], so the list must not
 * be empty. Whether orderId is blank picks the store or order endpoint and the response keys, and
 * on success the returned message is appended and the form is reset.
 */
package com.dranezo.phlebio.activity

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.dranezo.phlebio.R
import com.dranezo.phlebio.adapter.MessageAdapter
import com.dranezo.phlebio.application.AppConstants
import com.dranezo.phlebio.application.MyApplication
import com.dranezo.phlebio.helper.ImagePicker
import com.dranezo.phlebio.helper.PermissionHelper
import com.dranezo.phlebio.helper.SharedPreferenceUtility
import com.dranezo.phlebio.model.Message
import com.dranezo.phlebio.service.WebServiceHandler
import com.dranezo.phlebio.service.WebServiceListener

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

class MessageActivity : AppCompatActivity(), PermissionHelper.PermissionCallback, FileSelectionActivity.FilePicker, ImagePicker.Picker {
    /**
     * Blank means a store message thread; any other value selects the order endpoint and the
     * conversation_* response keys.
     */
    var orderId: String = ""
    var messageList: ArrayList<Message> = ArrayList()
    var permissionHelper: PermissionHelper? = null
    /**
     * Request code given to PermissionHelper; results come back through
     * onRequestPermissionsResult.
     */
    val REQUEST_WRITE_STORAGE: Int = 1001
    /**
     * Set by the click handlers just before the permission request and read in onPermissionGranted
     * to choose between the file picker and the image picker.
     */
    var openFile: Boolean = false
    /**
     * Path of the pending attachment; empty means sendReply adds no image part.
     */
    var imgPath: String = ""
    lateinit var adapter: MessageAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message)
        permissionHelper = PermissionHelper(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
            REQUEST_WRITE_STORAGE)
        // The launching intent must carry "list", because a null value fails this non-null cast.
        messageList = intent.getSerializableExtra("list") as ArrayList<Message>
        if (intent.hasExtra("orderId")) {
            orderId = intent.getStringExtra("orderId")!!
        }
        var listMessage = findViewById<ListView>(R.id.listMessage)
        // The adapter holds this same list, so adding to messageList and calling
        // notifyDataSetChanged shows new rows.
        adapter = MessageAdapter(this, R.layout.row_message, messageList)
        listMessage.adapter = adapter

        var imgAttach = findViewById<ImageView>(R.id.imgAttach)
        imgAttach.setOnClickListener {
            openFile = true
            // The picker only opens later, from onPermissionGranted.
            permissionHelper?.request(this@MessageActivity)
        }

        var imgCamera = findViewById<ImageView>(R.id.imgCamera)
        imgCamera.setOnClickListener {
            openFile = false
            permissionHelper?.request(this@MessageActivity)
        }

        var imgDelete = findViewById<ImageView>(R.id.imgDelete)
        imgDelete.setOnClickListener {
            findViewById<RelativeLayout>(R.id.layoutSelected).visibility = View.GONE
            // Clearing the path is what makes the next send skip the attachment.
            imgPath = ""
        }

        var imgSend = findViewById<ImageView>(R.id.imgSend)
        imgSend.setOnClickListener {
            // Because the text is trimmed, whitespace-only input counts as empty, and an
            // attachment cannot be sent without text.
            var text = findViewById<EditText>(R.id.etMessage).text.toString().trim()
            if (TextUtils.isEmpty(text)) {
                MyApplication.warningAlert(this@MessageActivity, "Write message first", "Message")
                return@setOnClickListener
            }
            sendReply(text)
        }

        var imgBack = findViewById<ImageView>(R.id.imgBack)
        imgBack.setOnClickListener {
            finish()
        }
    }

    private fun sendReply(text: String) {
        var userId = SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, "")
        // Keys and values pair by index, so tech_id gets userId, message_id gets the first
        // message's id, and so on; the two arrays must stay the same length and order.
        val builder: MultipartBody.Builder = WebServiceHandler.createMultiPartBuilder(
            arrayOf("tech_id", "message_id", "message", "receiver_id", "order_id"),
            arrayOf(userId, messageList[0].messageId.toString(), text, messageList[0].receiveId.toString(), orderId)
        )
        if (!TextUtils.isEmpty(imgPath)) {
            var fileData: Array<String> = WebServiceHandler.getFileNameAndType(imgPath)
            Log.e("type", "" + fileData[1])
            Log.e("image", fileData[0])
            var type: String? = fileData[1]
            // getFileNameAndType returns the name at index 0 and the MIME type at index 1, and the
            // file is sent under the form field "image".
            builder.setType(MultipartBody.FORM).addFormDataPart("image", fileData[0], RequestBody.create(MediaType.parse(type), File(imgPath)))
        }
        var webServiceHandler: WebServiceHandler = WebServiceHandler(this)
        webServiceHandler.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("AddReply", response)
                // Parsing moves to the UI thread because it updates views and the adapter.
                runOnUiThread {
                    try {
                        var jsonObject = JSONObject(response)
                        // The status check ignores case, so "ok" and "OK" both count as success.
                        if (jsonObject.getString("status").equals("OK", ignoreCase = true)) {
                            Toast.makeText(this@MessageActivity, "Reply Added Successfully", Toast.LENGTH_SHORT).show()
                            var msgObj = jsonObject.getJSONObject("message_details")
                            var message = Message()
                            // Store messages and order conversations use different response keys
                            if (TextUtils.isEmpty(orderId)) {
                                message.messageId = msgObj.getInt("message_id")
                                message.message = msgObj.getString("message")
                            } else {
                                message.messageId = msgObj.getInt("conversation_id")
                                message.message = msgObj.getString("conversation_message")
                            }
                            message.senderId = msgObj.getInt("sender_id")
                            message.receiveId = msgObj.getInt("receiver_id")
                            // The subject is copied from the thread's first message rather than
                            // read from the response.
                            message.subject = messageList[0].subject
                            message.senderName = msgObj.getString("sender_name")
                            message.receiverName = msgObj.getString("receiver_name")
                            message.dateTime = msgObj.getString("datetime")
                            message.fileLink = msgObj.getString("filelink")
                            messageList.add(message)
                            findViewById<EditText>(R.id.etMessage).text.clear()
                            findViewById<RelativeLayout>(R.id.layoutSelected).visibility = View.GONE
                            // Reset so the next reply does not resend the same attachment.
                            imgPath = ""
                            adapter.notifyDataSetChanged()
                            // With 5 rows the count is 5, one past the last index, which scrolls
                            // to the end of the list.
                            findViewById<ListView>(R.id.listMessage).smoothScrollToPosition(adapter.count)
                        } else {
                            MyApplication.errorAlert(this@MessageActivity, "Couldn't add reply", "Message")
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        })
        // The same builder goes to either endpoint, chosen by the same orderId test used when
        // parsing the reply.
        if (TextUtils.isEmpty(orderId)) {
            webServiceHandler.postMultiPart(AppConstants.URL_ADD_STORE_MESSAGE, builder)
        } else {
            webServiceHandler.postMultiPart(AppConstants.URL_ADD_ORDER_MESSAGE, builder)
        }
    }

    override fun onPermissionGranted(requestCode: Int) {
        if (openFile) {
            // The listener is set statically before the activity starts, so the selection comes
            // back through onFilesSelected.
            FileSelectionActivity.setOnFilePickListener(this)
            var openFileIntent = Intent(this, FileSelectionActivity::class.java).putExtra("filter", "file")
            startActivity(openFileIntent)
        } else {
            // This is the same static hand-off used for the file picker; the result arrives in
            // onImagePicked.
            ImagePicker.picker = this
            startActivity(Intent(this, ImagePicker::class.java))
        }
    }

    override fun onIndividualPermissionGranted(grantedPermission: Array<out String>?, requestCode: Int) {

    }

    override fun onPermissionDenied(requestCode: Int) {

    }

    override fun onPermissionDeniedBySystem(requestCode: Int) {

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding lets PermissionHelper match the request code and call onPermissionGranted or
        // the denial callbacks.
        permissionHelper?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onFilesSelected(resultFileList: ArrayList<File>?) {
        // Only the first selected file is used, and a null list leaves imgPath empty.
        imgPath = resultFileList?.get(0)?.path ?: ""
        if (!TextUtils.isEmpty(imgPath)) {
            // For example, "/storage/docs/report.pdf" gives "report.pdf"; a path without "/" gives
            // -1 + 1 = 0, so the whole string is shown.
            val filename = imgPath.substring(imgPath.lastIndexOf("/") + 1)
            findViewById<TextView>(R.id.txtFileName).text = filename
            findViewById<RelativeLayout>(R.id.layoutSelected).visibility = View.VISIBLE
        }
    }

    override fun onImagePicked(bitmap: Bitmap?, imagePath: String?) {
        // A null or empty path is ignored, so any earlier attachment stays selected.
        if (!imagePath.isNullOrEmpty()) {
            this.imgPath = imagePath
            val filename = imagePath.substring(imagePath.lastIndexOf("/") + 1)
            findViewById<TextView>(R.id.txtFileName).text = filename
            findViewById<RelativeLayout>(R.id.layoutSelected).visibility = View.VISIBLE
        }
    }

}
