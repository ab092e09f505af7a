/*
 * Renders one list row per order, shows or hides each row's icons from that order's flags, and
 * wires the row's buttons to actions: open the order detail or message screens, dial the patient,
 * fetch a print file for the Bluetooth printer, pick and upload photos, and transfer the patient
 * to another technician. Several fields carry state between a row click and a later callback:
 * orderid links the camera click to onImagePicked, status is shared between the upload and the
 * progress counter thread, and techid/technamelist are rebuilt in getView and read by the transfer
 * dialog. The context is cast to Activity throughout, and a successful transfer also needs it to
 * be NewOrdersActivity.
 */
package com.dranezo.phlebio.adapter

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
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
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView

import com.dranezo.phlebio.R
import com.dranezo.phlebio.activity.NewMainActivity as MainActivity
import com.dranezo.phlebio.activity.NewOrdersActivity
import com.dranezo.phlebio.activity.OrderDetailActivity
import com.dranezo.phlebio.activity.OrderSubjectsActivity
import com.dranezo.phlebio.application.AppConstants
import com.dranezo.phlebio.application.MyApplication
import com.dranezo.phlebio.helper.ImagePicker
import com.dranezo.phlebio.helper.PermissionHelper
import com.dranezo.phlebio.helper.SharedPreferenceUtility
import com.dranezo.phlebio.helper.Utils
import com.dranezo.phlebio.model.Order
import com.dranezo.phlebio.model.TechnicialModel
import com.dranezo.phlebio.print.BluetoothStateHolder
import com.dranezo.phlebio.service.WebServiceHandler
import com.dranezo.phlebio.service.WebServiceListener

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

class NewOrderAdapter(context: Context, val resId: Int, val orderList: ArrayList<Order>, @Volatile var status: Int, var bluetoothService: BluetoothStateHolder?, val showcameraicon: Int, var techlist: ArrayList<TechnicialModel>) : ArrayAdapter<Order>(context, resId),PermissionHelper.PermissionCallback,ImagePicker.Picker{

    /**
     * Many paths cast this to Activity, so the adapter must be built with an Activity context or
     * those casts throw ClassCastException.
     */
    var mContext: Context = context
    /**
     * Assigned by showDialog and read when an upload answer arrives; it stays null until the first
     * showDialog call.
     */
    var progressbars: ProgressBar? = null
    /**
     * The upload progress dialog; each showDialog call replaces it, and uploadPhoto's response
     * closes whichever one is current.
     */
    var dialog: Dialog? = null
    /**
     * changeStatus compares this list's last element with "Order In Route", so the list must hold
     * at least one entry before that comparison runs.
     */
    var statusArrayList: ArrayList<String> = ArrayList()
    /**
     * Set when a row's camera button is tapped and read in onImagePicked, so the picked photo is
     * uploaded for the order that was tapped last.
     */
    var orderid: String = "0"
     var newStatus: Int = 0
    /**
     * The no-argument Handler binds to the looper of the thread that builds the adapter; the
     * counter thread posts progress updates through it, so the adapter must be built on the main
     * thread.
     */
    val handler = Handler()
    var selectedPos = 0
    /**
     * Path of the most recent picked image; uploadPhoto attaches files only when this is
     * non-empty.
     */
    var imgPath= ""
    /**
     * Parallel to technamelist: index i of each list describes the same technician, which lets the
     * spinner position select an id.
     */
    var techid = ArrayList<String>()
    var selectedTechId: String?=null

    var  technamelist=ArrayList<String>()
    var myImageList = ArrayList<String>()
    /**
     * Paths of every image to send in the next upload; the list is cleared only after the server
     * answers OK.
     */
    var myImagePathList = ArrayList<String>()
    /**
     * The count comes from orderList rather than from ArrayAdapter's storage, since the super
     * constructor gets no list; changing orderList and then calling notifyDataSetChanged is what
     * updates the list.
     */
    override fun getCount(): Int {
        return orderList.size
    }

    /**
     * Caches the row's view lookups and is stored in the row's tag, so a recycled row skips
     * findViewById.
     */
    class ViewHolder {
        internal var txtOrderId: TextView? = null
        internal var txtStatus: TextView? = null
        internal var txtPatientName: TextView? = null
        internal var txtRoom: TextView? = null
        internal var txtServiceDate: TextView? = null
        internal var txtCurrency: TextView? = null
        internal var card1: CardView? = null
        internal var imgView: RelativeLayout? = null
        internal var imgWarning: ImageView? = null
        internal var imgPhone: RelativeLayout? = null
        internal var imgCapture: RelativeLayout? = null
        internal var imgPrint: RelativeLayout? = null
        internal var imgMessage: RelativeLayout? = null
        internal var imgnoImg: ImageView? = null
        internal var imgtranfer: ImageView? = null
        internal var txtetime: TextView? = null
        internal var imgTime: ImageView? = null
        internal var txtTime: TextView? = null
        internal var txtstate: TextView? = null


    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder

        var view: View? = convertView

        // A new row is inflated only when the list has no recycled view to hand over.
        if (view == null) {
            val inflater = LayoutInflater.from(context)
            view = inflater.inflate(resId, parent, false)
            holder = ViewHolder()
            holder.txtOrderId = view?.findViewById(R.id.txtOrderId)
            holder.imgtranfer = view?.findViewById(R.id.imgtranfer)
            holder.card1 = view?.findViewById(R.id.card1)
            holder.imgnoImg = view?.findViewById(R.id.imgnoImg)
            holder.txtstate = view?.findViewById(R.id.txtstate)
            holder.txtetime = view?.findViewById(R.id.txtetime)

            holder.txtStatus = view?.findViewById(R.id.txtStatus)
            holder.txtPatientName = view?.findViewById(R.id.txtPatientName)
            holder.txtServiceDate = view?.findViewById(R.id.txtServiceDate)
            holder.txtCurrency = view?.findViewById(R.id.txtCurrency)
            holder.imgView = view?.findViewById(R.id.imgView)
            holder.imgWarning = view?.findViewById(R.id.imgWarning)
            holder.imgPhone = view?.findViewById(R.id.imgPhone)
            holder.imgCapture = view?.findViewById(R.id.imgCapture)
            holder.imgPrint = view?.findViewById(R.id.imgPrint)
            holder.imgMessage = view?.findViewById(R.id.imgMessage)
            holder.imgTime = view?.findViewById(R.id.imgTime)
            holder.txtTime = view?.findViewById(R.id.txtTime)
            holder.txtRoom = view?.findViewById(R.id.txtRoom)



            view?.tag = holder
        } else {
            // A recycled row already carries the holder that was created when it was first
            // inflated.
            holder = view.tag as ViewHolder
        }
        // Both lists are cleared and refilled from techlist on every getView call, so they never
        // hold duplicates and always match the current techlist once a row has been drawn.
        techid.clear()
        technamelist.clear()
        for (tech in techlist){
            techid.add(tech.tech_id)
            technamelist.add(tech.tech_name)
        }

            // Every flag check sets the visibility in both branches because rows are recycled: a
            // view last used for another order would otherwise keep that order's state.
            // techattachmentimageicon == 1 hides the no-image marker.
            if (orderList[position].techattachmentimageicon==1){
                holder.imgnoImg?.visibility = View.GONE
            }else{
                holder.imgnoImg?.visibility = View.VISIBLE
            }
            if (showcameraicon ==1){
                holder.imgCapture?.visibility = View.VISIBLE
            }else{
                holder.imgCapture?.visibility = View.GONE
            }

        // INVISIBLE keeps the transfer icon's space in the layout, while GONE, used for the other
        // icons, removes it.
        if (orderList[position].transferclientlevel ==1){

            holder.imgtranfer?.visibility = View.VISIBLE

        }else{
            holder.imgtranfer?.visibility = View.INVISIBLE
        }
        holder.txtOrderId?.text = "#" + orderList[position].orderCode
        holder.txtStatus?.text = orderList[position].currentStatus
        holder.txtPatientName?.text = orderList[position].patientName
        holder.txtCurrency?.text = orderList[position].labTest
        holder.txtServiceDate?.text = orderList[position].serviceDate
        holder.txtRoom?.text = "Room " +orderList[position].room
        if (orderList[position].barcodeprinting==1){
            holder.imgPrint?.visibility = View.VISIBLE
        }else{
            holder.imgPrint?.visibility = View.GONE
        }
        // Each listener captures this call's position and reads the order when tapped. The status
        // string is parsed with Integer.parseInt, so a non-numeric status throws
        // NumberFormatException at click time.
        holder.imgView?.setOnClickListener { mContext.startActivity(Intent(mContext, OrderDetailActivity::class.java).putExtra("orderId", orderList[position].orderId).putExtra("status", Integer.parseInt(orderList[position].status))) }
        holder.card1?.setOnClickListener { mContext.startActivity(Intent(mContext, OrderDetailActivity::class.java).putExtra("orderId", orderList[position].orderId).putExtra("status", Integer.parseInt(orderList[position].status))) }
        holder.imgtranfer?.setOnClickListener { showtranfer(position) }
        // orderid is saved before the picker starts, and the adapter registers itself in
        // ImagePicker's static picker field, so the picker can later call onImagePicked on this
        // adapter.
        holder.imgCapture?.setOnClickListener {
            orderid = orderList[position].orderId

            ImagePicker.picker = this
            val intent = Intent(mContext, ImagePicker::class.java)
            mContext.startActivity(intent)
        }
        holder.imgMessage?.setOnClickListener { mContext.startActivity(Intent(mContext, OrderSubjectsActivity::class.java).putExtra("orderId", orderList[position].orderId).putExtra("orderCode", orderList[position].orderCode)) }

        holder.txtetime?.setText(orderList[position].elapsed_time)
        // For stat orders the marker is shown, and the elapsed time appears only when its text is
        // non-empty.
        if(orderList[position].stat_order==1)
        {
            holder.txtstate?.visibility = View.VISIBLE
            if(orderList[position].elapsed_time!=null && orderList[position].elapsed_time!=""){
                holder.txtetime?.visibility = View.VISIBLE
            }
        }else{
            holder.txtstate?.visibility = View.GONE
            holder.txtetime?.visibility = View.GONE
        }




        holder.imgPhone?.setOnClickListener {
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // itself; a device with no dialer raises ActivityNotFoundException, which is shown as
            // a toast.
            val callIntent = Intent(Intent.ACTION_DIAL)
            callIntent.data = Uri.parse("tel:" + orderList[position].patientPhone)
            try {
                mContext.startActivity(callIntent)
            } catch (activityException: ActivityNotFoundException) {
                Toast.makeText(mContext, "Something is not Right", Toast.LENGTH_SHORT).show()
            }
        }

        // The print button fetches the order's print file from the server; printing happens in
        // getFile's response handler.
        holder.imgPrint?.setOnClickListener {
            selectedPos=position
            getFile(orderList[position].orderId)


        }
        // drawtimepicture == 0 hides the draw-time icon and its text together; any other value
        // shows both with the order's drawTime.
        if(orderList[position].drawtimepicture==0){
            holder.imgTime?.visibility = View.GONE
            holder.txtTime?.visibility = View.GONE
        }else{
            holder.imgTime?.visibility = View.VISIBLE
            holder.txtTime?.visibility = View.VISIBLE
            holder.txtTime?.text = orderList[position].drawTime
        }
        if(orderList[position].warningstatus==1) {
            holder.imgWarning?.visibility = View.VISIBLE
        }else{
            holder.imgWarning?.visibility = View.GONE
        }


            // view is non-null here: it is either the recycled convertView or the row inflated
            // above.
            return view!!
    }
    /**
     * Only the two denial callbacks act, showing an alert about write storage permission; the
     * grant callbacks do nothing.
     */
    override fun onPermissionGranted(requestCode: Int) {}

    override fun onIndividualPermissionGranted(grantedPermission: Array<String>, requestCode: Int) {}

    override fun onPermissionDenied(requestCode: Int) {

        MyApplication.errorAlert(mContext as Activity, "You need to allow Write Storage Permission", "Write Permission")
    }

    override fun onPermissionDeniedBySystem(requestCode: Int) {
        MyApplication.errorAlert(mContext as Activity, "You need to allow Write Storage Permission", "Write Permission")
    }
    /**
     * Posts the order's stored status with the given notes and the saved location. On OK, the
     * alert's action removes the row and then either opens Google Maps navigation or restarts the
     * main screen; any other status shows an error alert.
     */
    private fun changeStatus(dialog: Dialog, notes: String, position: Int) {
        val latitude = SharedPreferenceUtility.getInstance().get(AppConstants.PREF_LAT, "")
        val longitude = SharedPreferenceUtility.getInstance().get(AppConstants.PREF_LONG, "")
        val userId = SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, "")
        // Keys and values pair by index, so both arrays must keep the same order. The latitude
        // value is read from PREF_LAT.
        val builder = WebServiceHandler.createBuilder(arrayOf("tech_id", "order_id", "status", "statusnotes", "latitude", "longitude"), arrayOf(userId, orderList[position].orderId, orderList[position].status, notes, latitude, longitude))
        val webServiceHandler = WebServiceHandler(mContext)
        webServiceHandler.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("Change Status", response)

                (mContext as Activity).runOnUiThread {
                    dialog.dismiss();
                    try {
                        val jsonObject = JSONObject(response)
                        if (jsonObject.getString("status") == "OK") {
                            MyApplication.singleActionWarningAlert(mContext as Activity, "Order Status Changed Successfully", "Order Status", "Ok", R.drawable.ic_circle_success, R.color.fancyColorSuccess) {

                                // The address is read before removeAt, because after removal the
                                // same position points to the next order.
                                val address = orderList.get(position).address

                                // removing the order from the list
                                orderList.removeAt(position)
                                notifyDataSetChanged()
                                if (statusArrayList[statusArrayList.size - 1] == "Order In Route"){
                                    // navigating to map
                                    if (!TextUtils.isEmpty(address) && address.length >= 5) {
                                        // The address is URL-encoded into a google.navigation
                                        // query, and setPackage limits the intent to the Google
                                        // Maps app.
                                        val navigationIntentUri = Uri.parse("google.navigation:q=" + Uri.encode(address))
                                        val mapIntent = Intent(Intent.ACTION_VIEW, navigationIntentUri)
                                        mapIntent.setPackage("com.google.android.apps.maps")
                                        mContext.startActivity(mapIntent)
                                    } else {
                                        Toast.makeText(mContext, "Could not get destination location", Toast.LENGTH_SHORT).show()
                                    }
                                }else{
                                    val intent = Intent(mContext, MainActivity::class.java)
                                    // These flags clear the task and start the main screen fresh,
                                    // and the current activity is then finished.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    mContext.startActivity(intent)
                                    (mContext as Activity).finish()
                                }
                            }
                        } else {
                            MyApplication.errorAlert(mContext as Activity, "Couldn't change order status", "Order Status")
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        })
        webServiceHandler.post(AppConstants.URL_CHANGE_STATUS, builder, true)
    }
    /**
     * Posts the order id to the file endpoint; on OK the returned "link" is downloaded and sent to
     * the printer through a Bluetooth state holder.
     */
    private fun getFile( orderId: String) {
        val builder = WebServiceHandler.createBuilder(arrayOf("order_id"), arrayOf(orderId))
        val webServiceHandler = WebServiceHandler(mContext)
        webServiceHandler.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("ZPLFILE", response)
                (mContext as Activity).runOnUiThread {
                    // An answer that is not JSON, or has no "status", is refused like a NOT_OK one.
                    val jsonObject = try { JSONObject(response) } catch (e: JSONException) { JSONObject() }
                    if (jsonObject.optString("status") == "OK") {
                           val fileURL = jsonObject.getString("link")

                        // Without a holder handed over, the app's one holder is used.
                        Utils.downloadFileAndPrint(fileURL,mContext as Activity,false,bluetoothService ?: BluetoothStateHolder.get(mContext))
                    } else {
                        MyApplication.errorAlert(mContext as Activity, "Unable to get order file", "ZPL File")
                    }
                }
            }
        })
        webServiceHandler.post(AppConstants.URL_GET_FILE, builder, true)
    }


    /**
     * status is reset to 1 before showDialog starts the counter thread; if it were still 100 from
     * the previous upload, the thread's while (status < 100) loop would end at once and the bar
     * would not advance.
     */
    private fun uploadPhoto(orderid:String) {
       status =1
        val pickerActivity = mContext as Activity
        showDialog(pickerActivity, "Please Wait...")

        val userId = SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, "")
        val latitude = SharedPreferenceUtility.getInstance().get(AppConstants.PREF_LAT, "")
        val longitude = SharedPreferenceUtility.getInstance().get(AppConstants.PREF_LONG, "")
        val builder = WebServiceHandler.createMultiPartBuilder(arrayOf("tech_id", "order_id", "latitude", "longitude"), arrayOf(userId, orderid, latitude, longitude))

        // Each path in myImagePathList becomes its own "image" part, named and typed from
        // getFileNameAndType's first and second entries. If an upload fails, its path stays in the
        // list, so after one failed pick and one new pick the next upload sends two parts.
        if (!TextUtils.isEmpty(imgPath)) {
            builder.setType(MultipartBody.FORM)
            for (i in myImagePathList.indices) {
                var fileData =  WebServiceHandler.getFileNameAndType(myImagePathList[i])
                Log.e("type", "" + fileData[1])

                val type = fileData[1]
                // type!! throws NullPointerException when getFileNameAndType returns no media type
                // for the path.
                builder.addFormDataPart("image",fileData[0] + "" , RequestBody.create(MediaType.parse(type!!) , File(myImagePathList[i])))

            }
    }
        val webServiceHandler = WebServiceHandler(pickerActivity)
        webServiceHandler.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("Reject Client", response)
                (pickerActivity).runOnUiThread {
                    try {
                        val jsonObject = JSONObject(response)
                        if (jsonObject.getString("status") == "OK") {
                            // Clearing after an OK response keeps photos that were already sent
                            // out of the next upload.
                            myImagePathList.clear()

                            // Setting status to 100 ends the counter thread's loop, which runs
                            // while status < 100. The dialog is then closed; the next upload
                            // starts the counter from 1 again.
                            status =100
                            progressbars!!.progress = 100

         if (status == 100) {
             dialog!!.dismiss()
                            }
                            Toast.makeText(pickerActivity, jsonObject.getString("message"), Toast.LENGTH_SHORT).show()
                        } else {
                            // A non-OK answer shows the server's message; myImagePathList is left
                            // as it is.
                            val message = jsonObject.getString("message")
                            MyApplication.errorAlert(pickerActivity, message, "Orders")
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        })
        webServiceHandler.postMultiPartWithStatus(AppConstants.URL_vieworderimagestore, builder, false)
    }

    /**
     * Builds the progress dialog and starts a background counter that adds 1 to status every 200
     * ms until it reaches 100. Starting from 1, that takes about 99 × 200 ms ≈ 20 s, unless an
     * upload response sets status to 100 first. View updates are posted through handler because
     * only the main thread may touch views.
     */
    fun showDialog(activity: Activity?, msg: String?) {
        dialog = Dialog(activity!!)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The dialog can be cancelled, which closes it without stopping the counter thread or the
        // upload.
        dialog!!.setCancelable(true)
        dialog!!.setContentView(R.layout.dialog)

        progressbars = dialog!!.findViewById<ProgressBar>(R.id.progress_horizontal)
        val value = dialog!!.findViewById<TextView>(R.id.value123)
        Thread(Runnable {
            while (status < 100) {
                status++
                try {
                    // Sleep for 200 milliseconds.
                    // Just to display the progress slowly
                    Thread.sleep(200)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                // Update the progress bar and display the current value in the text view
                handler.post {
                    progressbars!!.progress = status
                    value.text = "${status}%"
                }
            }
        }).start()
        // The window layout is set after show(), and it widens the dialog to the full screen
        // width.
        dialog!!.show()
        val window = dialog!!.window
        window!!.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.WRAP_CONTENT)
    }
    /**
     * The bitmap is ignored; only the path is used. A path such as "/sdcard/x/a.jpg" gives the
     * name "a.jpg". Each pick is added to both lists and uploaded at once for the order that was
     * tapped last.
     */
    override fun onImagePicked(bitmap: Bitmap?, imagePath: String?) {
        if (!TextUtils.isEmpty(imagePath)) {
            imgPath = imagePath!!
            val imageName = imagePath.substring(imagePath.lastIndexOf("/") + 1)
            myImageList.add(imageName)
            myImagePathList.add(imgPath)
            if (myImageList.size > 0) {
                val sb = StringBuilder()
                for (name in myImageList) {
                    sb.append(name + "\n")
                }
            }
            uploadPhoto(orderid)
        }
    }

    /**
     * Sends the selected order, patient, new technician id and notes to the transfer endpoint. On
     * OK it reloads the orders through NewOrdersActivity.getOrders, so on this path the context
     * must be that activity; otherwise the server's message is shown.
     */
    private fun transferclients(dialog: Dialog, position:Int, activity: Activity, techniid: String, notes: String) {
        val userId = SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, "")
        val latitude = SharedPreferenceUtility.getInstance().get(AppConstants.PREF_LAT, "")
        val longitude = SharedPreferenceUtility.getInstance().get(AppConstants.PREF_LONG, "")
        val builder = WebServiceHandler.createMultiPartBuilder(arrayOf("tech_id", "patient_id", "order_Ids", "latitude", "longitude","newtechnicianid","notes"), arrayOf(userId,orderList[position].patientId, orderList[position].orderId.toString(), latitude, longitude,techniid,notes))
        val webServiceHandler = WebServiceHandler(activity)
        webServiceHandler.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("Change Status", response)
                activity.runOnUiThread {
                    dialog.dismiss()
                    try {
                        val jsonObject = JSONObject(response)
                        if (jsonObject.getString("status") == "OK") {
                            dialog.dismiss();

                            (context as NewOrdersActivity).getOrders()


                        } else {
                            val message = jsonObject.getString("message")
                            MyApplication.errorAlert(activity, message, "Order Status")
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        })
        webServiceHandler.postMultiPartWithStatus(AppConstants.transferclients, builder, true)
    }
    /**
     * Opens the transfer dialog for the order at postion. The dialog is 80 px narrower than the
     * screen; for example, a 1080 px wide display gives a 1000 px dialog.
     */
    private fun showtranfer(postion:Int) {
        val display = (context as Activity).windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val deviceWidth = size.x

        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_tranfer)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(dialog.window!!.attributes)
        layoutParams.width = deviceWidth - 80
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER

        dialog.window!!.attributes = layoutParams
        val etReason = dialog.findViewById<EditText>(R.id.etReason)
        val spinner = dialog.findViewById<Spinner>(R.id.spinnerReason)
        val btnSubmit = dialog.findViewById<View>(R.id.btnSubmit)
        val ivClose = dialog.findViewById<View>(R.id.ivClose)
        val  txtDescription = dialog.findViewById<TextView>(R.id.txtDescription)
        txtDescription.text ="Please select the technician you would like to transfer "+ orderList[postion].patientName +" To"
        val activity = context as Activity
        val txtTitle = dialog.findViewById<TextView>(R.id.txtTitle)
        txtTitle.text ="Transfer Patient"
        // The spinner lists technamelist, whose order matches techid, so the selected position
        // indexes straight into techid.
        val dataAdapter = ArrayAdapter(context,
                android.R.layout.simple_spinner_item, technamelist)
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.adapter = dataAdapter
        spinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                selectedTechId = techid[pos].toString()

            }
        }
        btnSubmit.setOnClickListener {
            // selectedTechId holds the tech_id of the last spinner selection and is null until a
            // selection event fires. Submission is refused only when that id equals the literal
            // "Select Technician".
            if(selectedTechId=="Select Technician")
            {
                Toast.makeText(context,"PLease Select Technician",Toast.LENGTH_LONG).show()
            }else{
                // The dialog is passed on so transferclients can close it once the server answers.
                transferclients(dialog,postion,activity, selectedTechId!!, etReason.text.toString())
            }



        }

        // Closing the dialog sends nothing; selectedTechId keeps its last value for the next
        // transfer dialog.
        ivClose.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
}
