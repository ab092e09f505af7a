/*
 * Shows a technician's client visits as RecyclerView rows and drives each visit's status changes
 * from taps on those rows. onBindViewHolder fills a row from the Clients entry at that position,
 * shows or hides icons and labels by status and flags, and attaches row, phone, transfer,
 * action-icon and checkbox listeners. By status, the action icon leads to makeInRoute, makeArrived
 * or showLaboratoryDialog, and each of these posts a form through a WebServiceHandler and handles
 * the reply in a listener. Fields such as techid, technaelist, laboratoryList, selectedTechId and
 * the picked date and time parts are shared across rows and dialogs, so the latest bind or pick
 * wins. The context must be an Activity, and several reply paths cast it to NewMainActivity to
 * reload the clients.
 */
package com.dranezo.phlebio.adapter

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.net.Uri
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
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.dranezo.phlebio.R
import com.dranezo.phlebio.activity.NewMainActivity
import com.dranezo.phlebio.activity.PatientsActivity
import com.dranezo.phlebio.application.AppConstants
import com.dranezo.phlebio.application.MyApplication
import com.dranezo.phlebio.helper.SharedPreferenceUtility
import com.dranezo.phlebio.model.Clients
import com.dranezo.phlebio.model.Patient
import com.dranezo.phlebio.model.TechnicialModel
import com.dranezo.phlebio.service.WebServiceHandler
import com.dranezo.phlebio.service.WebServiceListener

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.jvm.internal.Ref

import org.json.JSONException
import org.json.JSONObject

/**
 * latitude and longitude given here are the coordinates sent with the en-route, arrived and
 * lab-delivery requests. OnCleckss is told about every checkbox change, and techlist supplies the
 * technicians offered in the transfer dialog.
 */
class SampleRecyclarViewAdapter2(
    val context: Context,
    val clientsArrayList: ArrayList<Clients>,
    var OnCleckss: OnClecks,
    var techlist: ArrayList<TechnicialModel>,
    var latitude: String,
    var longitude: String
) :
    RecyclerView.Adapter<SampleRecyclarViewAdapter2.ViewHolder>() {

    private val TAG: String
    /**
     * Set in init by casting the context, so building the adapter with a context that is not an
     * Activity throws ClassCastException at once.
     */
    val activity: Activity
    var myOrderIdForLabList = ArrayList<String>()
    /**
     * This list backs the laboratory spinner in showLaboratoryDialog directly. The submit handler
     * treats index 0 as "no laboratory chosen".
     */
    var laboratoryList = ArrayList<String>()
    var laboratoryIDList = ArrayList<String>()
    var patientList = java.util.ArrayList<Patient>()


    init {
        this.TAG = "ADAPTER"
        this.activity = context as Activity
    }

    // Inflate the layout for each list row
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // If inflating throws, the message is logged and the vh!! below then throws, so a failed
        // inflate still ends the call with an exception instead of returning a row.
        var vh: ViewHolder? = null
        try {
            vh = ViewHolder(LayoutInflater.from(context).inflate(R.layout.view_list_item, parent, false))
        } catch (e: Exception) {
            Log.e("", e.message!!)
        }
        return vh!!
    }

    /**
     * techid and technaelist are parallel lists: the same index in each refers to one technician,
     * and index 0 in both holds the placeholder text that showtranfer checks for.
     */
    var techid: ArrayList<String> = ArrayList()
    var technaelist: ArrayList<String> = ArrayList()
    // Binds each client in the ArrayList to a view
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Both lists are rebuilt on every bind. With two technicians in techlist, each list ends
        // the bind with three entries: the placeholder, then the two technicians in techlist
        // order.
        techid.clear()
        technaelist.clear()
        techid.add("Select Technician")
        technaelist.add("Select Technician")
        // For stat_order 1, txtstate is shown, and txtetime is shown when the elapsed time is
        // non-empty. The showelapsedtimeinapp check further down sets txtetime's visibility again,
        // and that later check is the one that holds.
        if (clientsArrayList[position].getStat_order() == 1) {
            holder.txtstate.visibility = View.VISIBLE
            if(clientsArrayList[position].getElapsed_time() != null){
                if(clientsArrayList[position].getElapsed_time() != "") {
                    holder.txtetime?.visibility = View.VISIBLE
                }
            }


        } else {
            holder.txtstate.visibility = View.GONE
            holder.txtetime.visibility = View.GONE
        }
        // The elapsed text is set whether or not the view is visible, so a row that becomes
        // visible later already shows the right value.
        holder.txtetime.text = clientsArrayList[position].getElapsed_time()
        holder.txttime.text = clientsArrayList[position].getRequested_draw_time()
        for (tech in techlist){
            techid.add(tech.getTech_id())
            technaelist.add(tech.getTech_name())
        }
        if (clientsArrayList[position].getShowelapsedtimeinapp() == 1) {
            holder.txtetime.visibility = View.VISIBLE
        } else {
            holder.txtetime.visibility = View.GONE
        }
        // The selection checkbox exists only for status "5" rows, which are the rows that get the
        // collected background below.
        if (clientsArrayList[position].getStatus().equals("5")) {
            holder.btnSelect.visibility = View.VISIBLE
        } else {
            holder.btnSelect.visibility = View.GONE
        }
        if(clientsArrayList[position].getTransferclientlevel() == 1){
            holder.imgtranfer.visibility = View.VISIBLE
        } else {
            holder.imgtranfer.visibility = View.GONE
        }
        // Checked only for status "5" rows marked selected. Any other status shows unchecked even
        // when getSelected() is true. The listener of the row this holder showed before is taken
        // off first, so setting the box tells that row nothing.
        holder.btnSelect.setOnCheckedChangeListener(null)
        holder.btnSelect.isChecked = clientsArrayList[position].getSelected() == true && clientsArrayList[position].getStatus().equals("5")
        // The collected badge is hidden when totalCollected is zero. Otherwise it shows the count,
        // with "" + turning the number into text.
        if (clientsArrayList[position].totalCollected == 0) {
            holder.layoutCollected.visibility = View.GONE
        } else {
            holder.layoutCollected.visibility = View.VISIBLE
            holder.txtCollectedOrders.text = "" + clientsArrayList[position].totalCollected
        }

        // Status "5" shows the drop-off icon only when the hidedelivertolabiconinapp flag is 1.
        // Every other status first makes the icon visible, and the chain below may hide it again.
        // For example, status "3" is made visible here and then hidden at the "3" branch.
        if (clientsArrayList[position].status == "5") {
            holder.imgSwipeAccept.setImageResource(R.drawable.droffoff)
            if (clientsArrayList[position].getHidedelivertolabiconinapp()==1){
                holder.imgSwipeAccept.visibility = View.VISIBLE
            }else{
                holder.imgSwipeAccept.visibility = View.GONE
            }
        }else{
            holder.imgSwipeAccept.visibility = View.VISIBLE
        }

        // Statuses "0" and "1" keep the icon visible with a chevron or a location pin. Statuses
        // "2", "3" and "4" end with it hidden. Status "5" matches no branch here, so it keeps the
        // drop-off image set above.
        if (clientsArrayList[position].status == "0") {
            holder.imgSwipeAccept.setImageResource(R.drawable.ic_chevron_right_black_24dp)
        } else if (clientsArrayList[position].status == "1") {
            holder.imgSwipeAccept.setImageResource(R.drawable.ic_location_on_black_24dp)
        } else if (clientsArrayList[position].status == "3") {
            holder.imgSwipeAccept.visibility = View.GONE
        } else if (clientsArrayList[position].status == "2") {
            holder.imgSwipeAccept.visibility = View.GONE
        }
        else if (clientsArrayList[position].status == "4") {
            holder.imgSwipeAccept.setImageResource(R.drawable.ic_arrived)
            holder.imgSwipeAccept.visibility = View.GONE
        }

        // The draw-time picture icon and the warning icon each follow their own flag, with 1
        // meaning shown.
        if(clientsArrayList[position].getDrawtimepicture() == 1){
            holder.imgTimeDraw.visibility = View.VISIBLE
        }else {
            holder.imgTimeDraw.visibility = View.GONE
        }
        if (clientsArrayList[position].warningstatus == 1) {
            holder.imgWarning.visibility = View.VISIBLE
        } else {
            holder.imgWarning.visibility = View.GONE
        }

        // Priority
        if (clientsArrayList[position].clientTypeStatus == 1) {
            holder.txtPriority.visibility = View.VISIBLE
            holder.txtPriority.text = clientsArrayList[position].client_type
        } else {
            holder.txtPriority.visibility = View.GONE
        }
        when (clientsArrayList[position].status) {
            "0" -> holder.textStatus.setBackgroundResource(R.drawable.shape_less_round_color_assigned)
            "1" -> holder.textStatus.setBackgroundResource(R.drawable.shape_less_round_color_accepted)
            "2" -> holder.textStatus.setBackgroundResource(R.drawable.shape_less_round_color_accepted)
            "3" -> holder.textStatus.setBackgroundResource(R.drawable.shape_less_round_color_enroute)
            "4" -> holder.textStatus.setBackgroundResource(R.drawable.shape_less_round_color_arrived)
            "5" -> holder.textStatus.setBackgroundResource(R.drawable.shape_less_round_color_collected)
        }
        // Any exception thrown while filling the texts or attaching these listeners is swallowed,
        // and the rest of the block is skipped. The checkbox listener after the block is still
        // attached.
        try {
            holder.textName.text = clientsArrayList[position].getClientName()

            // The service hub text is replaced only when the name is neither null nor empty.
            // Otherwise the view keeps whatever text it already had.
            if(clientsArrayList[position].getServicehub_name() != null ){
                if (clientsArrayList[position].getServicehub_name()!= "") {
                    holder.txtsrvicehud.text = clientsArrayList[position].getServicehub_name()
                }
            }
            holder.txtDistance.text = clientsArrayList[position].getDistance()
            holder.textStatus.text = clientsArrayList[position].getStatusName()
            holder.txtOrdersCount.text = clientsArrayList[position].getTotalOrders().toString()
            holder.txtAddress.text = clientsArrayList[position].getAddress()
            // Posts a laboratory-list request for this row's client each time the row is bound.
            // The reply is handled by GetLaboratoryListListener, which is given this adapter.
            getLaboratoryList(
                context as Activity,
                clientsArrayList[position].getClientId()
            )

            // Every listener below uses the position captured when the row was bound. Tapping the
            // row shows the ids in a toast and then opens PatientsActivity with the client id,
            // visit id and order ids as extras.
            holder.layout.setOnClickListener {
                Toast.makeText(
                    context,
                    "VisiClientId : " + clientsArrayList[position].visitClientId + "  orderIds : " + clientsArrayList[position].orderids,
                    Toast.LENGTH_SHORT
                ).show()
                val i = Intent(context, PatientsActivity::class.java)
                i.putExtra("clientID", clientsArrayList[position].getClientId());
                // The "" + turns visitClientId into a String extra, so the receiver must read it
                // as a string.
                i.putExtra("visitClientId","" + clientsArrayList[position].visitClientId);
                i.putExtra("orderIds",clientsArrayList[position].orderids);
                (context as Activity).startActivity(i)
            }
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
            // If no app handles it, ActivityNotFoundException is caught and a toast is shown.
            holder.imgPhone.setOnClickListener {
                val callIntent: Intent = Intent(Intent.ACTION_DIAL)
                callIntent.setData(Uri.parse("tel:" + clientsArrayList[position].getClientPhone()))
                try {
                    (context as Activity).startActivity(callIntent)
                } catch (activityException: ActivityNotFoundException) {
                    Toast.makeText(context, "Something is not Right", Toast.LENGTH_SHORT).show()
                }
            }

            holder.imgtranfer.setOnClickListener(){
                showtranfer(position)
            }

            // The action depends on the status. For "2", a validated client whose valid value is 1
            // gets the error dialog; any other "2" case goes en route with an empty reason. "3"
            // marks the visit arrived, and "5" opens the laboratory drop-off dialog. Any other
            // status does nothing.
            holder.imgSwipeAccept.setOnClickListener {
                if (clientsArrayList.size > 0) {
                    if (clientsArrayList[position].status == "2") {
                        if (clientsArrayList[position].getValidate()) {
                            if (clientsArrayList[position].getValidValue() == 1) {
                                showDialogWhenError()
                            } else {
                                makeInRoute(position,"")
                            }
                        }else{
                            makeInRoute(position,"")
                        }
                    } else if (clientsArrayList[position].status == "3") {
                        makeArrived(position,"")
                    } else if (clientsArrayList[position].status == "5") {
                        showLaboratoryDialog(position, clientsArrayList[position].getClientId(), clientsArrayList[position].getVisitClientId().toString())
                    }
                }
            }
        } catch (e: Exception) {

        }

        // Each change stores the new state on the model and passes the flag, the position and the
        // whole list to OnCleckss, so the receiver can work out the full selection from the list.
        holder.btnSelect.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                clientsArrayList[position].setSelected(true)
                OnCleckss.onGetList(true, position, clientsArrayList)
            } else {
                clientsArrayList[position].setSelected(false)
                OnCleckss.onGetList(false, position, clientsArrayList)
            }
        }
    }

    // This allow us to get the total amount of items in the list. If we undercount, we will not display all the data and if we over count, we will get an error when the list runs out of data but the adapter tries to display more.
    override fun getItemCount(): Int {
        return clientsArrayList.size
    }

    /**
     * Shows a title-less dialog, centred and 80 pixels narrower than the screen. Its only button
     * dismisses it, and no request is sent.
     */
    fun showDialogWhenError() {
        val display = (context as Activity).windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val deviceWidth = size.x
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_reject_validate)
        val window = dialog.window
        // The transparent window background lets the layout's own shape and corners show instead
        // of the default dialog frame.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(window.attributes)
        // Width is the display width in pixels minus 80. On a 1080-pixel-wide display, for
        // example, the dialog is 1000 pixels wide.
        lp.width = deviceWidth - 80
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        window.attributes = lp
        dialog.findViewById<View>(R.id.btnSubmit).setOnClickListener(View.OnClickListener {
            dialog.dismiss()
        })
        dialog.show()
    }

    /**
     * Asks for a reason and then sends it with a status change: type 3 goes to makeInRoute and
     * type 4 to makeArrived. Any other type only closes the dialog. Cancel closes the dialog and
     * asks NewMainActivity to reload the clients.
     */
    fun showDialog(type:Int, title:String, description:String, position: Int){
        val display = (context as Activity).windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val deviceWidth = size.x
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_reject)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(window.attributes)
        lp.width = deviceWidth - 80
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        window.attributes = lp
        dialog.findViewById<TextView>(R.id.txtTitle).text = title
        dialog.findViewById<TextView>(R.id.txtDescription).text = description
        var etReason = dialog.findViewById<EditText>(R.id.etReason)
        dialog.findViewById<View>(R.id.btnSubmit).setOnClickListener(View.OnClickListener {
            // trim with it <= ' ' removes leading and trailing spaces and control characters, so a
            // reason made only of blanks is sent as an empty string.
            val reason = etReason.text.toString().trim { it <= ' ' }
            dialog.dismiss()

            when(type){

                3 ->{
                    makeInRoute(position,reason)
                }

                4 ->{
                    makeArrived(position, reason)
                }
            }
        })
        dialog.findViewById<View>(R.id.btnCancel).setOnClickListener(View.OnClickListener {
            dialog.dismiss()
            (context as NewMainActivity).getClients()
        })
        dialog.show()
    }



    /**
     * The dialog cannot be cancelled, so the user must pick Waze or Google Maps. The choice is
     * saved under PREF_MAP, and makeInRoute reads it to skip this dialog from then on.
     */
    private fun showDialogForMap(address: String, latitude: String, longitude: String) {
        val display = (context as Activity).windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val deviceWidth = size.x
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_choose_map)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(window.attributes)
        lp.width = deviceWidth - 80
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        window.attributes = lp
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.findViewById<View>(R.id.waze).setOnClickListener(View.OnClickListener {
            SharedPreferenceUtility.getInstance()
                .save(AppConstants.PREF_MAP, "waze")
            // %2C is the percent-encoded comma between the two coordinates. For example, latitude
            // 12.5 and longitude 77.6 give ll=12.5%2C77.6.
            val url = "https://waze.com/ul?ll=" + latitude + "%2C" + longitude + "&navigate=yes"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(intent)
            dialog.dismiss()
        })
        dialog.findViewById<View>(R.id.googlemap).setOnClickListener(View.OnClickListener {
            SharedPreferenceUtility.getInstance()
                .save(AppConstants.PREF_MAP, "googlemap")
            // Google Maps navigation is given the encoded street address, not the coordinates, and
            // setPackage limits the intent to the Google Maps app.
            val navigationIntentUri = Uri.parse("google.navigation:q=" + Uri.encode(address))//creating intent with address
            val mapIntent = Intent(Intent.ACTION_VIEW, navigationIntentUri)
            mapIntent.setPackage("com.google.android.apps.maps")
            context.startActivity(mapIntent)
            dialog.dismiss()
        })

        dialog.show()
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is not found, and that
     * exception is turned into false.
     */
    private fun appInstalledOrNot(uri: String): Boolean {
        val pm = context.packageManager
        var app_installed: Boolean = false
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
            app_installed = true
        } catch (e: PackageManager.NameNotFoundException) {
            app_installed = false
        }
        return app_installed
    }

    // webservice
    fun makeInRoute(position: Int,reason:String) {
        // Posts status "3" for the client at this position with the given reason. The
        // constructor's latitude and longitude are sent, along with the time of the call.
        val client_id = clientsArrayList[position].clientId
        // The pattern is month/day/four-digit year, then 24-hour time with seconds, using the
        // default locale.
        val timeStampFormat = SimpleDateFormat("MM/dd/yyyy HH:mm:ss")
        val myDate = Date()
        val currentDate = timeStampFormat.format(myDate)
        // Keys and values are listed in matching order: eight keys and eight values, with the
        // stored user id as tech_id.
        val builder = WebServiceHandler.createBuilder(arrayOf("tech_id","statusnotes","client_id", "status", "latitude", "longitude","apptype","current_date"),
            arrayOf(SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, ""),reason, client_id, "3", latitude, longitude,"android", currentDate))
        val webServiceHandler = WebServiceHandler(context)
        webServiceHandler.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("InRoute", response)
                (context as Activity).runOnUiThread {
                    try {
                        var responses = org.json.JSONObject(response)
                        // A reply with no "status" or "message" key makes getString throw
                        // JSONException. That exception is caught and only printed, so the user
                        // sees nothing.
                        if (responses.getString("status") == "OK") {
                            val address = clientsArrayList[position].getAddress()
                            Log.e("Address", "address::$address")
                            // Navigation starts only when the address has at least 5 characters. A
                            // shorter or empty address gets a toast instead.
                            if (!TextUtils.isEmpty(address) && address.length >= 5) {
                                val isAppInstalled: Boolean = appInstalledOrNot("com.waze")
                                val inroutype = SharedPreferenceUtility.getInstance().get(AppConstants.PREF_INROUTE, "")
                                // When PREF_INROUTE is "YES", navigation starts. If Waze is
                                // installed and no map app has been saved, the choice dialog
                                // opens. A saved "waze" opens Waze. Any other saved value, or Waze
                                // not installed, opens Google Maps. Without "YES", the client list
                                // is reloaded instead.
                                if (inroutype.equals("YES")) {
                                    if (isAppInstalled) {
                                        val mapType: String = SharedPreferenceUtility.getInstance()
                                            .get(AppConstants.PREF_MAP, "")
                                        if (mapType.equals("", ignoreCase = true)) {
                                            // These locals hide the adapter's latitude and
                                            // longitude fields, so the map dialog gets the
                                            // client's own coordinates rather than the
                                            // technician's.
                                            val latitude: String = clientsArrayList[position].getLatitude()
                                            val longitude: String = clientsArrayList[position].getLongitude()
                                            showDialogForMap(address, latitude, longitude)

                                        } else if (mapType.equals("waze", ignoreCase = true)) {
                                            val url = "https://waze.com/ul?ll=" + clientsArrayList[position].getLatitude() + "%2C"+ clientsArrayList[position].getLongitude() + "&navigate=yes"
                                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                            context.startActivity(intent)
                                        } else {
                                            val navigationIntentUri =
                                                Uri.parse("google.navigation:q=" + Uri.encode(address)) //creating intent with address
                                            val mapIntent = Intent(Intent.ACTION_VIEW, navigationIntentUri)
                                            mapIntent.setPackage("com.google.android.apps.maps")
                                            context.startActivity(mapIntent)
                                        }
                                    } else {
                                        val navigationIntentUri =
                                            Uri.parse("google.navigation:q=" + Uri.encode(address)) //creating intent with address
                                        val mapIntent = Intent(Intent.ACTION_VIEW, navigationIntentUri)
                                        mapIntent.setPackage("com.google.android.apps.maps")
                                        context.startActivity(mapIntent)
                                    }
                                }
                                else {
                                    (context as NewMainActivity).getClients()
                                }
                            }
                            else {
                                Toast.makeText(
                                    context,
                                    "Could not get destination location", Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                        else {
                            MyApplication.errorAlert(
                                context as Activity,
                                responses.getString("message"),
                                "Orders"
                            )
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        })
        webServiceHandler.post(AppConstants.URL_ACCEPT_CLIENT, builder, true)
    }

    // webservice
    fun makeArrived(position: Int,reason: String) {
        // Same request shape as makeInRoute but with status "4". On an "OK" reply the only action
        // is asking NewMainActivity to reload the clients.
        val client_id = clientsArrayList[position].getClientId()
        val timeStampFormat = SimpleDateFormat("MM/dd/yyyy HH:mm:ss")
        val myDate = Date()
        val currentDate = timeStampFormat.format(myDate)
        val builder = WebServiceHandler.createBuilder(arrayOf("tech_id","statusnotes","client_id", "status", "latitude", "longitude","apptype","current_date"),
            arrayOf(SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, ""), reason,client_id, "4", latitude, longitude,"android", currentDate))
        val webServiceHandler = WebServiceHandler(context)
        webServiceHandler.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("Arrived", response)
                (context as Activity).runOnUiThread {
                    try {
                        var responses = JSONObject(response)
                        if (responses.getString("status") == "OK") {
                            (context as NewMainActivity).getClients()
                        } else {
                            MyApplication.errorAlert(
                                context as Activity,
                                responses.getString("message"),
                                "Orders"
                            )
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        })
        webServiceHandler.post(AppConstants.URL_ACCEPT_CLIENT, builder, true)
    }

    var isTimeSelected = false
    var isDateSelected = false

    /**
     * Show Laboratory Dialog
     */
    fun showLaboratoryDialog(position: Int, clientid: String, vid: String) {
        // Shadows the context property with its Activity cast, so the calls and listeners below
        // work on the Activity.
        val context = context as Activity
        val display = context.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val deviceWidth = size.x
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_laboratory)
        val window = dialog.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(window!!.attributes)
        lp.width = deviceWidth - 80
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        window.attributes = lp
        var etNotes = dialog.findViewById<EditText>(R.id.etNotes)
        val etMobile: EditText = dialog.findViewById(R.id.etSignInNumber)
        var btnCancel = dialog.findViewById<Button>(R.id.btnCancel)
        var btnUpdate = dialog.findViewById<Button>(R.id.btnUpdate)
        val spinnerLaboratory: Spinner = dialog.findViewById(R.id.spinnerLocality)
        // Requests this client's laboratories again each time the dialog opens. The spinner below
        // is built on laboratoryList as it stands at this moment.
        getLaboratoryList(context, clientid)
        val etDrawDate: EditText = dialog.findViewById(R.id.etDrawDate)
        val etDrawTime: EditText = dialog.findViewById(R.id.etDrawTime)
        // The draw time starts as the current 24-hour time and the draw date as today's date in
        // yyyy-MM-dd form. Tapping either field opens a picker that overwrites it.
        var d = Date()
        var sdf = SimpleDateFormat("HH:mm")
        var currentDateTimeString = sdf.format(d)
        etDrawTime.setText(currentDateTimeString)
        val df = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        etDrawDate.setText(df.format(Date()))
        // Carries the selected laboratory id from the spinner listener to the submit handler. It
        // starts as "0".
        val laboratoryId = Ref.ObjectRef<String>()

        laboratoryId.element = "0"
        val adapter = ArrayAdapter<String>(
            context, android.R.layout.simple_spinner_item, laboratoryList
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerLaboratory.setAdapter(adapter)
        if (spinnerLaboratory != null) {
            // The listener gets the same laboratoryId reference that the submit handler reads,
            // along with this adapter.
            spinnerLaboratory.setOnItemSelectedListener(LaboratoryItemSelectedListener(laboratoryId,this))
        }
        etDrawDate.setOnClickListener(View.OnClickListener {
            isDateSelected = true
            show_Datepicker(etDrawDate)
        })
        etDrawTime.setOnClickListener() {
            isTimeSelected = true
            show_Timepicker(etDrawTime)
        }
        btnCancel.setOnClickListener(View.OnClickListener {
            dialog.dismiss()
        })
        btnUpdate.setOnClickListener(
            View.OnClickListener {
                val notes: String = etNotes.getText().toString().trim { it <= ' ' }
                val enterMobile: String = etMobile.getText().toString()
                val drawLocality: String = spinnerLaboratory.getSelectedItem().toString()
                // Index 0 counts as no laboratory chosen. A toast is shown and the handler
                // returns, leaving the dialog open.
                if (spinnerLaboratory.getSelectedItemPosition() == 0) {
                    Toast.makeText(
                        context,
                        "Please Select Laboratory",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    return@OnClickListener
                }
                // Because the list is emptied first, ids is always the text "[]".
                myOrderIdForLabList.clear()
                val ids: String = myOrderIdForLabList.toString()
                // The dialog, this adapter and the position are handed on to changeStatusLab, and
                // from there to ChangeStatusLabListener.
                changeStatusLab(
                    dialog,
                    notes,
                    enterMobile,
                    laboratoryId.element,
                    etDrawDate,
                    etDrawTime,
                    position,
                    context,
                    ids,
                    clientid,
                    vid.toString()
                )
            })
        dialog.show()
    }

    /**
     *
     * Get Laboratory List
     *
     */
    fun getLaboratoryList(activity: Activity, clientid: String) {
        // Sends the stored user id and the client id. The reply goes to GetLaboratoryListListener,
        // which is given the activity and this adapter.
        val builder = WebServiceHandler.createBuilder(
            arrayOf("tech_id","client_id"),
            arrayOf(SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, ""),clientid)
        )
        val webServiceHandler = WebServiceHandler(activity)
        webServiceHandler.setServiceListener(GetLaboratoryListListener(activity,this))
        webServiceHandler.post(AppConstants.URL_GET_LABORATORIEST_LIST, builder, true)
    }

    /**
     *
     * Change Status for Laboratory
     *
     */
    private fun changeStatusLab(
        dialog: Dialog,
        notes: String,
        enterMobile: String,
        drawLocality: String,
        etDrawDate: EditText?,
        etDrawTime: EditText?,
        position: Int,
        activity: Activity,
        ids: String,
        client_id:String,
        vid:String
    ) {
        // Posts the lab drop-off as a multipart form with the time of the call as current_date.
        // The reply goes to ChangeStatusLabListener.
        val timeStampFormat = SimpleDateFormat("MM/dd/yyyy HH:mm:ss")
        val myDate = Date()
        val currentDate = timeStampFormat.format(myDate)
        val tech_id: String = SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, "")
        val latitude: String = SharedPreferenceUtility.getInstance().get(AppConstants.PREF_LAT, "")
        val longitude: String = SharedPreferenceUtility.getInstance().get(AppConstants.PREF_LONG, "")
        // drop_date is the date field text, a space, then the time field text, for example the
        // picked date followed by " 09:05".
        val drop_date: String = etDrawDate?.getText().toString() + " " + etDrawTime?.getText().toString()
        // orderids and patient_id are sent empty. The drawLocality parameter carries the
        // laboratory id from the spinner, and latitude and longitude come from this.latitude and
        // this.longitude, the constructor values.
        val builder = WebServiceHandler.createMultiPartBuilder(
            arrayOf(
                "tech_id","orderids","patient_id","laboratory_id","drop_date","signin_no","notes","latitude","longitude","client_id","visit_client_id","apptype","current_date"
            ),
            arrayOf(
                tech_id,"", "",drawLocality,drop_date,enterMobile,notes,this.latitude,this.longitude,client_id,vid,"android",currentDate
            )
        )
        val webServiceHandler = WebServiceHandler(activity)
        webServiceHandler.setServiceListener(ChangeStatusLabListener(activity,dialog,this,position))
        webServiceHandler.postMultiPartWithStatus(AppConstants.URL_DELIVER_TO_LAB, builder, true)
    }

    /**
     * These hold the last picked date. The picker itself always opens on today's date, read fresh
     * from Calendar.
     */
    private var mYear: Int = 0
    private var mMonth: Int = 0
    private var mDay: Int = 0
    private fun show_Datepicker(etDrawDate: EditText) {
        val c = Calendar.getInstance()
        val mYearParam = c.get(Calendar.YEAR)
        val mMonthParam = c.get(Calendar.MONTH)
        val mDayParam = c.get(Calendar.DAY_OF_MONTH)
        val datePickerDialog = DatePickerDialog(
            context,
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                isDateSelected = true
                // DatePickerDialog gives a zero-based month, hence the + 1. Single digits are
                // zero-padded, so month index 2 becomes "03" and day 7 becomes "07".
                mMonth = monthOfYear + 1
                mYear = year
                mDay = dayOfMonth
                    var yy: String = mYear.toString()
                    var mm: String = mMonth.toString()
                    var dd: String = mDay.toString()
                    if (mMonth.toString().length == 1)
                        mm = "0" + mMonth
                    if (mDay.toString().length == 1)
                        dd = "0" + mDay
                    etDrawDate.setText( yy + "-" + mm + "-" + dd)
            }, mYearParam, mMonthParam, mDayParam
        )
        datePickerDialog.show()
    }

    /**
     *
     * Time Picker
     *
     */

    private var mHour: Int = 0
    /**
     * mHour and mMinute start at 0 and then hold the last pick. Since the picker opens at these
     * values, the first open shows 00:00 and not the prefilled current time.
     */
    private var mMinute: Int = 0
    private fun show_Timepicker(etDrawTime: EditText) {
        val timePicker = TimePickerDialog(
            context, { view, pHour, pMinute ->
                isTimeSelected = true
                mHour = pHour
                mMinute = pMinute
                    var hh: String = mHour.toString()
                    var mm: String = mMinute.toString()
                    // Hour and minute are zero-padded to two digits, so 9 and 5 are written as
                    // "09:05".
                    if (mHour.toString().length == 1)
                        hh = "0$mHour"
                    if (mMinute.toString().length == 1)
                        mm = "0$mMinute"
                    etDrawTime.setText(hh + ":" + mm)
            }, mHour, mMinute, true
        )
        timePicker.show()
    }
    /**
     * Stays null until the spinner reports a selection. A Spinner reports its first item on
     * layout, so this usually becomes the placeholder as soon as the dialog is shown.
     */
    var selectedTechId: String? = null
    /**
     * Shows the transfer dialog with a technician spinner built on technaelist. Submitting with a
     * real choice calls transferclients with the matching id from techid and the reason typed in.
     */
    private fun showtranfer(postion: Int) {
        val display = (context as Activity).windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val deviceWidth = size.x
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_tranfer)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(window.attributes)
        lp.width = deviceWidth - 80
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        window.attributes = lp
        val etReason = dialog.findViewById<EditText>(R.id.etReason)
        val spinnerTechnician: Spinner = dialog.findViewById(R.id.spinnerReason)
        val txtDescription: TextView = dialog.findViewById(R.id.txtDescription)
        // The !! throws if the client has no name, before the dialog is shown.
        val clientName=clientsArrayList[postion].clientName!!
        txtDescription.text = "Please select the technician you would like to transfer "+clientName+" To"

        // technaelist holds the entries from the most recent bind: the placeholder at index 0,
        // then the technicians from techlist.
        val adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, technaelist)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        // attaching data adapter to spinner
        spinnerTechnician.adapter = adapter

        if (spinnerTechnician != null) {
            spinnerTechnician.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                   // The spinner index is used on techid because the two lists are parallel. With
                   // techlist [A with id 7, B with id 9], picking index 2 gives "9", and index 0
                   // gives the placeholder.
                   selectedTechId = techid[position].toString()

                }
            }
        }

        dialog.findViewById<View>(R.id.btnSubmit).setOnClickListener(View.OnClickListener {

            // The placeholder is compared as an id string, and it matches because index 0 of
            // techid holds the same text as the display list. selectedTechId is an adapter field, so a
            // value picked in an earlier dialog carries over until a new selection arrives.
            if ("Select Technician".equals(selectedTechId)){
                Toast.makeText(context, "PLease Select Technician", Toast.LENGTH_LONG).show()
            }else{
                transferclients(dialog, postion, activity, selectedTechId!!, etReason.text.toString())
            }
        })
        dialog.findViewById<Button>(R.id.btnCancel).setOnClickListener(View.OnClickListener {
            dialog.dismiss()
        })
        dialog.show()
    }



    /**
     * Posts the transfer as a multipart form: the current user, the client, the stored
     * coordinates, the target technician and the notes. The reply goes to TransferclientsListener
     * along with the dialog and position.
     */
    private fun transferclients(dialog: Dialog, position: Int, activity: Activity,techniid:String,notes:String) {
        val tech_id: String = SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, "")
        // Unlike the en-route and arrived updates, the coordinates here come from the stored
        // PREF_LAT and PREF_LONG preferences.
        val latitude: String = SharedPreferenceUtility.getInstance().get(AppConstants.PREF_LAT, "")
        val longitude: String = SharedPreferenceUtility.getInstance().get(AppConstants.PREF_LONG, "")
        val builder = WebServiceHandler.createMultiPartBuilder(
            arrayOf(
                "tech_id",
                "client_id",
                "latitude",
                "longitude",
                "newtechnicianid",
                "notes"
            ),
            arrayOf(
                tech_id,
                clientsArrayList[position].clientId.toString(),
                latitude,
                longitude,
                techniid,
                notes
            )
        )

        val webServiceHandler = WebServiceHandler(activity)
        webServiceHandler.setServiceListener(
            TransferclientsListener(
                activity,
                dialog,
                this,
                position
            )
        )
        webServiceHandler.postMultiPartWithStatus(AppConstants.transferclients, builder, true)
    }

    // stores and recycles views as they are scrolled off screen
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each view is looked up once, when the holder is built. The properties have non-null
         * types, so an id missing from view_list_item makes construction throw, and
         * onCreateViewHolder logs that before its !! fails.
         */
        var layout: LinearLayout = itemView.findViewById(R.id.layout)
        var imgtranfer: ImageView = itemView.findViewById(R.id.imgtranfer)
        var txtetime: TextView = itemView.findViewById(R.id.txtetime)
        var layoutCollected: RelativeLayout = itemView.findViewById(R.id.layoutCollected)
        var textName: TextView = itemView.findViewById(R.id.textName)
        var btnSelect: CheckBox = itemView.findViewById(R.id.btnSelect)
        var txtDistance: TextView = itemView.findViewById(R.id.txtDistance)
        var textStatus: TextView = itemView.findViewById(R.id.textStatus)
        var txtOrdersCount: TextView = itemView.findViewById(R.id.txtOrdersCount)
        var txtAddress: TextView = itemView.findViewById(R.id.txtAddress)
        var txtCollectedOrders: TextView = itemView.findViewById(R.id.txtCollectedOrders)
        var imgPhone: ImageView = itemView.findViewById(R.id.imgPhone)
        var imgSwipeAccept: ImageView = itemView.findViewById(R.id.imgSwipeAccept)
        var imgWarning: ImageView = itemView.findViewById(R.id.imgWarning)
        var imgTimeDraw: ImageView = itemView.findViewById((R.id.imgTimeDraw))
        var txtPriority: TextView = itemView.findViewById((R.id.txtPriority))
        var txtsrvicehud: TextView = itemView.findViewById((R.id.txtsrvicehud))
        var txttime: TextView = itemView.findViewById((R.id.txttime))
        var txtstate: TextView = itemView.findViewById((R.id.txtstate))


    }
}
