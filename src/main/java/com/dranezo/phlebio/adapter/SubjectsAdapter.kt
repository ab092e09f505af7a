/*
 * Binds a list of Message records into list rows, reusing each inflated row through a holder kept
 * in the row's tag. It can also build an add-message dialog whose image view asks for permission
 * through the activity's shared permission helper. When permission is granted, the adapter
 * registers itself as the picker's static target and starts the picker activity, which hands the
 * bitmap and path back through onImagePicked. The image view field is set only when the dialog is
 * built, so a picked image can be shown only after that step.
 */
package com.dranezo.phlebio.adapter

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.dranezo.phlebio.R
import com.dranezo.phlebio.activity.AdminSubjectsActivity
import com.dranezo.phlebio.application.MyApplication
import com.dranezo.phlebio.helper.ImagePicker
import com.dranezo.phlebio.helper.PermissionHelper
import com.dranezo.phlebio.model.Message

/**
 * The base ArrayAdapter is given no items, so getCount and getView read subjectList directly and
 * the rows come from that list.
 */
class SubjectsAdapter internal constructor(context: Context, val resId: Int, val subjectList: ArrayList<Message>) : ArrayAdapter<Message>(context, resId), PermissionHelper.PermissionCallback, ImagePicker.Picker {

    /**
     * Assigned in showDialog; onImagePicked writes into it, so it must be set before a picked
     * image arrives.
     */
    lateinit var imgFile: ImageView
    var mContext: Context
    /**
     * Holds the last non-empty path passed to onImagePicked and stays empty until one arrives.
     */
    var imgPath = ""
    override fun getCount(): Int {
        return subjectList.size
    }

    init {
        this.mContext = context
    }

    /**
     * Inflates a new row only when no recycled view is given; a recycled row brings its holder in
     * the tag, so the view lookups run once per row view.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val viewHolder: ViewHolder
        if (convertView == null) {
            val inflater = LayoutInflater.from(context)
            view = inflater.inflate(resId, parent, false)
            viewHolder = ViewHolder()
            viewHolder.txtMessageId = view.findViewById(R.id.txtMessageId)
            viewHolder.textSubject = view.findViewById(R.id.textSubject)
            viewHolder.textReceiver = view.findViewById(R.id.textReceiver)
            viewHolder.textDate = view.findViewById(R.id.textDate)
            viewHolder.txtReply = view.findViewById(R.id.txtReply)
            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = view.tag as ViewHolder
        }
        viewHolder.textSubject?.text = subjectList[position].subject
        viewHolder.textReceiver?.text = subjectList[position].receiverName
        viewHolder.txtMessageId?.text = "Messsage Id: ${subjectList[position].messageId}"
        // Shows only the text before the first space: for "x y" it shows "x", and a value with no
        // space is shown whole.
        viewHolder.textDate?.text = subjectList[position].dateTime.split(" ")[0]
        return view
    }

    class ViewHolder {
        internal var textSubject: TextView? = null
        internal var textReceiver: TextView? = null
        internal var txtReply: TextView? = null
        internal var txtMessageId: TextView ?= null
        internal var textDate: TextView? = null
    }

    /**
     * Casts mContext to Activity for the display and for alerts, so the adapter must be built with
     * an Activity context.
     */
    private fun showDialog() {
        var display = (mContext as Activity).windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val x = size.x
        val y = size.y
        val dialog = Dialog(mContext)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_add_message)
        val lp = WindowManager.LayoutParams()
        // Copies the window's current attributes first, so only width, height and gravity change.
        lp.copyFrom(dialog.window!!.attributes)
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        dialog.window!!.attributes = lp
        val edt_msg_subject : EditText = dialog.findViewById(R.id.etSubject)
        val edt_msg : EditText = dialog.findViewById(R.id.etMessage)
        imgFile = dialog.findViewById(R.id.imgFile)
        val btnAdd : Button = dialog.findViewById(R.id.btnAdd)
        val btnCancel : Button = dialog.findViewById(R.id.btnCancel)

        imgFile.setOnClickListener {
            // The helper is a static field on the activity; if it is null the safe call does
            // nothing, and otherwise its result callbacks come back to this adapter.
            AdminSubjectsActivity.permissionHelper?.request(this)
        }
        btnCancel.setOnClickListener {
            dialog.dismiss()
        }
        btnAdd.setOnClickListener{
            var subject = edt_msg_subject.text.toString().trim()
            var message = edt_msg.text.toString().trim()
            // Both fields are trimmed first, so input made only of whitespace counts as empty and
            // brings up the warning.
            if (TextUtils.isEmpty(subject) || TextUtils.isEmpty(message)){
                MyApplication.warningAlert(mContext as Activity, "Please fill subject and message first", "Add Message")
            }
        }
        dialog.show()
    }

    override fun onIndividualPermissionGranted(grantedPermission: Array<out String>?, requestCode: Int) {
    }

    override fun onPermissionGranted(requestCode: Int) {
        // got the permission,start the picker
        ImagePicker.picker = this
        mContext.startActivity(Intent(mContext, ImagePicker::class.java))
    }

    override fun onPermissionDeniedBySystem(requestCode: Int) {
        // alert the user
        MyApplication.errorAlert(mContext as Activity, "You need to allow Write Storage Permission", "Write Permission")
    }

    override fun onPermissionDenied(requestCode: Int) {
        // alert the user
        MyApplication.errorAlert(mContext as Activity, "You need to allow Write Storage Permission", "Write Permission")
    }

    override fun onImagePicked(bitmap: Bitmap?, imagePath: String) {
        // An empty path leaves both the stored path and the image unchanged; the bitmap may be
        // null and is passed on as is.
        if (!TextUtils.isEmpty(imagePath)) {
            imgPath = imagePath
            imgFile.setImageBitmap(bitmap)
        }
    }
}
