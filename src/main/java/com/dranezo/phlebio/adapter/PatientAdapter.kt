/*
 * Shows one row per patient from patientList and sets which row actions are visible from the row's
 * status, orderType and the flags passed to the constructor. Each action opens an activity or a
 * dialog. The dialogs gather notes, reasons, draw date and time, locality, checked order ids,
 * picked files, images and scanned barcodes into fields shared across the adapter. changeStatus,
 * changeStatusLab, batchcolect, transferclients, uploadPhoto and getFile turn that input into form
 * posts through WebServiceHandler. The nested listener classes parse each JSON reply on the UI
 * thread and mostly report success through OnCleckss.onclicks so the host can reload. The picker
 * callbacks write into views that showDialog binds, so showDialog has to run before them unless a
 * row's camera icon routes the image to an upload.
 */
package com.dranezo.phlebio.adapter

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import com.dranezo.phlebio.R
import com.dranezo.phlebio.activity.FileSelectionActivity
import com.dranezo.phlebio.activity.MissedDrawActivity
import com.dranezo.phlebio.activity.NewOrdersActivity
import com.dranezo.phlebio.activity.OrderDetailActivity
import com.dranezo.phlebio.activity.OrderSubjectsActivity
import com.dranezo.phlebio.activity.PatientAddActivity
import com.dranezo.phlebio.activity.PatientsActivity
import com.dranezo.phlebio.activity.RegularPatientActivity
import com.dranezo.phlebio.application.AppConstants
import com.dranezo.phlebio.application.MyApplication
import com.dranezo.phlebio.barcode.scannerView
import com.dranezo.phlebio.helper.ImagePicker
import com.dranezo.phlebio.helper.ImagePicker3
import com.dranezo.phlebio.helper.PermissionHelper
import com.dranezo.phlebio.helper.SharedPreferenceUtility
import com.dranezo.phlebio.helper.Utils
import com.dranezo.phlebio.interfaces.RecyclarLister
import com.dranezo.phlebio.model.Order
import com.dranezo.phlebio.model.Patient
import com.dranezo.phlebio.model.TechnicialModel
import com.dranezo.phlebio.print.BluetoothStateHolder
import com.dranezo.phlebio.service.WebServiceHandler
import com.dranezo.phlebio.service.WebServiceListener

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.jvm.internal.Ref

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Each constructor flag is compared with 1: rejectionimageicon shows the reject dialog's file
 * picker, galleryaccessinapp picks ImagePicker over ImagePicker3, barcodeprinting shows
 * layoutMessage, hideprintrequisitioninapp hides the requisition link and checkbox, and
 * hidemessagelinkinapp hides imgprint. reasonIDList must match reasonList index for index, because
 * a reason is looked up by spinner position. The class implements the permission, file, image and
 * barcode callbacks, so results from the activities it starts come back here.
 */
class PatientAdapter(
    context: Context,
    val resId: Int,
    val patientList: ArrayList<Patient>,
    var reasonIDList: ArrayList<String>,
    var reasonList: ArrayList<String>,
    var rejectionimageicon: Int,
    var OnCleckss: OnClecks,
    var galleryaccessinapp: Int,
    var latitude: String,
    var longitude: String,
    var barcodeprinting: Int,
    var bluetoothService: BluetoothStateHolder?,
    var hideprintrequisitioninapp: Int,
    var hidemessagelinkinapp: Int,
    var techlist: ArrayList<TechnicialModel>

) : ArrayAdapter<Order>(context, resId), PermissionHelper.PermissionCallback, ImagePicker3.Picker, FileSelectionActivity.FilePicker, ImagePicker.Picker, scannerView.BarcodePicker {

    /**
     * The progress dialog last opened by showProgressDialog or showDialog(activity, msg).
     * ChangeStatusListener and UploadPhotoListener dismiss it through this field.
     */
    var dialog: Dialog? = null
    /**
     * Row index saved by the print tap, because the permission grant comes back later in
     * onPermissionGranted without a position.
     */
    var selectedPos: Int = 0
    /**
     * Set by a print tap. onPermissionGranted checks it before openFile, so it decides which
     * branch a grant takes.
     */
    var isPrint = false
    /**
     * Has two roles. showDialog parses the row status into it, and changeStatus reads value 4 to
     * choose the collect form. It also serves as the shared progress counter that the progress
     * threads raise toward 100 and that reply listeners set to 100 to stop.
     */
    var status: Int = 0
    /**
     * Bar inside the current progress dialog, updated by the progress thread and set to 100 by the
     * reply listeners.
     */
    var progressbars: ProgressBar? = null
    /**
     * isDateSelected and isTimeSelected are cleared when a dialog opens and set again when its
     * date or time field is tapped or picked.
     */
    var isDateSelected: Boolean = false
    var isTimeSelected: Boolean = false
    /**
     * Path of the last picked image or file. changeStatus and uploadPhoto attach myImagePathList
     * only when this is non-empty, and imgDelete resets it to empty.
     */
    var imgPath = ""
    var barCodeSting = ""
    /**
     * Set by the dialog's camera and file icons. When a permission grant arrives without a pending
     * print, it makes onPermissionGranted open FileSelectionActivity rather than ImagePicker.
     */
    var openFile: Boolean = false
    /**
     * Bound by showDialog. onFilesSelected and onImagePicked write the list of picked names into
     * it.
     */
    lateinit var txtFileName: TextView
    /**
     * Shared state of the date and time pickers. mMonth holds a 1-based month after a pick, but
     * show_Datepicker reloads the date fields from Calendar before it opens. mHour and mMinute
     * start at 0 and keep the last picked time, which becomes the next time picker's start.
     */
    private var mDay: Int = 0
    private var mMonth: Int = 0
    private var mYear: Int = 0
    private var mHour: Int = 0
    private var mMinute: Int = 0
    /**
     * layoutSelected, txtBarCodeDetails, imgDelete and layoutBarcode are bound anew by each
     * showDialog call, so callbacks always write into the newest status dialog.
     */
    lateinit var layoutSelected: RelativeLayout
    lateinit var txtBarCodeDetails: TextView
    lateinit var imgDelete: ImageView
    lateinit var layoutBarcode: RelativeLayout
    /**
     * 1 means the next picked image is uploaded at once by uploadPhoto for orderId. 0 means it is
     * listed in the status dialog for changeStatus to send.
     */
    var noimageStatus: Int = 0
    /**
     * These lists accumulate across dialogs. myImageList and myImagePathList are cleared by
     * imgDelete and when a row's camera icon opens the picker (myImagePathList also once an upload
     * is stored), and myOrderIdForLabList is rebuilt on each lab submit.
     */
    var myOrderIdForLabList = ArrayList<String>()
    /**
     * Scanned barcodes in scan order. changeStatus sends the list's toString form as scan_data, so
     * codes A1 and B2 go out as "[A1, B2]".
     */
    var myBarcodeList = ArrayList<String>()
    /**
     * File names only, the text after the last "/". The names are shown in txtFileName.
     */
    var myImageList = ArrayList<String>()
    /**
     * Full paths. Each entry becomes one "image" part in changeStatus and uploadPhoto.
     */
    var myImagePathList = ArrayList<String>()
    /**
     * Laboratory names for the spinner. After a reply from LaboratoryListListener, index 0 is the
     * "Select Laboratory" placeholder.
     */
    var laboratoryList = ArrayList<String>()
    /**
     * Laboratory ids in the same order as laboratoryList. Index 0 holds "0" to match the
     * placeholder.
     */
    var laboratoryIDList = ArrayList<String>()
    /**
     * Order id that a row's camera-icon upload targets, read when onImagePicked calls uploadPhoto.
     */
    var orderId = "0"
    var statusArrayList: ArrayList<String> = ArrayList()
    /**
     * 1 for a reject and 5 otherwise. changeStatus uses it to choose between the collect and
     * reject endpoints.
     */
    var newStatus: Int = 0
    /**
     * Request code handed to every PermissionHelper built in getView.
     */
    val REQUEST_WRITE_STORAGE = 1002
    /**
     * Handler() binds to the Looper of the thread that builds the adapter. The progress threads
     * post their bar and percent updates through it.
     */
    val handler = Handler()
    /**
     * technamelist and techid are rebuilt from techlist on every getView and stay index-aligned,
     * so the transfer spinner's position i maps to techid[i].
     */
    var technamelist = ArrayList<String>()
    var techid = ArrayList<String>()
    /**
     * Cast to Activity throughout the adapter for dialogs, window size and runOnUiThread, so the
     * context passed in must be an Activity.
     */
    var mContext: Context = context

    /**
     * Told about every checkbox change in getView through !!, so setClickListener must be called
     * before any row's checkbox changes state.
     */
    private var itemClickListener: RecyclarLister? = null

    /**
     * Technician id chosen in the transfer dialog, written by its spinner listener and read on
     * submit.
     */
    var selectedTechId: String? = null
    private var typeCount = 1

    fun setClickListener(itemClickListener: RecyclarLister?) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Uses one holder per row view, then applies the row's data and the adapter's flags to
     * visibility, text and backgrounds, and attaches click handlers that capture this position.
     * Each branch sets both the visible and the hidden state, so a reused view shows nothing left
     * over from an earlier bind. Holder fields used with !! (txtorderId, imgmissed, layoutmissed,
     * imgTimeDraw1, checkbox) must exist in the resId layout.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        var convertView = convertView
        var viewHolder: ViewHolder? = null
        // A new view is inflated and its children are looked up once, and the holder is stored in
        // the view's tag. A reused view gets its holder back from that tag.
        if (convertView == null) {
            val inflater = LayoutInflater.from(context)
            convertView = inflater.inflate(resId, parent, false)
            viewHolder = ViewHolder()
            viewHolder.txtName1 = convertView!!.findViewById(R.id.txtName1)
            viewHolder.layoutPrintReq = convertView.findViewById(R.id.layoutPrintReq)
            viewHolder.layout = convertView.findViewById(R.id.layout)
            viewHolder.txtorderId = convertView.findViewById(R.id.txtorderId)
            viewHolder.txtstate = convertView.findViewById(R.id.txtstate)
            viewHolder.imgnoImg = convertView.findViewById(R.id.imgnoImg)
            viewHolder.txtetime = convertView.findViewById(R.id.txtetime)
            viewHolder.txtUrgency = convertView.findViewById(R.id.txtUrgency)
            viewHolder.txtDate = convertView.findViewById(R.id.txtDate)
            viewHolder.txtRoom = convertView.findViewById(R.id.txtRoom)
            viewHolder.txtStatus = convertView.findViewById(R.id.textStatus)
            viewHolder.imgTimeDraw = convertView.findViewById(R.id.imgTimeDraw)
            viewHolder.txtCurrency = convertView.findViewById(R.id.txtCurrency)
            viewHolder.notValidate = convertView.findViewById(R.id.notValidated)
            viewHolder.txtTotalOrders = convertView.findViewById(R.id.txtTotalOrders)
            viewHolder.imgWarning = convertView.findViewById(R.id.imgWarning)
            viewHolder.txtTime = convertView.findViewById(R.id.txtTime)
            viewHolder.layoutPrint = convertView.findViewById(R.id.layoutPrint)
            viewHolder.imgprint = convertView.findViewById(R.id.imgprint)
            viewHolder.imgtranfer = convertView.findViewById(R.id.imgtranfer)
            viewHolder.layoutCollect = convertView.findViewById(R.id.layoutCollect)
            viewHolder.layoutLaboratory = convertView.findViewById(R.id.layoutLaboratory)
            viewHolder.layoutdropcollection = convertView.findViewById(R.id.layoutdropcollection)
            viewHolder.layoutMessage = convertView.findViewById(R.id.layoutMessage)
            viewHolder.layoutReject = convertView.findViewById(R.id.layoutReject)
            viewHolder.imgTimeDraw1 = convertView.findViewById(R.id.imgTimeDraw1)
            viewHolder.imgmissed = convertView.findViewById(R.id.imgmissed)
            viewHolder.layoutmissed = convertView.findViewById(R.id.layoutmissed)
            viewHolder.checkbox = convertView.findViewById(R.id.checkbox)

            convertView.tag = viewHolder
        } else {
            viewHolder = convertView.tag as ViewHolder
        }

        // The companion helper is replaced on every bind with one that asks for storage and
        // camera. The print tap below asks through PatientsActivity.permissionHelper instead.
        permissionHelper =
            PermissionHelper(
                mContext as Activity, arrayOf(
                    Manifest.permission
                        .WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                ), REQUEST_WRITE_STORAGE
            )
        // Cleared before refilling, so the lists mirror techlist as it stands and never pile up
        // copies across binds.
        techid.clear()
        technamelist.clear()
        for (tech in techlist) {
            techid.add(tech.tech_id)
            technamelist.add(tech.tech_name)
        }

        if (viewHolder.txtName1 != null) {
            viewHolder.txtName1!!.text = patientList[position].patientName
        }
        if (viewHolder.txtDate != null) {
            viewHolder.txtDate!!.text = patientList[position].patientDob
        }
        if (viewHolder.txtUrgency != null) {
            viewHolder.txtUrgency!!.text = patientList[position].urgency
        }
        if (viewHolder.txtRoom != null) {
            viewHolder.txtRoom!!.text = "Room " + patientList[position].room
        }
        if (viewHolder.txtStatus != null) {
            viewHolder.txtStatus!!.text = patientList[position].statusName
        }
        if (viewHolder.txtetime != null) {
            viewHolder.txtetime!!.text = patientList[position].elapsed_time
        }
        // A stat order shows txtstate, and shows the elapsed time only when elapsed_time is
        // non-null and non-empty. A non-stat row hides both.
        if (patientList[position].stat_order == 1) {
            if (viewHolder.txtstate != null) {
                viewHolder.txtstate!!.visibility = View.VISIBLE
            }
            if (patientList[position].elapsed_time != null && patientList[position].elapsed_time != "") {
                if (viewHolder.txtetime != null) {
                    viewHolder.txtetime!!.visibility = View.VISIBLE
                }
            }

        } else {
            if (viewHolder.txtstate != null) {
                viewHolder.txtstate!!.visibility = View.GONE
            }
            if (viewHolder.txtetime != null) {
                viewHolder.txtetime!!.visibility = View.GONE
            }
        }
        // Sets the requisition link from the flag. The block near the end of getView sets this
        // visibility again, and that later setting is the one that stays.
        if (hideprintrequisitioninapp == 1) {
            if (viewHolder.layoutPrintReq != null) {
                viewHolder.layoutPrintReq!!.visibility = View.GONE
            }
        } else {
            if (viewHolder.layoutPrintReq != null) {
                viewHolder.layoutPrintReq!!.visibility = View.VISIBLE
            }
        }
        if (patientList[position].transferclientlevel == 1) {
            if (viewHolder.imgtranfer != null) {
                viewHolder.imgtranfer!!.setVisibility(View.VISIBLE)
            }
        } else {
            if (viewHolder.imgtranfer != null) {
                viewHolder.imgtranfer!!.setVisibility(View.GONE)
            }
        }

        // Only rows with showorderlistscreen 1 show the full order id. This block sets no other
        // visibility.
        if (patientList[position].showorderlistscreen == 1) {
            viewHolder.txtorderId!!.text = patientList[position].showfullorder_id.toString()
            viewHolder.txtorderId!!.visibility = View.VISIBLE
        }

        if (barcodeprinting == 1) {
            if (viewHolder.layoutMessage != null) {
                viewHolder.layoutMessage!!.visibility = View.VISIBLE
            }
        } else {
            if (viewHolder.layoutMessage != null) {
                viewHolder.layoutMessage!!.visibility = View.GONE
            }
        }

        if (hidemessagelinkinapp == 1) {
            if (viewHolder.imgprint != null) {
                viewHolder.imgprint!!.visibility = View.GONE
            }
        } else {
            if (viewHolder.imgprint != null) {
                viewHolder.imgprint!!.visibility = View.VISIBLE
            }
        }

        // Each bind posts a new laboratory list request. Every OK reply clears and refills
        // laboratoryList and laboratoryIDList in LaboratoryListListener.
        getLaboratoryList(context as Activity)

        // Maps the status code to a badge shape. "1" and "2" share the accepted shape, "5" and "6"
        // share the collected shape, and any other value leaves the background as it was.
        when (patientList[position].status) {
            "0" -> if (viewHolder.txtStatus != null) {
                viewHolder.txtStatus!!.setBackgroundResource(R.drawable.shape_less_round_color_assigned)
            }
            "1" -> if (viewHolder.txtStatus != null) {
                viewHolder.txtStatus!!.setBackgroundResource(R.drawable.shape_less_round_color_accepted)
            }
            "2" -> if (viewHolder.txtStatus != null) {
                viewHolder.txtStatus!!.setBackgroundResource(R.drawable.shape_less_round_color_accepted)
            }
            "3" -> if (viewHolder.txtStatus != null) {
                viewHolder.txtStatus!!.setBackgroundResource(R.drawable.shape_less_round_color_enroute)
            }
            "4" -> if (viewHolder.txtStatus != null) {
                viewHolder.txtStatus!!.setBackgroundResource(R.drawable.shape_less_round_color_arrived)
            }
            "5" -> if (viewHolder.txtStatus != null) {
                viewHolder.txtStatus!!.setBackgroundResource(R.drawable.shape_less_round_color_collected)
            }
            "6" -> if (viewHolder.txtStatus != null) {
                viewHolder.txtStatus!!.setBackgroundResource(R.drawable.shape_less_round_color_collected)
            }
        }
        if (viewHolder.txtCurrency != null) {
            viewHolder.txtCurrency!!.text = patientList[position].labTestCode
        }
        if (viewHolder.txtTotalOrders != null) {
            viewHolder.txtTotalOrders!!.text = patientList[position].totalOrders + " Total Orders"
        }
        if (patientList[position].drawTimePicture == 1) {
            if (viewHolder.imgTimeDraw != null) {
                viewHolder.imgTimeDraw!!.visibility = View.VISIBLE
            }
            if (viewHolder.txtTime != null) {
                viewHolder.txtTime!!.text = patientList[position].drawTime
            }
        } else {
            if (viewHolder.imgTimeDraw != null) {
                viewHolder.imgTimeDraw!!.visibility = View.GONE
            }
            if (viewHolder.txtTime != null) {
                viewHolder.txtTime!!.text = ""
            }
        }

        if (patientList[position].warningStatus == 1) {
            if (viewHolder.imgWarning != null) {
                viewHolder.imgWarning!!.visibility = View.VISIBLE
            }
        } else {
            if (viewHolder.imgWarning != null) {
                viewHolder.imgWarning!!.visibility = View.GONE
            }
        }
        val status = patientList[position].status
        // A collected row hides collect and reject. It offers lab delivery only when the order is
        // validated, and otherwise shows notValidate.
        if (status == "5") { // Collected
            // INVISIBLE keeps the icon's space in the layout while hiding it, and the icon shows
            // only when techattachmentimageicon is not 1.
            if (patientList[position].techattachmentimageicon == 1) {
                if (viewHolder.imgnoImg != null) {
                    viewHolder.imgnoImg!!.visibility = View.INVISIBLE
                }
            } else {
                if (viewHolder.imgnoImg != null) {
                    viewHolder.imgnoImg!!.visibility = View.VISIBLE
                }
            }
            if (patientList[position].orderValidate == "1") {
                getLaboratoryList(mContext as Activity)
                if (viewHolder.layoutLaboratory != null) {
                    viewHolder.layoutLaboratory!!.visibility = View.VISIBLE
                }
                // With showcameraicon 1 the missed-draw icon turns into an add-photo icon. The
                // imgmissed click handler below checks the same three conditions to start an
                // upload.
                if (patientList[position].showcameraicon == 1) {
                    if (viewHolder.layoutmissed != null) {
                        viewHolder.layoutmissed!!.visibility = View.VISIBLE
                    }
                    viewHolder.imgmissed!!.setImageResource(R.drawable.ic_add_a_photo_black_24dp)
                } else {
                    if (viewHolder.layoutmissed != null) {
                        viewHolder.layoutmissed!!.visibility = View.GONE
                    }
                }
                if (viewHolder.notValidate != null) {
                    viewHolder.notValidate!!.visibility = View.GONE
                }
            } else {
                if (viewHolder.notValidate != null) {
                    viewHolder.notValidate!!.visibility = View.VISIBLE
                }
                if (viewHolder.layoutLaboratory != null) {
                    viewHolder.layoutLaboratory!!.visibility = View.GONE
                }
            }
            // Facility visits (orderType 2) also show imgTimeDraw1 and force layoutmissed visible,
            // even when showcameraicon hid it above.
            if (patientList[position].orderType == 2) {
                if (viewHolder.imgTimeDraw1 != null) {
                    viewHolder.imgTimeDraw1!!.visibility = View.VISIBLE
                }
                viewHolder.layoutmissed!!.visibility = View.VISIBLE
            } else {
                if (viewHolder.imgTimeDraw1 != null) {
                    viewHolder.imgTimeDraw1!!.visibility = View.GONE
                }
            }

            if (viewHolder.layoutCollect != null) {
                viewHolder.layoutCollect!!.visibility = View.GONE
            }
            if (viewHolder.layoutReject != null) {
                viewHolder.layoutReject!!.visibility = View.GONE
            }

        } else if (status == "4") { //Arrived
            if (viewHolder.layoutLaboratory != null) {
                viewHolder.layoutLaboratory!!.visibility = View.GONE
            }

            // Collect is shown first and then hidden again for a facility visit whose
            // showcollectbtnonfacilityvisit is not 1. For example, orderType 2 with flag 0 ends
            // GONE, and orderType 1 ends VISIBLE.
            if (viewHolder.layoutCollect != null) {
                viewHolder.layoutCollect!!.visibility = View.VISIBLE
            }
            if (patientList[position].orderType == 2) { //facility visit
                if (patientList[position].showcollectbtnonfacilityvisit == 1) {
                    if (viewHolder.layoutCollect != null) {
                        viewHolder.layoutCollect!!.visibility = View.VISIBLE
                    }
                } else {
                    if (viewHolder.layoutCollect != null) {
                        viewHolder.layoutCollect!!.visibility = View.GONE
                    }
                }
            }
            if (viewHolder.layoutReject != null) {
                viewHolder.layoutReject!!.visibility = View.VISIBLE
            }
            if (viewHolder.notValidate != null) {
                viewHolder.notValidate!!.visibility = View.GONE
            }
            if (viewHolder.imgTimeDraw1 != null) {
                viewHolder.imgTimeDraw1!!.visibility = View.GONE
            }

        } else {
            if (viewHolder.layoutLaboratory != null) {
                viewHolder.layoutLaboratory!!.visibility = View.GONE
            }
            if (viewHolder.layoutCollect != null) {
                viewHolder.layoutCollect!!.visibility = View.GONE
            }
            if (viewHolder.layoutReject != null) {
                viewHolder.layoutReject!!.visibility = View.VISIBLE
            }
            if (viewHolder.notValidate != null) {
                viewHolder.notValidate!!.visibility = View.GONE
            }
        }
        // Drop collection and the missed-draw icon appear only for an arrived facility visit.
        if (status == "4" && patientList[position].orderType == 2) {
            if (viewHolder.layoutdropcollection != null) {
                viewHolder.layoutdropcollection!!.visibility = View.VISIBLE
            } //dropcollection
            viewHolder.layoutmissed!!.visibility = View.VISIBLE
        }
        // The tap records the row and asks for permission. The print itself runs later in
        // onPermissionGranted, which uses selectedPos to build the getFile request.
        if (viewHolder.layoutMessage != null) {
            viewHolder.layoutMessage!!.setOnClickListener {
                isPrint = true
                selectedPos = position
                if (PatientsActivity.permissionHelper != null) {
                    PatientsActivity.permissionHelper?.request(this@PatientAdapter)
                }
            }
        }
        if (viewHolder.imgtranfer != null) {
            viewHolder.imgtranfer!!.setOnClickListener {
                showtranfer(position)
            }
        }
        if (viewHolder.imgprint != null) {
            viewHolder.imgprint!!.setOnClickListener {
                mContext.startActivity(Intent(mContext, OrderSubjectsActivity::class.java).putExtra("orderId", patientList[position].orderID.toString()).putExtra("orderCode", patientList[position].orderCode))
            }
        }
        if (viewHolder.imgmissed != null) {
            viewHolder.imgmissed!!.setOnClickListener {

                // The tapped row decides: its camera icon (collected, validated, showcameraicon)
                // picks an image for its order, and onImagePicked then uploads it straight away
                // using orderId; any other row's icon opens MissedDrawActivity.
                val row = patientList[position]
                noimageStatus = if (row.status == "5" && row.orderValidate == "1" && row.showcameraicon == 1) 1 else 0
                if (noimageStatus == 0) {
                    val intent = Intent(mContext, MissedDrawActivity::class.java)
                    intent.putExtra("clientId", patientList[position].clientID)
                    intent.putExtra("otderId", patientList[position].orderID.toString())
                    intent.putExtra("ppname", patientList[position].patientName.toString())
                    intent.putExtra("pId", patientList[position].patientID.toString())
                    mContext.startActivity(intent)
                } else {
                    orderId = patientList[position].orderID.toString()
                    // The upload sends every listed path, so it starts from this photo alone.
                    myImageList.clear()
                    myImagePathList.clear()
                    ImagePicker.picker = this
                    mContext.startActivity(Intent(mContext, ImagePicker::class.java))
                }
            }
        }
        // A facility visit opens PatientAddActivity without a patient id. Any other order type
        // opens RegularPatientActivity with pId.
        if (viewHolder.layoutCollect != null) {
            viewHolder.layoutCollect!!.setOnClickListener {
                if (patientList[position].orderType == 2) {
                    val intent = Intent(mContext, PatientAddActivity::class.java)
                    intent.putExtra("clientId", patientList[position].clientID)
                    intent.putExtra("otderId", patientList[position].orderID.toString())
                    intent.putExtra("ppname", patientList[position].patientName.toString())
                    mContext.startActivity(intent)
                } else {
                    val intent = Intent(mContext, RegularPatientActivity::class.java)
                    intent.putExtra("clientId", patientList[position].clientID)
                    intent.putExtra("otderId", patientList[position].orderID.toString())
                    intent.putExtra("ppname", patientList[position].patientName.toString())
                    intent.putExtra("pId", patientList[position].patientID.toString())
                    mContext.startActivity(intent)
                }
            }
        }

        if (viewHolder.layoutdropcollection != null) {
            viewHolder.layoutdropcollection!!.setOnClickListener {
                showDialogdropCollet(position, patientList[position].orderID.toString())
            }
        }
        if (viewHolder.layoutReject != null) {
            viewHolder.layoutReject!!.setOnClickListener {
                showDialog("reject", position)
            }
        }
        if (viewHolder.layoutLaboratory != null) {
            viewHolder.layoutLaboratory!!.setOnClickListener {
                showLaboratoryDialog(position)
            }
        }
        // Used with !!, so imgTimeDraw1 must be in the row layout. It is visible only for
        // collected facility visits.
        viewHolder.imgTimeDraw1!!.setOnClickListener {
            val intent = Intent(mContext, PatientAddActivity::class.java)
            intent.putExtra("clientId", patientList[position].clientID)
            intent.putExtra("otderId", patientList[position].orderID.toString())
            intent.putExtra("ppname", patientList[position].patientName.toString())
            mContext.startActivity(intent)
        }
        if (viewHolder.layoutPrintReq != null) {
            viewHolder.layoutPrintReq!!.setOnClickListener {

                // The order id is appended straight to URL_DOWNLOAD and opened by any app that
                // handles ACTION_VIEW for that Uri.
                val url = AppConstants.URL_DOWNLOAD + patientList[position].orderID
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                mContext.startActivity(browserIntent)
            }
        }
        // status.toInt() throws NumberFormatException if the row status is not numeric. Rows with
        // showorderlistscreen 1 open the order detail, and others open the patient's order list.
        if (viewHolder.layout != null) {
            viewHolder.layout!!.setOnClickListener {
                if (patientList[position].showorderlistscreen == 1) {
                    mContext.startActivity(Intent(mContext, OrderDetailActivity::class.java).putExtra("orderId", patientList[position].orderID.toString()).putExtra("status", patientList[position].status.toInt()))
                } else {
                    mContext.startActivity(Intent(mContext, NewOrdersActivity::class.java).putExtra("name", patientList[position].patientName).putExtra("clientId", patientList[position].clientID).putExtra("patientId", patientList[position].patientID).putExtra("status", patientList[position].status.toInt()))
                }
            }
        }


        // The listener is attached before setChecked below. setChecked only calls it when the
        // stored isSelected differs from the box's current state, and then itemClickListener hears
        // about it.
        viewHolder.checkbox!!.setOnCheckedChangeListener { compoundButton, isCheck ->
            if (isCheck) {

                patientList[position].isSelected = true
                itemClickListener!!.getList(true, position, patientList)

            } else {
                patientList[position].isSelected = false
                itemClickListener!!.getList(false, position, patientList)

            }
        }
        if (patientList[position].isSelected) {
            viewHolder.checkbox!!.setChecked(true)
        } else {
            viewHolder.checkbox!!.setChecked(false)
        }

        // Facility visits lose the requisition link and the checkbox even when the hide flag is 0.
        // For example, orderType 2 with hideprintrequisitioninapp 0 still ends GONE.
        if (patientList[position].orderType == 2 || hideprintrequisitioninapp == 1) {
            viewHolder.layoutPrintReq?.setVisibility(View.GONE)
            viewHolder.checkbox?.setVisibility(View.GONE)
        } else {
            viewHolder.layoutPrintReq?.setVisibility(View.VISIBLE)
            viewHolder.checkbox?.setVisibility(View.VISIBLE)
        }
        return convertView
    }



    override fun getItem(position: Int): Order? {
        return super.getItem(position)
    }

    /**
     * ArrayAdapter's item id is the position itself.
     */
    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }

    /**
     * Each row gets its own view type, so a recycled convertView only comes back for the same
     * position. Android requires getItemViewType to return a value below this count, and the list
     * view reads the count once, when the adapter is set; typeCount keeps what it read. The floor
     * of 1 covers an empty list.
     */
    override fun getViewTypeCount(): Int {
        typeCount = if (count != 0) count else 1
        return typeCount
    }

    /**
     * The type equals the position, so no row view is shared between two positions. A row added
     * after the adapter was set has no type below the count, so its view is not recycled at all.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < typeCount) position else AdapterView.ITEM_VIEW_TYPE_IGNORE
    }

    /**
     * Opens the status dialog for the row, reused for "reject" and "collect". It resets the
     * per-dialog flags, binds the shared lateinit views that the picker callbacks write into,
     * validates on Update, and hands off to changeStatus.
     */
    private fun showDialog(type: String, position: Int) {
        // Integer.parseInt throws NumberFormatException for a non-numeric status. changeStatus
        // later compares this value with 4.
        status = Integer.parseInt(patientList[position].status)
        // Images picked from here on belong to this dialog, not to a row icon's upload.
        noimageStatus = 0
        isDateSelected = false
        isTimeSelected = false

        val activity = mContext as Activity
        val display = activity.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        // The dialog is 80 pixels narrower than the screen, so a 1080-pixel-wide display gives a
        // 1000-pixel dialog.
        val deviceWidth = size.x

        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_status)
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window!!.attributes)
        lp.width = deviceWidth - 80
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        dialog.window!!.attributes = lp

        val txtOrder = dialog.findViewById<TextView>(R.id.txtOrder)
        txtOrder.text = "Change the order status for #" + patientList[position].orderCode
        val etNotes = dialog.findViewById(R.id.etNotes) as EditText
        val btnCancel = dialog.findViewById(R.id.btnCancel) as Button
        val fileSelectLauyout = dialog.findViewById<LinearLayout>(R.id.file_select_layout)
        val imgFile = dialog.findViewById(R.id.imgFile) as ImageView
        layoutBarcode = dialog.findViewById(R.id.layoutBarcode) as RelativeLayout
        layoutSelected = dialog.findViewById(R.id.layoutSelected) as RelativeLayout
        txtFileName = dialog.findViewById(R.id.txtFileName) as TextView
        txtBarCodeDetails = dialog.findViewById(R.id.txtScanDetails) as TextView
        imgDelete = dialog.findViewById(R.id.imgDelete) as ImageView
        val imgCamera = dialog.findViewById(R.id.imgCamera) as ImageView
        val imgBarCode = dialog.findViewById(R.id.imgBarcode) as ImageView
        val btnUpdate = dialog.findViewById(R.id.btnUpdate) as Button
        val spinnerLocality = dialog.findViewById(R.id.spinnerLocality) as Spinner
        val spinnerReason = dialog.findViewById(R.id.spinnerReason) as Spinner
        val etOther = dialog.findViewById(R.id.etOther) as EditText
        val layoutDraw = dialog.findViewById(R.id.layoutDraw) as LinearLayout
        val layoutRejectReason = dialog.findViewById(R.id.layoutRejectReason) as LinearLayout
        val etDrawDate = dialog.findViewById(R.id.etDrawDate) as EditText
        val etDrawTime = dialog.findViewById(R.id.etDrawTime) as EditText
        val txtTitle = dialog.findViewById<TextView>(R.id.txtTitle)
        val scrollOrderIds = dialog.findViewById<ScrollView>(R.id.scrollOrderIds)
        val layoutIds = dialog.findViewById<LinearLayout>(R.id.layoutIds)

        val file_select_layouts = dialog.findViewById<LinearLayout>(R.id.file_select_layouts)
        val imgCamera2 = dialog.findViewById(R.id.imgCamera2) as ImageView




        val d = Date()
        // The initial time is 24-hour, as show_Timepicker writes it: at 14:05 the field starts as
        // "14:05".
        val sdf = SimpleDateFormat("HH:mm")
        val currentDateTimeString = sdf.format(d)
        etDrawTime.setText(currentDateTimeString)
        // The default date uses the device locale and the zero-padded year-month-day pattern that
        // show_Datepicker writes.
        val sdfn = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val strDate = sdfn.format(Date())
        etDrawDate.setText(strDate)


        fileSelectLauyout.visibility = View.GONE



        // Collect mode lists each order of the row as a checked box, titles the dialog with the
        // patient name and hides the reject reason.
        if (type == "collect") {
            scrollOrderIds.visibility = View.VISIBLE
            layoutIds.visibility = View.VISIBLE
            fileSelectLauyout.visibility = View.VISIBLE
            layoutRejectReason.visibility = View.GONE
            // The layout is inflated anew with the dialog, so layoutIds starts empty and holds
            // only this row's orders.
            setCheckableIds(layoutIds, position)
            txtTitle.text = patientList[position].patientName
        }

        val spinnerStatus = dialog.findViewById<Spinner>(R.id.spinnerStatus)
        val txtStatus = dialog.findViewById<TextView>(R.id.txtStatus)
        txtStatus.visibility = View.GONE
        spinnerStatus.visibility = View.GONE

        // Clearing both lists and imgPath means the next submit sends no image parts.
        imgDelete.setOnClickListener {
            myImagePathList.clear()
            myImageList.clear()
            layoutSelected.visibility = View.GONE
            imgPath = ""
        }


        // Reasons come from reasonList. The id sent is reasonIDList at the same spinner position,
        // read when Update is tapped.
        val adapters = ArrayAdapter(mContext, android.R.layout.simple_spinner_item, reasonList)
        adapters.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerReason.adapter = adapters
        btnCancel.setOnClickListener { dialog.dismiss() }
        etDrawDate.setOnClickListener {
            isDateSelected = true
            show_Datepicker(etDrawDate)
        }
        etDrawTime.setOnClickListener {
            isTimeSelected = true
            show_Timepicker(etDrawTime)
        }

        // Reject shows the reason spinner and hides the draw fields. Its image picker row appears
        // only when rejectionimageicon is 1.
        if (type != "reject") {
            layoutRejectReason.visibility = View.GONE
            layoutDraw.visibility = View.VISIBLE
        } else {
            layoutRejectReason.visibility = View.VISIBLE
            layoutDraw.visibility = View.GONE
            file_select_layouts!!.visibility = View.VISIBLE

            if (rejectionimageicon == 1) {
                file_select_layouts.visibility = View.VISIBLE

            } else {
                file_select_layouts.visibility = View.GONE
            }
        }
        spinnerLocality.onItemSelectedListener = LocalityItemSelectedListener(spinnerLocality, etOther)

        // The adapter registers as the barcode receiver, and the scanned text returns through
        // onBarcodePicked into myBarcodeList.
        imgBarCode.setOnClickListener {
            scannerView.setOnBarcodePickListener(this)
            mContext.startActivity(Intent(mContext, scannerView::class.java))
        }
        // This icon always uses ImagePicker, whatever galleryaccessinapp says.
        imgCamera.setOnClickListener {
            openFile = true

            ImagePicker.picker = this
            mContext.startActivity(Intent(mContext, ImagePicker::class.java))


        }

        // With galleryaccessinapp 1 this icon uses ImagePicker, and otherwise ImagePicker3. Either
        // way the result arrives in onImagePicked.
        imgCamera2.setOnClickListener {
            openFile = true
            if (galleryaccessinapp == 1) {
                ImagePicker.picker = this
                mContext.startActivity(Intent(mContext, ImagePicker::class.java))
            } else {
                ImagePicker3.picker = this
                mContext.startActivity(Intent(mContext, ImagePicker3::class.java))
            }
        }

        // The chosen file comes back through onFilesSelected.
        imgFile.setOnClickListener {
            openFile = true
            FileSelectionActivity.setOnFilePickListener(this)
            mContext.startActivity(Intent(mContext, FileSelectionActivity::class.java).putExtra("filter", "file"))

        }
        btnUpdate.setOnClickListener {
            val notes = etNotes.text.toString().trim({ it <= ' ' })
            val other = etOther.text.toString()

            var drawLocality = ""
            var checkedIds = ""

            // Only a non-reject submit on an arrived row (status 4) needs at least one checked
            // order id, a locality other than position 0, and text in etOther when "OTHER" is
            // chosen.
            if (status == 4 && type != "reject") {
                checkedIds = getCheckedIds(layoutIds)

                if (TextUtils.isEmpty(checkedIds)) {
                    Toast.makeText(activity, "Please select atleast one order id", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                drawLocality = spinnerLocality.selectedItem.toString()

                if (spinnerLocality.selectedItemPosition == 0) {
                    Toast.makeText(activity, "Select draw locality first", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                } else if (spinnerLocality.selectedItem.toString() == "OTHER" && TextUtils.isEmpty(other)) {
                    Toast.makeText(activity, "Please fill other field", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
            }
            // A reject needs a reason other than the "Select Reason" entry and notes that are not
            // blank after trimming.
            if (type == "reject") {
                if (spinnerReason.selectedItem.toString() == "Select Reason") {
                    Toast.makeText(activity, "Please Select Reason", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                } else if (TextUtils.isEmpty(notes)) {
                    Toast.makeText(activity, "please enter notes", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
            }
            // reasonId is looked up for every type, so reasonIDList must have an entry at each
            // reasonList position.
            val reasonId = reasonIDList[spinnerReason.selectedItemPosition]
            changeStatus(dialog, notes, other, drawLocality, etDrawDate, etDrawTime, type, position, activity, reasonId, checkedIds)
        }
        dialog.show()
    }

    /**
     * Opens the drop-collection dialog for one order. It offers a patient count from 0 to 100 with
     * the current date and time, and Update posts everything through batchcolect without checking
     * any field.
     */
    private fun showDialogdropCollet(position: Int, orders: String) {
        val activity = mContext as Activity

        // Entry i holds the text of i, so index 7 holds "7". The spinner's selected text is
        // therefore the count itself.
        val patientCounts = Array(101) { "" }
        var dd = 0
        for (i in 0..100) {
            patientCounts[i] = dd++.toString()
        }

        isDateSelected = false
        isTimeSelected = false

        val display = activity.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val deviceWidth = size.x

        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_drop)
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window!!.attributes)
        lp.width = deviceWidth - 80
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        dialog.window!!.attributes = lp

        val btnCancel = dialog.findViewById(R.id.btnCancel) as Button
        val etDrawDate = dialog.findViewById(R.id.etcymnder) as EditText
        val ettime = dialog.findViewById(R.id.ettime) as EditText
        val btnUpdate = dialog.findViewById(R.id.btnUpdate) as Button
        val etReason = dialog.findViewById(R.id.etReason) as EditText
        val d = Date()
        val sdf = SimpleDateFormat("HH:mm")
        val currentDateTimeString = sdf.format(d)
        ettime.setText(currentDateTimeString)
        val sdfn = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val strDate = sdfn.format(Date())
        etDrawDate.setText(strDate)

        val spinnerStatus = dialog.findViewById<Spinner>(R.id.spinnerStatus)
        val adapters = ArrayAdapter(mContext, android.R.layout.simple_spinner_item, patientCounts)
        adapters.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerStatus.adapter = adapters

        btnCancel.setOnClickListener { dialog.dismiss() }
        // totl is the chosen count as text, and notes may be empty.
        btnUpdate.setOnClickListener {
            val totl = spinnerStatus.getSelectedItem().toString()
            val notes = etReason!!.getText().toString()
            batchcolect(
                    dialog,
                    etDrawDate,
                    ettime,
                    position,
                    activity, orders, totl, notes
            )
        }

        etDrawDate.setOnClickListener {
            isDateSelected = true
            show_Datepicker(etDrawDate)
        }
        ettime.setOnClickListener {
            isTimeSelected = true
            show_Timepicker(ettime)
        }

        // The listener does nothing, and the count is read from the spinner when Update is tapped.
        spinnerStatus.onItemSelectedListener = DropCollectItemSelectedListener()


        dialog.show()
    }

    /**
     * Opened when a box in the collect dialog is unchecked, to reject that one order. Cancel
     * checks every box again. A successful reject removes the order's box in ChangeStatusListener,
     * because layoutIds is passed along.
     */
    private fun showSingleRejectDialog(orderCode: String, orderId: Int, position: Int, layoutIds: LinearLayout) {
        val activity = mContext as Activity
        val display = activity.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val deviceWidth = size.x

        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_status)
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window!!.attributes)
        lp.width = deviceWidth - 80
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        dialog.window!!.attributes = lp

        val txtOrder = dialog.findViewById<TextView>(R.id.txtOrder)
        txtOrder.text = "Change the order status for #" + orderCode
        val etNotes = dialog.findViewById(R.id.etNotes) as EditText
        val btnCancel = dialog.findViewById(R.id.btnCancel) as Button
        val fileSelectLauyout = dialog.findViewById<LinearLayout>(R.id.file_select_layout)

        val btnUpdate = dialog.findViewById(R.id.btnUpdate) as Button
        val spinnerReason = dialog.findViewById(R.id.spinnerReason) as Spinner
        val etOther = dialog.findViewById(R.id.etOther) as EditText
        val layoutDraw = dialog.findViewById(R.id.layoutDraw) as LinearLayout
        val layoutRejectReason = dialog.findViewById(R.id.layoutRejectReason) as LinearLayout
        val etDrawDate = dialog.findViewById(R.id.etDrawDate) as EditText
        val etDrawTime = dialog.findViewById(R.id.etDrawTime) as EditText

        val spinnerStatus = dialog.findViewById<Spinner>(R.id.spinnerStatus)
        val txtStatus = dialog.findViewById<TextView>(R.id.txtStatus)
        txtStatus.visibility = View.GONE
        spinnerStatus.visibility = View.GONE
        fileSelectLauyout.visibility = View.GONE

        val adapter = ArrayAdapter(mContext, android.R.layout.simple_spinner_item, reasonList)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerReason.adapter = adapter
        btnCancel.setOnClickListener {
            dialog.dismiss()

            // Re-checking every box restores the full selection. Checking passes isChecked = true to
            // the listener in setCheckableIds, which ignores it, so no new reject dialog opens.
            for (i in 0 until layoutIds.childCount) {
                val checkBox = layoutIds.getChildAt(i) as CheckBox
                checkBox.isChecked = true
            }
        }

        layoutRejectReason.visibility = View.VISIBLE
        layoutDraw.visibility = View.GONE
        btnUpdate.setOnClickListener {
            val notes = etNotes.text.toString().trim({ it <= ' ' })
            val other = etOther.text.toString()
            val drawLocality = ""

            // Only notes are required here. The reason is sent at whatever position the spinner is
            // on.
            if (TextUtils.isEmpty(notes)) {
                Toast.makeText(activity, "Write any notes first", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val reasonId = reasonIDList[spinnerReason.selectedItemPosition]
            // The single order id goes in as ids, so changeStatus builds the form that carries
            // orderids.
            changeStatus(dialog, notes, other, drawLocality, etDrawDate, etDrawTime, "reject", position, activity, reasonId, orderId.toString(), layoutIds)
        }

        dialog.show()
    }

    /**
     * Joins the Int tags of the checked boxes with commas. For example, tags 11, 12 and 13 with 12
     * unchecked give "11,13", and no checked box gives "". Every child must be a CheckBox with an
     * Int tag, or the casts throw ClassCastException.
     */
    private fun getCheckedIds(layoutIds: LinearLayout): String {
        var ids = ""

        for (i in 0 until layoutIds.childCount) {
            val checkBox = layoutIds.getChildAt(i) as CheckBox
            if (checkBox.isChecked) {
                val id = checkBox.tag as Int
                ids += "$id,"
            }
        }
        // Removes the trailing comma that the loop leaves after the last id.
        if (ids.endsWith(",")) {
            ids = ids.substring(0, ids.length - 1)
        }
        return ids
    }

    /**
     * Each element of ordersArray must be an object with ordercode, labtestcode and orderid, or
     * the getters throw JSONException. A string that is not a JSON array also throws.
     */
    private fun setCheckableIds(layoutIds: LinearLayout, position: Int) {
        val jsonArray = JSONArray(patientList[position].ordersArray)
        for (i in 0 until jsonArray.length()) {
            val jsonObject = jsonArray.getJSONObject(i)
            val checkBox = CheckBox(mContext)
            checkBox.text = jsonObject.getString("ordercode") + " " + jsonObject.getString("labtestcode")
            // The Int tag is what getCheckedIds joins and what ChangeStatusListener finds with
            // findViewWithTag to remove the box.
            checkBox.tag = jsonObject.getInt("orderid")
            checkBox.isChecked = true

            layoutIds.addView(checkBox)
            // The listener is attached after setChecked(true), so building the list opens no
            // dialog. Only a later uncheck opens the single-order reject.
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                if (!isChecked) {
                    val orderId = checkBox.tag as Int
                    val orderCode = jsonObject.getString("ordercode")
                    showSingleRejectDialog(orderCode, orderId, position, layoutIds)
                }
            }
        }
    }

    /**
     * Opens on today's date and writes the pick as zero-padded year-month-day. DatePickerDialog
     * months start at 0, so monthOfYear 2 becomes mMonth 3 and is written "03", and day 7 is
     * written "07".
     */
    private fun show_Datepicker(etDrawDate: EditText) {
        val c = Calendar.getInstance()
        mYear = c.get(Calendar.YEAR)
        mMonth = c.get(Calendar.MONTH)
        mDay = c.get(Calendar.DAY_OF_MONTH)
        val datePickerDialog = DatePickerDialog(mContext, DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            isDateSelected = true
            mMonth = monthOfYear + 1
            mYear = year
            mDay = dayOfMonth
            var yy = mYear.toString()
            var mm = mMonth.toString()
            var dd = mDay.toString()

            if (mMonth.toString().length == 1) {
                mm = "0$mMonth"
            }
            if (mDay.toString().length == 1) {
                dd = "0$mDay"
            }
            etDrawDate.setText("$yy-$mm-$dd")
        }, mYear, mMonth, mDay)

        datePickerDialog.show()
    }

    /**
     * Opens at the last picked mHour and mMinute, starting at 00:00, not the current time. It
     * writes 24-hour zero-padded text, so hour 9 and minute 5 give "09:05".
     */
    private fun show_Timepicker(etDrawTime: EditText) {
        val mTimePicker: TimePickerDialog
        mTimePicker = TimePickerDialog(mContext, TimePickerDialog.OnTimeSetListener { timePicker, selectedHour, selectedMinute ->
            isTimeSelected = true
            mHour = selectedHour
            mMinute = selectedMinute
            var HH = mHour.toString()
            var MM = mMinute.toString()
            if (mHour.toString().length == 1) {
                HH = "0$mHour"
            }
            if (mMinute.toString().length == 1) {
                MM = "0$mMinute"
            }
            etDrawTime.setText("$HH:$MM")
        }, mHour, mMinute, true)// 24 hour time
        mTimePicker.show()
    }

    /**
     * Builds the multipart form in stages, and each later stage replaces the one before. The base
     * form comes first, then a form with orderids when ids is non-empty, then the collect form
     * when status is 4 and the type is not reject. After that it adds image parts and posts to the
     * collect or reject endpoint. layoutIds is passed only by the single-order reject, so its
     * reply can remove that order's box.
     */
    private fun changeStatus(dialog: Dialog, notes: String, other: String, drawLocality: String, etDrawDate: EditText, etDrawTime: EditText, type: String, position: Int, activity: Activity, reasonId: String, ids: String, layoutIds: LinearLayout? = null) {
        if (type == "reject") {
            // Setting status to 1 restarts the counter that showProgressDialog raises to 100. A
            // reject then never matches the status 4 collect branch.
            newStatus = 1
            status = 1
            showProgressDialog(mContext as Activity, "Please Wait...")
        } else {
            newStatus = 5
        }
        val tech_id = SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, "")
        // These locals come from preferences and hide the fields of the same name. The first two
        // forms name this.latitude and this.longitude explicitly, while the collect form below
        // takes these preference values.
        val latitude = SharedPreferenceUtility.getInstance().get(AppConstants.PREF_LAT, "")
        val longitude = SharedPreferenceUtility.getInstance().get(AppConstants.PREF_LONG, "")

        var builder = WebServiceHandler.createMultiPartBuilder(
                arrayOf("tech_id", "client_id", "patient_id", "reason", "statusnotes", "latitude", "longitude"),
                arrayOf(
                        tech_id,
                        patientList[position].clientID.toString(),
                        patientList[position].patientID.toString(),
                        reasonId,
                        notes, this.latitude, this.longitude
                )
        )


        if (ids.isNotEmpty()) {
            builder = WebServiceHandler.createMultiPartBuilder(
                    arrayOf("tech_id", "client_id", "patient_id", "reason", "statusnotes", "orderids", "latitude", "longitude"),
                    arrayOf(
                            tech_id,
                            patientList[position].clientID.toString(),
                            patientList[position].patientID.toString(),
                            reasonId,
                            notes, ids, this.latitude, this.longitude
                    )
            )
        }

        if (status == 4 && type != "reject") {
            // drawdate is the date and time fields joined by one space, such as the yyyy-MM-dd
            // text, a space and the HH:mm text.
            val dateTime = etDrawDate.text.toString() + " " + etDrawTime.text.toString()

            builder = WebServiceHandler.createMultiPartBuilder(
                    arrayOf("tech_id", "client_id", "patient_id", "status", "statusnotes", "draw_locality", "other_data", "drawdate", "orderids", "scan_data", "latitude", "longitude"),
                    arrayOf(
                            tech_id,
                            patientList[position].clientID.toString(),
                            patientList[position].patientID.toString(),
                            patientList[position].status,
                            notes, drawLocality, other, dateTime, ids, myBarcodeList.toString(), latitude, longitude
                    )
            )


        }
        // Parts are added only when imgPath is non-empty. Each path in myImagePathList becomes an
        // "image" part whose name and media type come from getFileNameAndType's first and second
        // entries.
        if (!TextUtils.isEmpty(imgPath)) {
            builder.setType(MultipartBody.FORM)
            for (i in myImagePathList.indices) {
                val fileData = WebServiceHandler.getFileNameAndType(myImagePathList[i])
                Log.e("type", "" + fileData[1])
                builder.addFormDataPart("image", fileData[0], RequestBody.create(MediaType.parse(fileData[1]), File(myImagePathList[i])))
            }
        }
        val webServiceHandler = WebServiceHandler(activity)
        webServiceHandler.setServiceListener(
                ChangeStatusListener(
                        activity,
                        dialog,
                        type,
                        ids,
                        this,
                        layoutIds,
                        position
                )
        )

        // newStatus 5 posts to the collect endpoint and 1 to the reject endpoint, each with its
        // own third argument.
        if (newStatus == 5) {
            webServiceHandler.postMultiPartWithStatus(AppConstants.URL_COLLECT_PATIENT_ORDERS, builder, true)
        } else {
            webServiceHandler.postMultiPartWithStatus(AppConstants.URL_REJECT_PATIENT_ORDERS, builder, false)
        }

    }

    /**
     * Opens the lab-delivery dialog. It needs a laboratory chosen other than the placeholder, and
     * sends every order id of the row with the picked drop date and time, the sign-in number and
     * notes through changeStatusLab.
     */
    private fun showLaboratoryDialog(position: Int) {
        val activity = mContext as Activity
        val display = activity.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val deviceWidth = size.x

        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_laboratory)
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window!!.attributes)
        lp.width = deviceWidth - 80
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        dialog.window!!.attributes = lp

        val etNotes = dialog.findViewById(R.id.etNotes) as EditText
        val etMobile = dialog.findViewById(R.id.etSignInNumber) as EditText
        val btnCancel = dialog.findViewById(R.id.btnCancel) as Button
        val btnUpdate = dialog.findViewById(R.id.btnUpdate) as Button
        val spinnerLaboratory = dialog.findViewById(R.id.spinnerLocality) as Spinner

        // The list is requested only when empty. Its reply fills the lists asynchronously after
        // the spinner adapter is built below.
        if (laboratoryList.isEmpty())
            getLaboratoryList(activity)

        val etDrawDate = dialog.findViewById(R.id.etDrawDate) as EditText
        val etDrawTime = dialog.findViewById(R.id.etDrawTime) as EditText

        val d = Date()
        val sdf = SimpleDateFormat("HH:mm")
        val currentDateTimeString = sdf.format(d)
        etDrawTime.setText(currentDateTimeString)
        val sdfn = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val strDate = sdfn.format(Date())
        etDrawDate.setText(strDate)

        // The adapter shows laboratoryList itself, and LaboratoryListListener refills that same
        // list object.
        val adapter = ArrayAdapter(mContext, android.R.layout.simple_spinner_item, laboratoryList)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerLaboratory.adapter = adapter

        etDrawDate.setOnClickListener {
            isDateSelected = true
            show_Datepicker(etDrawDate)
        }
        etDrawTime.setOnClickListener {
            isTimeSelected = true
            show_Timepicker(etDrawTime)
        }


        btnCancel.setOnClickListener { dialog.dismiss() }
        // Holds the selected laboratory id, updated by the spinner listener
        val laboratoryId = Ref.ObjectRef<String>()
        laboratoryId.element = ""

        spinnerLaboratory?.onItemSelectedListener = LaboratoryItemSelectedListener(laboratoryId, this)


        btnUpdate.setOnClickListener {
            val notes = etNotes.text.toString().trim({ it <= ' ' })
            val enterMobile = etMobile.text.toString()
            var drawLocality = spinnerLaboratory.selectedItem.toString()
            // Position 0 is the "Select Laboratory" placeholder, so it is refused.
            if (spinnerLaboratory.selectedItemPosition == 0) {
                Toast.makeText(activity, "Please Select Laboratory", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // All orders of the row are sent, not only the ones checked in another dialog. For
            // example, orderid 11 and 12 give myOrderIdForLabList ["11","12"], sent as "[11, 12]".
            val jsonArray = JSONArray(patientList[position].ordersArray)
            myOrderIdForLabList.clear()
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                myOrderIdForLabList.add(jsonObject.getInt("orderid").toString())
            }

            // laboratory_id is the id that LaboratoryItemSelectedListener stored in laboratoryId, not
            // the label shown in the spinner.
            drawLocality = laboratoryId.element

            changeStatusLab(dialog, notes, enterMobile, drawLocality, etDrawDate, etDrawTime, position, activity, myOrderIdForLabList.toString())

        }

        dialog.show()
    }

    /**
     * Posts the delivery form to URL_DELIVER_TO_LAB. orderids comes from myOrderIdForLabList,
     * which gives the same text as ids. The reply goes to ChangeStatusLabListener.
     */
    private fun changeStatusLab(dialog: Dialog, notes: String, enterMobile: String, drawLocality: String, etDrawDate: EditText?, etDrawTime: EditText?, position: Int, activity: Activity, ids: String) {
        // current_date is the device time in month/day/year with 24-hour time, which is a
        // different pattern from drop_date.
        val format = SimpleDateFormat("MM/dd/yyyy HH:mm:ss")
        val current_data = format.format(Date())
        val tech_id = SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, "")
        var latitude = this.latitude
        var longitude = this.longitude

        // Safe calls on the EditTexts still give text, since toString of null is "null".
        val dateTime = etDrawDate?.text.toString() + " " + etDrawTime?.text.toString()
        val builder = WebServiceHandler.createMultiPartBuilder(
                arrayOf("tech_id", "orderids", "patient_id", "laboratory_id", "drop_date", "signin_no", "notes", "latitude", "longitude", "apptype", "current_date"),
                arrayOf(
                        tech_id,
                        myOrderIdForLabList.toString(),
                        patientList[position].patientID.toString(),
                        drawLocality,
                        dateTime, enterMobile,
                        notes, this.latitude, this.longitude, "android", current_data
                )
        )
        val webServiceHandler = WebServiceHandler(activity)
        webServiceHandler.setServiceListener(
                ChangeStatusLabListener(
                        activity,
                        dialog,
                        this,
                        position
                )
        )

        webServiceHandler.postMultiPartWithStatus(AppConstants.URL_DELIVER_TO_LAB, builder, true)
    }

    /**
     * Posts tech_id and the client id from PatientsActivity.cid. cid must be non-null, or !!
     * throws NullPointerException. The reply is handled by LaboratoryListListener.
     */
    private fun getLaboratoryList(activity: Activity) {

        val builder = WebServiceHandler.createBuilder(
                arrayOf("tech_id", "client_id"),
                arrayOf(SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, ""), PatientsActivity.cid!!)
        )
        val webServiceHandler = WebServiceHandler(activity)
        webServiceHandler.setServiceListener(
                LaboratoryListListener(
                        activity,
                        this
                )
        )
        webServiceHandler.post(AppConstants.URL_GET_LABORATORIEST_LIST, builder, false)
    }

    /**
     * Rows are counted from patientList, so ListView sizes the list by it rather than by
     * ArrayAdapter's own item list.
     */
    override fun getCount(): Int {
        return patientList.size
    }

    override fun onIndividualPermissionGranted(grantedPermission: Array<String>?, requestCode: Int) {}

    /**
     * Chooses the action that asked for permission, in order: a pending print fetches the
     * patient's label file for selectedPos, then a file request opens FileSelectionActivity, and
     * otherwise ImagePicker opens.
     */
    override fun onPermissionGranted(requestCode: Int) {
        if (isPrint) {
            val tech_id = SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, "")
            val client_id = patientList[selectedPos].clientID.toString()
            val patient_id = patientList[selectedPos].patientID
            getFile(tech_id, client_id, patient_id)
        } else if (openFile) {
            FileSelectionActivity.setOnFilePickListener(this)
            mContext.startActivity(Intent(mContext, FileSelectionActivity::class.java).putExtra("filter", "file"))
        } else {
            ImagePicker.picker = this
            mContext.startActivity(Intent(mContext, ImagePicker::class.java))
        }
    }

    /**
     * Both denial paths show the same alert, and nothing is opened.
     */
    override fun onPermissionDeniedBySystem(requestCode: Int) {
        MyApplication.errorAlert(mContext as Activity?, "You need to allow Write Storage Permission", "Write Permission")
    }

    override fun onPermissionDenied(requestCode: Int) {
        MyApplication.errorAlert(mContext as Activity?, "You need to allow Write Storage Permission", "Write Permission")
    }

    /**
     * Asks the server for the patient's label file link. On an OK status it downloads and prints
     * through Utils.downloadFileAndPrint on the UI thread.
     */
    private fun getFile(tech_id: String, client_id: String, patient_id: String) {
        val builder = WebServiceHandler.createBuilder(
                arrayOf("tech_id", "client_id", "patient_id"),
                arrayOf(
                        tech_id,
                        client_id,
                        patient_id
                )
        )
        val webServiceHandler = WebServiceHandler(mContext)
        webServiceHandler.setServiceListener(object : WebServiceListener {
            override fun onResponse(result: String) {
                Log.e("ZPLFILE", result)
                (mContext as Activity).runOnUiThread {
                    // An answer that is not JSON, or has no "status", is refused like a NOT_OK one.
                    // "link" comes with the status "OK". Without a holder handed over, the app's
                    // one holder is used.
                    val jsonObject = try { JSONObject(result) } catch (e: JSONException) { JSONObject() }
                    if (jsonObject.optString("status") == "OK") {
                        val fileURL = jsonObject.getString("link")
                        Utils.downloadFileAndPrint(fileURL, mContext as Activity, false, bluetoothService ?: BluetoothStateHolder.get(mContext))
                    } else {
                        MyApplication.errorAlert(mContext as Activity?, "Unable to get order file", "ZPL File")
                    }
                }
            }
        })
        webServiceHandler.post(AppConstants.URL_GET_PATIENT_ZPL_FILE, builder, true)
    }

    /**
     * Uses only the first file. A null list sets imgPath to empty, and changeStatus then attaches
     * no image parts.
     */
    override fun onFilesSelected(resultFileList: ArrayList<File>?) {
        txtFileName.text = ""
        imgPath = resultFileList?.get(0)?.path?:""
        if (!TextUtils.isEmpty(imgPath)) {
            // The path is stored before the name. ArrayList.add always returns true, so the list
            // is redrawn with one name per line, for example "a.jpg\nb.pdf\n".
            myImagePathList.add(imgPath)
            val result = imgPath.substring(imgPath.lastIndexOf("/") + 1)
            if (myImageList.add(result)) {
                if (myImageList.size > 0) {
                    val builder = StringBuilder()
                    for (details in myImageList) {
                        builder.append(details + "\n")
                    }
                    txtFileName.text = builder.toString()
                    layoutSelected.visibility = View.VISIBLE
                } else {
                    txtFileName.text = result
                    layoutSelected.visibility = View.VISIBLE
                }
            }
        }

    }

    /**
     * Keeps the name after the last "/" and the full path. noimageStatus 0 shows the list in the
     * status dialog, while 1 uploads at once for orderId, which the row's camera icon set.
     */
    override fun onImagePicked(bitmap: Bitmap?, imagePath: String?) {
        if (!TextUtils.isEmpty(imagePath)) {
            this.imgPath = imagePath!!
            val result = imagePath.substring(imagePath.lastIndexOf("/") + 1)
            if (myImageList.add(result)) {

                myImagePathList.add(imgPath)
                if (noimageStatus == 0) {
                    txtFileName.text = ""
                    if (myImageList.size > 0) {
                        val builder = StringBuilder()
                        for (details in myImageList) {
                            builder.append(details + "\n")
                        }

                        txtFileName.text = builder.toString()
                        layoutSelected.visibility = View.VISIBLE
                    } else {
                        txtFileName.text = result
                        layoutSelected.visibility = View.VISIBLE
                    }
                } else {
                    uploadPhoto(orderId)
                }
            }
        }
    }

    /**
     * An empty or null scan is ignored. Otherwise the code is added, and every code so far is
     * shown one per line in the status dialog.
     */
    override fun onBarcodePicked(barCodeData: String?) {
        if (!TextUtils.isEmpty(barCodeData)) {
            barCodeSting = barCodeData!!
            if (myBarcodeList.add(barCodeData)) {
                if (myBarcodeList.size > 0) {
                    val builder = StringBuilder()
                    for (details in myBarcodeList) {
                        builder.append(details + "\n")
                    }
                    txtBarCodeDetails.text = builder.toString()
                    layoutBarcode.visibility = View.VISIBLE
                } else {
                    txtBarCodeDetails.text = barCodeData
                    layoutBarcode.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Posts the drop-collection form to urlbatchcollect. It carries the row's client id, the order
     * string, the patient count, drawdate joined from the two fields with a space, and the device
     * time as current_date. The reply goes to BatchCollectListener.
     */
    private fun batchcolect(dialog: Dialog, etDrawDate: EditText?, etDrawTime: EditText?, position: Int, activity: Activity, orders: String, totl: String, notes: String) {


        val dateTime = etDrawDate?.text.toString() + " " + etDrawTime?.text.toString()
        val format = SimpleDateFormat("MM/dd/yyyy HH:mm:ss")
        val current_data = format.format(Date())
        val tech_id = SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, "")
        var latitude = SharedPreferenceUtility.getInstance().get(AppConstants.PREF_LAT, "")
        var longitude = SharedPreferenceUtility.getInstance().get(AppConstants.PREF_LONG, "")
        val builder = WebServiceHandler.createMultiPartBuilder(
                arrayOf("tech_id", "client_id", "latitude", "longitude", "order_id", "totalpatients", "drawdate", "notes", "apptype", "current_date"),
                arrayOf(
                        tech_id, patientList[position].clientID.toString(), this.latitude, this.longitude, orders, totl,
                        dateTime, notes, "android", current_data
                )
        )
        val webServiceHandler = WebServiceHandler(activity)
        webServiceHandler.setServiceListener(
                BatchCollectListener(
                        activity,
                        dialog,
                        this,
                        position
                )
        )

        webServiceHandler.postMultiPartWithStatus(AppConstants.urlbatchcollect, builder, true)
    }

    /**
     * Asks the list to redraw every row from patientList.
     */
    fun changeData() {
        this.notifyDataSetChanged()
    }

    /**
     * Shows a cancelable progress dialog with a counter. A background thread raises status by 1
     * every 200 ms until it reaches 100 and posts each value to the bar and the percent text
     * through handler. Starting from 1, it takes about 99 × 200 ms, or roughly 20 seconds, unless
     * a reply listener sets status to 100 first.
     */
    fun showProgressDialog(activity: Activity?, msg: String?) {
        dialog = Dialog(activity!!)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setCancelable(true)
        dialog!!.setContentView(R.layout.dialog)
        progressbars = dialog!!.findViewById(R.id.progress_horizontal) as ProgressBar

        val value = dialog!!.findViewById(R.id.value123) as TextView

        val runnable: Runnable = object : Runnable {
            override fun run() {
                while (status < 100) {
                    status++

                    try {
                        Thread.sleep(200)

                    } catch (e: InterruptedException) {

                        e.printStackTrace()

                    }
                    handler.post(Runnable {
                        progressbars!!.setProgress(status)
                        value.setText("" + status + "%")
                    })


                }
            }
        }
        Thread(runnable).start()
        dialog!!.show()
        val window = dialog!!.window
        window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }


    /**
     * Has the same body as showProgressDialog and differs from the private showDialog(type,
     * position) only by signature. uploadPhoto opens its wait dialog through this one.
     */
    fun showDialog(activity: Activity?, msg: String?) {
        dialog = Dialog(activity!!)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setCancelable(true)
        dialog!!.setContentView(R.layout.dialog)


        progressbars = dialog!!.findViewById(R.id.progress_horizontal) as ProgressBar

        val value = dialog!!.findViewById(R.id.value123) as TextView

        val runnable: Runnable = object : Runnable {
            override fun run() {
                while (status < 100) {
                    status++

                    try {
                        Thread.sleep(200)

                    } catch (e: InterruptedException) {

                        e.printStackTrace()

                    }
                    handler.post(Runnable {
                        progressbars!!.setProgress(status)
                        value.setText("" + status + "%")
                    })


                }
            }
        }
        Thread(runnable).start()
        dialog!!.show()
        val window = dialog!!.window
        window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Starts the counter at 1 and shows the wait dialog. It posts tech_id, order_id and the
     * preference coordinates with every listed image to URL_vieworderimagestore.
     * UploadPhotoListener then needs dialog and progressbars, which the showDialog call here sets.
     */
    private fun uploadPhoto(orderid: String) {
        status = 1
        val activity = mContext as Activity
        showDialog(activity, "Please Wait...")
        val builder = WebServiceHandler.createMultiPartBuilder(
                arrayOf("tech_id", "order_id", "latitude", "longitude"),
                arrayOf(
                        SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, ""),
                        orderid,
                        SharedPreferenceUtility.getInstance().get(AppConstants.PREF_LAT, ""),
                        SharedPreferenceUtility.getInstance().get(AppConstants.PREF_LONG, ""))
        )
        if (!TextUtils.isEmpty(imgPath)) {
            builder.setType(MultipartBody.FORM)
            for (i in myImagePathList.indices) {
                val fileData = WebServiceHandler.getFileNameAndType(myImagePathList[i])
                Log.e("type", "" + fileData[1])
                builder.addFormDataPart("image", fileData[0], RequestBody.create(MediaType.parse(fileData[1]), File(myImagePathList[i])))
            }

        }
        val webServiceHandler = WebServiceHandler(mContext)
        webServiceHandler.setServiceListener(
                UploadPhotoListener(
                        activity,
                        this
                )
        )
        webServiceHandler.postMultiPartWithStatus(AppConstants.URL_vieworderimagestore, builder, false)
    }


    /**
     * Opens the transfer dialog with the technician names from technamelist. The chosen position
     * maps to techid for selectedTechId, and Submit sends it with the reason text through
     * transferclients.
     */
    private fun showtranfer(postion: Int) {

        val display = (context as Activity).windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val deviceWidth = size.x

        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_tranfer)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window!!.attributes)
        lp.width = deviceWidth - 80
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        dialog.window!!.attributes = lp

        val etReason = dialog.findViewById(R.id.etReason) as EditText
        val spinnerTechnician = dialog.findViewById(R.id.spinnerReason) as Spinner
        val txtDescription = dialog.findViewById(R.id.txtDescription) as TextView
        val patientName = patientList[postion].patientName!!
        txtDescription.text = "Please select the technician you would like to transfer " + patientName + " To"
        val txtTitle = dialog.findViewById(R.id.txtTitle) as TextView
        txtTitle.text = "Transfer Patient"
        val activity = context as Activity

        val adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, technamelist)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerTechnician.adapter = adapter
        spinnerTechnician?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Runs for the initial position-0 selection once the spinner is laid out, so
                // selectedTechId is usually set before Submit. Submit reads it with !!.
                selectedTechId = techid[position].toString()
            }
        }
        dialog.findViewById<View>(R.id.btnSubmit).setOnClickListener {


            // selectedTechId comes from the techid list, so this check blocks only when the selected
            // entry's tech_id is the literal text "Select Technician".
            if (selectedTechId == "Select Technician") {
                Toast.makeText(context, "PLease Select Technician", Toast.LENGTH_LONG).show()
            } else {
                transferclients(dialog, postion, activity, selectedTechId!!, etReason.text.toString())
            }
        }
        dialog.findViewById<View>(R.id.btnCancel).setOnClickListener {
            dialog.dismiss()
        }




        dialog.show()
    }

    /**
     * Posts the transfer with an empty order_Ids, so the request names only the client, the
     * patient and the new technician id. The reply goes to TransferClientsListener.
     */
    private fun transferclients(dialog: Dialog, position: Int, activity: Activity, techniid: String, notes: String) {
        val tech_id = SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, "")
        val latitude = SharedPreferenceUtility.getInstance().get(AppConstants.PREF_LAT, "")
        val longitude = SharedPreferenceUtility.getInstance().get(AppConstants.PREF_LONG, "")

        val builder = WebServiceHandler.createMultiPartBuilder(
                arrayOf("tech_id", "client_id", "patient_id", "order_Ids", "latitude", "longitude", "newtechnicianid", "notes"),
                arrayOf(
                        tech_id,
                        patientList[position].clientID,
                        patientList[position].patientID,
                        "",
                        latitude, longitude, techniid, notes
                )
        )

        val webServiceHandler = WebServiceHandler(activity)
        webServiceHandler.setServiceListener(TransferClientsListener(activity, dialog, this))

        webServiceHandler.postMultiPartWithStatus(AppConstants.transferclients, builder, true)
    }

    /**
     * Handles the status-change reply on the UI thread. It always closes the status dialog, and
     * for a reject it also stops the counter and closes the progress dialog. A reply that is not
     * JSON or lacks "status" only prints the stack trace and shows no alert. An OK reply shows a
     * success alert whose button calls OnCleckss.onclicks with the row position.
     */
    class ChangeStatusListener(
        private val activity: Activity,
        private val dialog: Dialog,
        private val type: String,
        private val ids: String,
        private val adapter: PatientAdapter,
        private val layoutIds: LinearLayout?,
        private val position: Int
    ) : WebServiceListener {
        override fun onResponse(response: String) {
            Log.e("Change Status", response)
            activity.runOnUiThread {
                dialog.dismiss()
                if (type == "reject") {
                    adapter.status = 100
                    adapter.progressbars?.progress = 100
                    adapter.dialog?.dismiss()
                }
                try {
                    val jsonObject = JSONObject(response)
                    if (jsonObject.getString("status") == "OK") {
                        // A single-order reject takes that order's box off the status dialog.
                        if (layoutIds != null && ids.isNotEmpty()) {
                            // Only the single-order reject passes layoutIds, and its ids is one
                            // number, so toInt finds the box whose tag was set in setCheckableIds.
                            layoutIds.findViewWithTag<View>(ids.toInt())?.let { layoutIds.removeView(it) }
                        }
                        MyApplication.singleActionWarningAlert(
                            activity, "Order Status Changed Successfully", "Order Status", "Ok",
                            R.drawable.ic_circle_success, R.color.fancyColorSuccess
                        ) {
                            adapter.OnCleckss.onclicks("", position, 0)
                        }
                    } else {
                        // A non-OK reply must carry "message", or getString throws JSONException,
                        // which the catch below takes.
                        MyApplication.errorAlert(activity, jsonObject.getString("message"), "Order Status")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Handles the lab-delivery reply. It always dismisses the dialog and shows a success alert
     * with a host callback on OK or a fixed error text otherwise. A malformed reply is only
     * logged.
     */
    class ChangeStatusLabListener(
        private val activity: Activity,
        private val dialog: Dialog,
        private val adapter: PatientAdapter,
        private val position: Int
    ) : WebServiceListener {
        override fun onResponse(response: String) {
            Log.e("Change Status", response)
            activity.runOnUiThread {
                dialog.dismiss()
                try {
                    val jsonObject = JSONObject(response)
                    if (jsonObject.getString("status") == "OK") {
                        MyApplication.singleActionWarningAlert(
                            activity, "Order Status Changed Successfully", "Order Status", "Ok",
                            R.drawable.ic_circle_success, R.color.fancyColorSuccess
                        ) {
                            adapter.OnCleckss.onclicks("", position, 0)
                        }
                    } else {
                        MyApplication.errorAlert(activity, "Couldn't change order status", "Order Status")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Writes the laboratory id at the chosen position into the shared holder. Position 0 stores
     * the placeholder's "0" once the list is filled.
     */
    class LaboratoryItemSelectedListener(
        private val laboratoryId: Ref.ObjectRef<String>,
        private val adapter: PatientAdapter
    ) : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            laboratoryId.element = adapter.laboratoryIDList[position]
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }

    /**
     * Only an OK reply clears and refills both lists, with the placeholder at index 0 and then one
     * name and id per entry of "laboratorieslist". Any other reply keeps the previous lists.
     */
    class LaboratoryListListener(
        private val activity: Activity,
        private val adapter: PatientAdapter
    ) : WebServiceListener {
        override fun onResponse(response: String) {
            activity.runOnUiThread {
                try {
                    val jsonObject = JSONObject(response)
                    if (jsonObject.getString("status") == "OK") {
                        adapter.laboratoryList.clear()
                        adapter.laboratoryIDList.clear()
                        adapter.laboratoryList.add(0, "Select Laboratory")
                        adapter.laboratoryIDList.add(0, "0")
                        val jsonArray = jsonObject.getJSONArray("laboratorieslist")
                        for (i in 0 until jsonArray.length()) {
                            adapter.laboratoryList.add(jsonArray.getJSONObject(i).getString("laboratory_name"))
                            adapter.laboratoryIDList.add(jsonArray.getJSONObject(i).getString("laboratory_id"))
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Handles the drop-collection reply the same way as the other listeners. It dismisses the
     * dialog, and OK leads to a success alert whose button calls back with the row position.
     */
    class BatchCollectListener(
        private val activity: Activity,
        private val dialog: Dialog,
        private val adapter: PatientAdapter,
        private val position: Int
    ) : WebServiceListener {
        override fun onResponse(response: String) {
            Log.e("Batch Collect", response)
            activity.runOnUiThread {
                dialog.dismiss()
                try {
                    val jsonObject = JSONObject(response)
                    if (jsonObject.getString("status") == "OK") {
                        MyApplication.singleActionWarningAlert(
                            activity, "Batch collection saved successfully", "Batch Collect", "Ok",
                            R.drawable.ic_circle_success, R.color.fancyColorSuccess
                        ) {
                            adapter.OnCleckss.onclicks("", position, 0)
                        }
                    } else {
                        MyApplication.errorAlert(activity, jsonObject.getString("message"), "Batch Collect")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Handles the camera-icon upload reply. On OK it clears the stored paths, so later uploads
     * start empty, and shows the server's message.
     */
    class UploadPhotoListener(
        private val activity: Activity,
        private val adapter: PatientAdapter
    ) : WebServiceListener {
        override fun onResponse(response: String) {
            Log.e("Upload Photo", response)
            activity.runOnUiThread {
                try {
                    val jsonObject = JSONObject(response)
                    if (jsonObject.getString("status") == "OK") {
                        adapter.myImagePathList.clear()
                        // status 100 ends the progress counter of showDialog.
                        adapter.status = 100
                        adapter.progressbars!!.progress = 100
                        adapter.dialog!!.dismiss()
                        Toast.makeText(activity, jsonObject.getString("message"), Toast.LENGTH_SHORT).show()
                    } else {
                        MyApplication.errorAlert(activity, jsonObject.getString("message"), "Orders")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * On OK it calls back with position 0 and shows no success alert. Otherwise it shows the
     * server's message.
     */
    class TransferClientsListener(
        private val activity: Activity,
        private val dialog: Dialog,
        private val adapter: PatientAdapter
    ) : WebServiceListener {
        override fun onResponse(response: String) {
            Log.e("Transfer", response)
            activity.runOnUiThread {
                dialog.dismiss()
                try {
                    val jsonObject = JSONObject(response)
                    if (jsonObject.getString("status") == "OK") {
                        adapter.OnCleckss.onclicks("", 0, 0)
                    } else {
                        MyApplication.errorAlert(activity, jsonObject.getString("message"), "Transfer Patient")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Shows the free-text field only while "OTHER" is the selected locality, and hides it for
     * every other entry.
     */
    class LocalityItemSelectedListener(
        private val spinner: Spinner,
        private val etOther: EditText
    ) : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            etOther.visibility = if (spinner.selectedItem.toString() == "OTHER") View.VISIBLE else View.GONE
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }

    /**
     * Does nothing. The drop dialog reads the count straight from the spinner on Update.
     */
    class DropCollectItemSelectedListener : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }

    /**
     * Caches the row's child views, with each field null when resId has no view of that id. Most
     * uses check for null, but the fields used with !! in getView must exist in the layout.
     */
    class ViewHolder {
        internal var txtName1: TextView? = null
        internal var txtDate: TextView? = null
        internal var txtUrgency: TextView? = null
        internal var txtRoom: TextView? = null
        internal var txtStatus: TextView? = null
        internal var txtCurrency: TextView? = null
        internal var txtTotalOrders: TextView? = null
        internal var imgWarning: ImageView? = null
        internal var imgnoImg: ImageView? = null
        internal var txtTime: TextView? = null
        internal var layout: LinearLayout? = null
        internal var layoutPrintReq: LinearLayout? = null
        internal var layoutPrint: LinearLayout? = null
        internal var txtorderId: TextView? = null
        internal var txtetime: TextView? = null
        internal var txtstate: TextView? = null
        internal var imgprint: ImageView? = null
        internal var imgTimeDraw: ImageView? = null
        internal var imgtranfer: ImageView? = null
        internal var layoutCollect: LinearLayout? = null
        internal var layoutLaboratory: LinearLayout? = null
        internal var layoutdropcollection: LinearLayout? = null
        internal var layoutMessage: LinearLayout? = null
        internal var layoutReject: LinearLayout? = null
        internal var notValidate: TextView? = null
        internal var imgTimeDraw1: ImageView? = null
        internal var imgmissed: ImageView? = null

        internal var layoutmissed: LinearLayout? = null
        internal var checkbox: CheckBox? = null

    }

    companion object {

        /**
         * Rebuilt on every getView with the storage and camera permissions and
         * REQUEST_WRITE_STORAGE.
         */
        var permissionHelper: PermissionHelper? = null

    }

}
