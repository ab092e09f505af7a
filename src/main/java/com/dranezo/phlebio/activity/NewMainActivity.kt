/*
 * Runs the technician's home screen: it fetches the day's client list from the server, shows it
 * sorted by technician distance in a RecyclerView, and turns swipes, buttons and dialogs into
 * route, client, service-hub and shift requests. Each request goes through a WebServiceHandler
 * whose listener parses the JSON reply, and most successful actions then call getClients.
 * getClients empties clientsArrayList and builds a new adapter from the reply. onCreate asks for
 * location, camera and, on API 33 and above, notification permission. Once fine and coarse
 * location are both granted, onPermissionGranted starts NewLocationService if it isn't running and
 * reads the last known fix into latitude and longitude. onResume refetches the clients plus the
 * technician, reject-reason and end-shift-reason lists that the dialogs and adapter read, and the
 * reject dialog shares its picked-image lists with onImagePicked.
 */
package com.dranezo.phlebio.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.PowerManager
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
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
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task
import com.dranezo.phlebio.R
import com.dranezo.phlebio.adapter.OnClecks
import com.dranezo.phlebio.adapter.SampleRecyclarViewAdapter2
import com.dranezo.phlebio.application.AppConstants
import com.dranezo.phlebio.application.MyApplication
import com.dranezo.phlebio.helper.ImagePicker
import com.dranezo.phlebio.helper.ImagePicker3
import com.dranezo.phlebio.helper.PermissionHelper
import com.dranezo.phlebio.helper.SharedPreferenceUtility
import com.dranezo.phlebio.model.Clients
import com.dranezo.phlebio.model.TechnicialModel
import com.dranezo.phlebio.service.NewLocationService
import com.dranezo.phlebio.service.OnFirstLocationFoundListener
import com.dranezo.phlebio.service.WebServiceHandler
import com.dranezo.phlebio.service.WebServiceListener
import com.squareup.picasso.Picasso

import it.xabaras.android.recyclerview.swipedecorator.RecyclerViewSwipeDecorator

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

/**
 * Both picker interfaces deliver their result to the one onImagePicked below, so which picker
 * activity is started makes no difference to how a photo is recorded. The adapter reports row
 * events back through the OnClecks callbacks onclicks and onGetList. Location and permission
 * results arrive through onFirstLocationFound and the PermissionHelper callbacks.
 */
class NewMainActivity : DrawerBaseActivity(), ImagePicker3.Picker, ImagePicker.Picker,
    OnFirstLocationFoundListener, PermissionHelper.PermissionCallback, OnClecks {
    private var recyclerView: RecyclerView? = null
    var pullToRefresh: SwipeRefreshLayout? = null

    private val isLinear = true
    /**
     * Written only by the success listener in getLocation and stays 0.0 until a fix arrives.
     * acceptFullRoute, acceptClient and endShift send these two fields, and each new adapter gets
     * them as strings. rejectClient, markAtServiceHub and getservicehub read PREF_LAT and
     * PREF_LONG instead, and rejectFullRoute reads lastLat and lastLong.
     */
    var latitude = 0.0
    var longitude = 0.0
    /**
     * Bulk action bar for rows of status 5. The select-all box, onGetList and each client list
     * response show or hide it.
     */
    lateinit var linHandling: LinearLayout
    var progressDialog: Dialog? = null
    var handler: Handler? = null
    lateinit var btnhandling: TextView;
    /**
     * Client ids of checked rows. The linHandling click and onGetList append to it, and onGetList
     * removes from it. The unchecked branch of the select-all listener and every client list
     * response clear it. onGetList hides the bar once it is empty.
     */
    var checklist = arrayListOf<String>()
    lateinit var btnSelect: CheckBox;
    var progressbars: ProgressBar? = null
    /**
     * Shared between rejectClient on the UI thread and the counting thread of showProgressDialog.
     * The loop ends once the value reaches 100, whichever side writes it.
     */
    var progressStatus = 0
    /**
     * techid and technamelist are parallel, with "Select Technician" at index 0. techlist holds
     * only the fetched technicians, with no placeholder, and is the list handed to each new
     * adapter.
     */
    var techid = arrayListOf<String>()
    var technamelist = arrayListOf<String>()
    var techlist = arrayListOf<TechnicialModel>()
    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var mAdapter: SampleRecyclarViewAdapter2? = null
    private var actionToggleLayout: MenuItem? = null
    /**
     * The swipe callback indexes this list by adapter position, so it must stay the same list, in
     * the same order, that the current adapter was built from. getClients reassigns it to a sorted
     * copy and passes that copy to a new adapter for exactly this reason.
     */
    private var clientsArrayList = ArrayList<Clients>()
    var permissionHelper: PermissionHelper? = null
    /**
     * These three flags are 1 to hide a link or menu entry. Each is updated only when its key is
     * present in a client list response, so an absent key keeps the earlier value.
     */
    var hidemessagelinkinapp: Int = 0
    var hideenroutenavigationinapp: Int = 0
    var hidesupplyhubnearbylinkinapp: Int = 0
    lateinit var tvBadgeNumber: TextView
    var layoutBottom: LinearLayout? = null
    private val serviceHubNames = ArrayList<String>()
    private val serviceHubIds = ArrayList<String>()
    /**
     * Request code given to every PermissionHelper built here. The grant callbacks act only on
     * this code.
     */
    var REQUEST_ACCESS_LOCATION = 1002
    /**
     * Holds the top-level "status" of the last client list reply. When it is "NOT_OK", the
     * accept-all button and the non-shift branch of btnEndShift call acceptFullRoute straight
     * away, without a confirmation dialog.
     */
    var ClientListStatus = ""
    /**
     * Copied from validorderfunctionalities onto every parsed client. A right swipe on a status 2
     * row checks that copy.
     */
    private var isValidate = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_main)
        pullToRefresh = findViewById(R.id.pullToRefresh)
        btnSelect = findViewById(R.id.btnSelect)
        // delete() runs before anything else. On API 30 and above, it removes the files of the
        // download folder.
        delete()

        linHandling = findViewById(R.id.linHandling)
        btnhandling = findViewById(R.id.btnhandling)

        // Shows first and last name joined by one space. A missing preference reads as an empty
        // string, so one missing part leaves a leading or trailing space.
        findViewById<TextView>(R.id.txtName).text =
            SharedPreferenceUtility.getInstance().get(
                AppConstants.PREF_FIRST_NAME,
                ""
            ) + " " +
                    SharedPreferenceUtility.getInstance()
                        .get(AppConstants.PREF_LAST_NAME, "")
        findViewById<TextView>(R.id.txtPhone).text =
            SharedPreferenceUtility.getInstance().get(AppConstants.PREF_PHONE, "")
        val imgUser = findViewById<ImageView>(R.id.img_profile)
        tvBadgeNumber = findViewById(R.id.tvBadgeNumber)
        layoutBottom = findViewById(R.id.layoutBottom)
        // Loads the profile image URL saved in preferences. The avtar drawable is shown while the
        // image loads and again if loading fails.
        Picasso.with(this).load(
            SharedPreferenceUtility.getInstance()
                .get(AppConstants.PREF_IMAGE, "")
        ).placeholder(R.drawable.avtar).error(R.drawable.avtar).into(imgUser)
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so it is
        // requested only there. Both branches share one request code, so the result handling is
        // the same.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionHelper = PermissionHelper(
                this,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.POST_NOTIFICATIONS,
                    Manifest.permission.CAMERA
                ),
                REQUEST_ACCESS_LOCATION
            )
        } else {
            permissionHelper = PermissionHelper(
                this,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.CAMERA
                ),
                REQUEST_ACCESS_LOCATION
            )
        }

        // Select-all touches only rows of status 5. The bar's visibility changes only if at least
        // one such row exists. Example: rows with statuses 2, 5 and 5; checking marks the two
        // status 5 rows selected, shows the bar and rebinds every row.
        btnSelect.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                for (clients in clientsArrayList) {
                    if (clients.status == "5") {
                        clients.selected = true
                        linHandling.visibility = View.VISIBLE
                    }

                }
                mAdapter?.notifyDataSetChanged()

            } else {
                // Unchecking also forgets the collected ids, so the next bulk action starts from
                // the rows selected again.
                checklist.clear()
                for (clients in clientsArrayList) {
                    if (clients.status == "5") {
                        clients.selected = false
                        linHandling.visibility = View.GONE
                    }

                }
                mAdapter?.notifyDataSetChanged()

            }
        }

        // Builds comma-joined id lists from the selected status 5 rows. Example: selected clients
        // 12 and 40 with visit ids 7 and 9 give ",12,40" and ",7,9". The first is trimmed to
        // "12,40", while the visit list is passed with its leading comma. Position 0 is passed to
        // showLaboratoryDialog whatever rows were chosen.
        linHandling.setOnClickListener {

            var clientIds = ""
            var visitclientIds = ""

            for (clients in clientsArrayList) {
                if (clients.status == "5") {
                    if (clients.selected) {
                        clientIds = clientIds + "," + clients.clientId
                        visitclientIds = visitclientIds + "," + clients.visitClientId
                        // Each press appends the selected ids again without clearing checklist
                        // first.
                        checklist.add(clients.clientId)

                    }
                }

            }
            if (clientIds.isNotEmpty()) {
                clientIds = clientIds.substring(1)
                mAdapter?.showLaboratoryDialog(0, clientIds, visitclientIds)
            } else {
                Toast.makeText(this, "please select any Order", Toast.LENGTH_SHORT).show()
            }


        }
        // Starts the permission flow. The result reaches onRequestPermissionsResult, which hands
        // it to whichever PermissionHelper permissionHelper holds at that moment.
        permissionHelper!!.request(this)
        // Refresh stops the spinner at once, not when the replies arrive. The lists update later,
        // when each listener runs.
        pullToRefresh!!.setOnRefreshListener {
            gettechnicialn()
            getClients()
            pullToRefresh!!.isRefreshing = false
            getLocation()
        }
        // Preloads the service hub names for showServiceHubDialog with empty client, notes and
        // reason. This is the only call, so the hub list is fetched once per activity instance.
        getservicehub("", "", "")
        recyclerView = findViewById<RecyclerView>(R.id.recyclerView)

        // The directions passed to the constructor are only defaults. getMovementFlags below
        // overrides them per row.
        val swipeCallback: ItemTouchHelper.SimpleCallback = object : ItemTouchHelper.SimpleCallback(
            0,
            ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        ) {
            // Returning false with drag flags of 0 keeps rows from being reordered.
            override fun onMove(
                recyclerView1: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                Log.e("KTOK", "kota")
                return false
            }

            // A left swipe always opens the reject-client dialog, as type 3 with the notes and
            // reason spinner shown. A right swipe acts on the row's status. Until something calls
            // notifyDataSetChanged, the swiped row stays off screen; closing a type 3 dialog
            // rebinds the list.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val pos = viewHolder.adapterPosition
                Log.e("Pos", "" + pos)
                if (direction == ItemTouchHelper.LEFT) {
                    showDialogs(
                        3,
                        "Reject Client",
                        "You are selecting to REJECT this client. Please enter your explanation below and tap submit.",
                        clientsArrayList[pos].clientId,
                        true
                    )
                } else {
                    // status is a string parsed to a number on each check. A null status makes the
                    // !! throw, and a non-numeric one makes toInt throw.
                    if (clientsArrayList[pos].status!!
                            .toInt() == 5
                    ) {
                        // The row's client name is built into the confirmation text. The hub
                        // itself is picked in the dialog, from the names loaded by getservicehub.
                        val message =
                            "Please confirm that you would like to mark all collected orders for " + clientsArrayList[pos].clientName + " as At Hub"
                        showServiceHubDialog(
                            3,
                            "Mark at Service Hub",
                            message,
                            clientsArrayList[pos].clientId,
                            true
                        )
                    } else if (clientsArrayList[pos].status!!
                            .toInt() == 2
                    ) {

                        // With validation on and totalvalidorders equal to 1, the adapter's error
                        // dialog is shown instead of moving the row en route. Any other value, or
                        // validation off, calls makeInRoute with an empty note.
                        if (clientsArrayList[pos].validate) {

                            if (clientsArrayList[pos].validValue == 1) {
                                mAdapter?.showDialogWhenError()
                            } else {
                                mAdapter?.makeInRoute(pos, "")
                            }

                        } else {
                            mAdapter?.makeInRoute(pos, "")
                        }

                    } else if (clientsArrayList[pos].status!!
                            .toInt() == 3
                    ) {
                        mAdapter?.makeArrived(pos, "")
                    } else {
                        // Statuses other than 2, 3 and 5 reach here, including 0, and are accepted
                        // with the literal note "reason". No dialog is shown first.
                        acceptClient(clientsArrayList[pos].clientId, "reason")
                    }
                }
            }

            // Paints a coloured background, icon and label behind the row while it is being
            // swiped. The right-hand label follows the status, and the left-hand one always reads
            // Reject.
            override fun onChildDraw(
                c: Canvas,
                recyclerView1: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                dX: Float,
                dY: Float,
                actionState: Int,
                isCurrentlyActive: Boolean
            ) {
                val pos = viewHolder.adapterPosition
                // With an empty list neither the decoration nor the default translation from
                // super.onChildDraw runs. This covers rows drawn between getClients clearing the
                // list and the reply arriving.
                if (clientsArrayList.size != 0) {
                    if (clientsArrayList[pos].status!!
                            .toInt() == 5
                    ) {
                        RecyclerViewSwipeDecorator.Builder(
                            c,
                            recyclerView1,
                            viewHolder,
                            dX,
                            dY,
                            actionState,
                            isCurrentlyActive
                        )
                            .addSwipeLeftBackgroundColor(
                                ContextCompat.getColor(
                                    this@NewMainActivity,
                                    R.color.colorAccent
                                )
                            )
                            .addSwipeRightActionIcon(R.drawable.ic_right)
                            .addSwipeRightBackgroundColor(
                                ContextCompat.getColor(
                                    this@NewMainActivity,
                                    R.color.colorPrimaryDark1
                                )
                            )
                            .addSwipeLeftActionIcon(R.drawable.ic_quit)
                            .addSwipeRightLabel("Service hub")
                            .setSwipeRightLabelColor(
                                Color.WHITE
                            )
                            .addSwipeLeftLabel("Reject")
                            .setSwipeLeftLabelColor(Color.WHITE)
                            .create()
                            .decorate()
                    } else if (clientsArrayList[pos].status!!
                            .toInt() == 2
                    ) {
                        RecyclerViewSwipeDecorator.Builder(
                            c,
                            recyclerView1,
                            viewHolder,
                            dX,
                            dY,
                            actionState,
                            isCurrentlyActive
                        )
                            .addSwipeLeftBackgroundColor(
                                ContextCompat.getColor(
                                    this@NewMainActivity,
                                    R.color.colorAccent
                                )
                            )
                            .addSwipeRightActionIcon(R.drawable.ic_right)
                            .addSwipeRightBackgroundColor(
                                ContextCompat.getColor(
                                    this@NewMainActivity,
                                    R.color.colorPrimaryDark1
                                )
                            )
                            .addSwipeLeftActionIcon(R.drawable.ic_quit)
                            .addSwipeRightLabel("En Route")
                            .setSwipeRightLabelColor(Color.WHITE)
                            .addSwipeLeftLabel("Reject")
                            .setSwipeLeftLabelColor(Color.WHITE)
                            .create()
                            .decorate()
                    } else if (clientsArrayList[pos].status!!
                            .toInt() == 3
                    ) {
                        RecyclerViewSwipeDecorator.Builder(
                            c,
                            recyclerView1,
                            viewHolder,
                            dX,
                            dY,
                            actionState,
                            isCurrentlyActive
                        )
                            .addSwipeLeftBackgroundColor(
                                ContextCompat.getColor(
                                    this@NewMainActivity,
                                    R.color.colorAccent
                                )
                            )
                            .addSwipeRightActionIcon(R.drawable.ic_right)
                            .addSwipeRightBackgroundColor(
                                ContextCompat.getColor(
                                    this@NewMainActivity,
                                    R.color.colorPrimaryDark1
                                )
                            )
                            .addSwipeLeftActionIcon(R.drawable.ic_quit)
                            .addSwipeRightLabel("Arrived")
                            .setSwipeRightLabelColor(Color.WHITE)
                            .addSwipeLeftLabel("Reject")
                            .setSwipeLeftLabelColor(Color.WHITE)
                            .create()
                            .decorate()
                    } else {
                        // Statuses without their own branch show Accept on a colorPrimary
                        // background, matching the acceptClient call that onSwiped makes for them.
                        RecyclerViewSwipeDecorator.Builder(
                            c,
                            recyclerView1,
                            viewHolder,
                            dX,
                            dY,
                            actionState,
                            isCurrentlyActive
                        )
                            .addSwipeLeftBackgroundColor(
                                ContextCompat.getColor(
                                    this@NewMainActivity,
                                    R.color.colorAccent
                                )
                            )
                            .addSwipeRightActionIcon(R.drawable.ic_right)
                            .addSwipeRightBackgroundColor(
                                ContextCompat.getColor(
                                    this@NewMainActivity,
                                    R.color.colorPrimary
                                )
                            )
                            .addSwipeLeftActionIcon(R.drawable.ic_quit)
                            .addSwipeRightLabel("Accept")
                            .setSwipeRightLabelColor(Color.WHITE)
                            .addSwipeLeftLabel("Reject")
                            .setSwipeLeftLabelColor(Color.WHITE)
                            .create()
                            .decorate()
                    }
                    super.onChildDraw(
                        c,
                        recyclerView1,
                        viewHolder,
                        dX,
                        dY,
                        actionState,
                        isCurrentlyActive
                    )
                }
            }

            // Allowed swipes per status: 0, 2 and 3 allow both directions, 4 allows left only, and
            // any other status not listed allows none. For 5 it depends on two flags. Example:
            // status 5 with hideservicehubswipeinapp 0 and collectedorderrejectedapp 1 gives RIGHT
            // only, so the reject swipe is blocked.
            override fun getMovementFlags(
                recyclerView1: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                val dragFlags = 0

                // Allowed swipe directions depend on the client's status
                var swipeFlags =
                    if (clientsArrayList[viewHolder.adapterPosition]
                            .status!!
                            .toInt() == 0
                    ) {

                        ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT

                    } else if (clientsArrayList[viewHolder.adapterPosition]
                            .status!!
                            .toInt() == 2
                    ) {
                        ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT

                    } else if (clientsArrayList[viewHolder.adapterPosition]
                            .status!!
                            .toInt() == 3
                    ) {
                        ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT

                    } else if (clientsArrayList[viewHolder.adapterPosition]
                            .status!!
                            .toInt() == 4
                    ) {
                        ItemTouchHelper.LEFT
                    }   else if (clientsArrayList[viewHolder.adapterPosition]
                            .status!!
                            .toInt() == 5
                    ) {
                        // hideservicehubswipeinapp starts at 1 and changes only when an OK client
                        // reply carries the key. Until then, status 5 rows cannot be swiped at
                        // all.
                        if(hideservicehubswipeinapp == 0) {
                            if (clientsArrayList[viewHolder.adapterPosition].collectedorderrejectedapp == 1) {
                                ItemTouchHelper.RIGHT
                            } else {
                                ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                            }
                        }else{
                            0
                        }
                    }
                    else {
                        0
                    }
                return makeMovementFlags(dragFlags, swipeFlags)
            }
        }

        // Attaching the helper to the RecyclerView is what activates the callback. The callback
        // reads clientsArrayList when called, so later reassignments of the list are seen.
        val itemTouchHelper = ItemTouchHelper(swipeCallback)
        itemTouchHelper.attachToRecyclerView(recyclerView)
        setListeners()
    }


    /**
     * Full-screen start-shift dialog, sized to the screen minus 80 pixels in each direction. It
     * cannot be cancelled, and startShift dismisses it only after an OK reply.
     */
    private fun showStartDialog() {
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val deviceWidth = size.x
        val deviceHeight = size.y

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_start_shift)
        dialog.window!!.setBackgroundDrawableResource(R.color.colorTransparent)

        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window!!.attributes)
        lp.width = deviceWidth - 80
        lp.height = deviceHeight - 80
        lp.gravity = Gravity.CENTER
        dialog.window!!.attributes = lp
        dialog.setCancelable(false)

        val btnStart = dialog.findViewById<Button>(R.id.btnStartShift)
        btnStart.setOnClickListener {
            startShift(dialog)
        }
        dialog.show()
    }

    private fun setLocalDate() {
        val cal = Calendar.getInstance()
        // The pattern puts a "-" between the weekday and the rest. The two split halves are the
        // weekday and the "month dd, yyyy" part, shown on two lines. It formats with the default
        // locale, so the day and month names follow the device language.
        val sdf = SimpleDateFormat("EEEE-MMMM dd, yyyy")
        val dayAndDate = sdf.format(cal.time).toString()
        Log.e("KOLAVA", dayAndDate)
        val day = dayAndDate.split("-")[0]
        val date = dayAndDate.split("-")[1]
        findViewById<TextView>(R.id.txtDate).text =
            """
            $day
            $date
            """.trimIndent()
    }

    private fun setListeners() {
        findViewById<View>(R.id.imgMessage).setOnClickListener {
            startActivity(Intent(this, AdminSubjectsActivity::class.java))
        }

        // Opens dialog type 1 with client id "0" and the reason spinner hidden. handleClick
        // refuses to submit this type until notes are typed.
        findViewById<View>(R.id.btnRejectFullRoute).setOnClickListener {
            showDialogs(
                1,
                "Reject Full Route",
                "You are selecting to REJECT your entrie route and all orders for today. Please enter your explanation below and tap submit.",
                "0",
                false
            )
        }

        // Accepting the route shows the type 2 confirmation only when the last client list status
        // was not "NOT_OK".
        findViewById<View>(R.id.btnAcceptFullRoute).setOnClickListener {
            if (ClientListStatus.equals("NOT_OK")) {
                acceptFullRoute("")
            } else {
                showDialogs(
                    2,
                    "Accept All Orders",
                    "You are selecting to Accepting your entrie route and all orders for today. Please enter your explanation below and tap submit.",
                    "0",
                    false
                )
            }
        }


        // Logout clears every stored preference, stops the location service if this class started
        // it, and opens the splash screen. It finishes this activity only after the user confirms.
        findViewById<View>(R.id.buttonLogout).setOnClickListener {
            run {
                MyApplication.doubleActionWarningAlert(this, "Are you sure to log out?",
                    "Logout", "Yes", "No",
                    {
                        SharedPreferenceUtility.getInstance().clearSharedPreferences()
                        // serviceIntent is set only in onPermissionGranted. If the service was
                        // never started from here, it is null and nothing is stopped.
                        serviceIntent?.also {
                            stopService(it)
                        }
                        val intent = Intent(this, SplashActivity::class.java)
                        startActivity(intent)
                        finish()
                    }, {})
            }
        }

        // Redisplays the address, preferring the cached lastLat and lastLong. A cached latitude of
        // 0.0 counts as no fix. Otherwise it copies the service's current location into the cache
        // first, and with neither source it shows the GPS alert.
        findViewById<View>(R.id.imgRefresh).setOnClickListener {
            if (lastLat != 0.0) {
                showAddress(lastLat, lastLong)
            } else if (NewLocationService.mCurrentLocation != null && NewLocationService.mCurrentLocation!!.latitude != 0.0) {
                lastLat = NewLocationService.mCurrentLocation!!.latitude
                lastLong = NewLocationService.mCurrentLocation!!.longitude
                showAddress(lastLat, lastLong)
            } else {
                MyApplication.errorAlert(
                    this,
                    "Location is not updating, please determine GPS is on and restart app",
                    "Location Issue"
                )
            }
        }
        // BACKGROUND_STATUS 1 is also the state in which getClients labels this button "END
        // Shift", and it then opens the end-shift dialog of type 5. In every other state the
        // button, labelled "Start Shift" when the status is 0, accepts the full route through the
        // ACCEPT-only overload of showDialogs.
        findViewById<Button>(R.id.btnEndShift).setOnClickListener {
            if (AppConstants.BACKGROUND_STATUS == 1) {
                showDialogs(
                    5, "End Shift",
                    "LTC PHLEBIO will mark all uncollected orders on your route for today as Rejected.  Please add your notes and confirm",
                    "0",
                    true
                )
            } else {
                if (ClientListStatus.equals("NOT_OK")) {
                    acceptFullRoute("")
                } else {
                    showDialogs(
                        2,
                        "Accept All Orders",
                        "You are selecting to Accepting your entrie route and all orders for today .Please confirm by tapping on the SUBMIT button",
                        "0"
                    )
                }

            }

        }
    }

    /**
     * Accepts every order on today's route. The device coordinates and local time are sent with
     * the request. An OK reply reloads the client list, and any other reply shows the server's
     * message.
     */
    private fun acceptFullRoute(reason: String) {

        // The timestamp uses the default locale and the device time zone, with a 24-hour clock.
        val timeStampFormat =
            SimpleDateFormat("MM/dd/yyyy HH:mm:ss")
        val myDate = Date()
        val currentDate = timeStampFormat.format(myDate)
        val builder = WebServiceHandler.createBuilder(
            arrayOf("tech_id", "statusnotes", "latitude", "longitude", "apptype", "current_date"),
            arrayOf(
                SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, ""),
                reason,
                latitude.toString(),
                longitude.toString(),
                "android",currentDate
            )
        )
        val webServiceHandler = WebServiceHandler(this)
        webServiceHandler.serviceListener = object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("AcceptFullRoute", response)
                val context: Context = this@NewMainActivity
                (context as Activity).runOnUiThread {
                    try {
                        val jsonObject = JSONObject(response)
                        if (jsonObject.getString("status") == "OK") {
                            getClients()
                        } else {
                            val message = jsonObject.getString("message")
                            MyApplication.errorAlert(context, message, "Orders")
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        webServiceHandler.post(AppConstants.URL_ACCEPT_FULL_ROUTE, builder, true)
    }

    /**
     * getLocation is asynchronous, so the coordinates passed to the new adapter may still be those
     * from an earlier fix, or 0.0. The list and its rows are emptied before the request and refilled
     * only on an OK response.
     */
    fun getClients() {

        // getLocation only starts an asynchronous read, so this request does not wait for it. The
        // list is emptied and the current rows removed before posting, so the screen stays empty
        // until the reply is handled.
        getLocation()
        clientsArrayList.clear()
        mAdapter?.notifyDataSetChanged()
        val builder = WebServiceHandler.createBuilder(
            arrayOf("tech_id"),
            arrayOf(SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, ""))
        )
        val webServiceHandler = WebServiceHandler(this)
        webServiceHandler.serviceListener = object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("Clients", response)
                val context: Context = this@NewMainActivity
                (context as Activity).runOnUiThread {
                    try {
                        // Replacing the helper changes which one receives
                        // onRequestPermissionsResult. None of the replacements in this class calls
                        // request.
                        permissionHelper = PermissionHelper(
                            this@NewMainActivity,
                            arrayOf(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            ),
                            REQUEST_ACCESS_LOCATION
                        )
                        val jsonObject = JSONObject(response)
                        // Resetting the select-all box fires its listener only if it was checked.
                        // At that point the list has already been cleared, so the listener has no
                        // rows to change.
                        btnSelect.isChecked = false
                        linHandling.visibility = View.GONE

                        // getInt throws if endshiftnotesrequired is missing, even in a non-OK
                        // reply. The catch then skips everything below, including the button and
                        // list updates.
                        this@NewMainActivity.ENDSHIFTNOTESREQUIRED = jsonObject.getInt("endshiftnotesrequired")
                        ClientListStatus = jsonObject.getString("status")
                        checklist.clear()
                        // Each optional flag is read only when its key is present. Otherwise the
                        // value from an earlier reply, or the field's default, stays in force.
                        if(jsonObject.has("hidemessagelinkinapp")){
                             hidemessagelinkinapp = jsonObject.getInt("hidemessagelinkinapp")
                        }
                        if(jsonObject.has("hideenroutenavigationinapp")){
                             hideenroutenavigationinapp = jsonObject.getInt("hideenroutenavigationinapp")

                            // Both navigation entries are shown or hidden together. They are menu
                            // items of the base drawer activity, and the !! assumes they exist
                            // before the first reply arrives.
                            if(hideenroutenavigationinapp == 1)
                            {
                                menuDefaultNavigation!!.isVisible = false
                                menuNavigation!!.isVisible = false
                            }
                            else{
                                menuNavigation!!.isVisible = true
                                menuDefaultNavigation!!.isVisible = true
                            }
                        }
                        if(jsonObject.has("hidesupplyhubnearbylinkinapp")){
                            hidesupplyhubnearbylinkinapp = jsonObject.getInt("hidesupplyhubnearbylinkinapp")

                            if(hidesupplyhubnearbylinkinapp == 1)
                            {
                                menuHubs!!.isVisible = false
                            }
                            else{
                                menuHubs!!.isVisible = true
                            }
                        }

                        // Applied on every reply with the current flag value. INVISIBLE keeps the
                        // bottom bar's space in the layout while hiding it.
                        if (hidemessagelinkinapp==1)
                        {
                            layoutBottom!!.setVisibility(View.INVISIBLE)
                            menuMessage!!.isVisible=false

                        }
                        else{
                            layoutBottom!!.setVisibility(View.VISIBLE)
                            menuMessage!!.isVisible=true

                        }
                        if (jsonObject.getString("status") == "OK") {
                            // In an OK reply, total_stops, totalvalidorders,
                            // validorderfunctionalities, total_patients, total_orders,
                            // tech_background_location_status, todaydate and Client_Details are
                            // required. Any one missing ends handling through the JSONException
                            // catch.
                            val totalStops = jsonObject.getInt("total_stops")
                            if(jsonObject.has("rejectionimageicon")){
                                rejectionimageicon = jsonObject.getInt("rejectionimageicon")
                            }

                            if(jsonObject.has("galleryaccessinapp")){
                                galleryaccessinapp = jsonObject.getInt("galleryaccessinapp")
                            }
                            if(jsonObject.has("hideservicehubswipeinapp")){
                                hideservicehubswipeinapp = jsonObject.getInt("hideservicehubswipeinapp")
                            }

                            val validValue = jsonObject.getInt("totalvalidorders")
                            isValidate = jsonObject.getBoolean("validorderfunctionalities")
                            val totalPatients = jsonObject.getInt("total_patients")
                            // The badge shows the server's unread count as given. It is hidden
                            // when the count is the string "0" or the key is absent.
                            if (jsonObject.has("totalmessage")) {
                                if(jsonObject.getString("totalmessage")=="0")
                                {
                                    tvBadgeNumber.visibility=View.GONE
                                }else{
                                    tvBadgeNumber.visibility=View.VISIBLE
                                    tvBadgeNumber.text=jsonObject.getString("totalmessage")
                                }


                            }else{
                                tvBadgeNumber.visibility=View.GONE
                            }

                            val totalOrders = jsonObject.getInt("total_orders")
                            // BACKGROUND_STATUS is a global in AppConstants, so other screens see
                            // the value stored here. btnEndShift's click handler reads it to
                            // choose between ending the shift and accepting the route.
                            AppConstants.BACKGROUND_STATUS = jsonObject.getInt("tech_background_location_status")
                            findViewById<TextView>(R.id.txtDate).text =jsonObject.getString("todaydate");

                            // Example: 3 stops, 5 patients and 7 orders give the three lines "3
                            // Stops", "5 Patients" and "7 Orders".
                            findViewById<TextView>(R.id.txtStops).text= totalStops.toString() + " Stops\n"+totalPatients+" Patients\n"+ totalOrders+" Orders"

                            // A client entry missing any required key throws and stops the loop.
                            // Entries parsed before it stay in clientsArrayList, but no adapter is
                            // built for them.
                            val j_arr = jsonObject.getJSONArray("Client_Details")
                            for (i in 0 until j_arr.length()) {
                                val obj = j_arr.getJSONObject(i)
                                val clients = Clients()

                                // collectedorderrejectedapp and showelapsedtimeinapp are optional
                                // per client. When absent, the Clients defaults stay.
                                if(obj.has("collectedorderrejectedapp")){
                                    clients.collectedorderrejectedapp = obj.getInt("collectedorderrejectedapp")
                                }
                                clients.clientId = obj.getString("client_id")
                                clients.orderids = obj.getString("order_ids")
                                clients.clienttransfer = obj.getString("clienttransfer")
                                clients.visitClientId = obj.getInt("visit_client_id")
                                clients.clientName = obj.getString("client_name")
                                clients.clientPhone = obj.getString("client_phone")
                                clients.address = obj.getString("address")
                                clients.stat_order = obj.getInt("Stat_order")
                                clients.elapsed_time = obj.getString("elapsed_time")
                                clients.hidedelivertolabiconinapp = obj.getInt("hidedelivertolabiconinapp")
                                clients.requested_draw_time = obj.getString("requested_draw_time")
                                clients.distance = obj.getString("distance")
                                clients.statusName = obj.getString("statusname")
                                clients.status = obj.getString("status")
                                clients.latitude = obj.getString("latitude")
                                clients.longitude = obj.getString("longitude")
                                // These two values apply to the whole reply but are copied onto
                                // each client, because the swipe handler reads them from the row.
                                clients.validate = isValidate
                                clients.validValue = validValue
                                clients.totalOrders = obj.getInt("Total_Orders")
                                clients.totalCollected = obj.getInt("Total_collected")
                                clients.drawtimepicture = obj.getInt("drawtimepicture")
                                clients.warningstatus = obj.getInt("warningstatus")
                                clients.clientTypeStatus = obj.getInt("client_type_status")
                                clients.client_type = obj.getString("client_type")
                                clients.servicehub_name = obj.getString("servicehub_name")
                                clients.technician_distance = obj.getInt("technician_distance")
                                clients.transferclientlevel = obj.getInt("transferclientlevel")
                                if(obj.has("showelapsedtimeinapp")){
                                    clients.showelapsedtimeinapp = obj.getInt("showelapsedtimeinapp")
                                }

                                clientsArrayList.add(clients)
                            }
                            // The sort is stable and ascending by technician_distance, so ties
                            // keep the server's order. Example: distances 12, 3 and 12 become 3,
                            // 12 and 12, with the two 12s in their original order.
                            val listSorted: List<Clients> = clientsArrayList.sortedWith(compareBy { it.technician_distance })
                            clientsArrayList = ArrayList(listSorted)


                            recyclerView!!.visibility = View.VISIBLE
                            findViewById<View>(R.id.txtError).visibility = View.GONE
                            recyclerView!!.layoutManager = LinearLayoutManager(this@NewMainActivity)
                            // Each reply gets a new adapter rather than a refresh of the old one.
                            // It receives the sorted list, the technician list as it stands now
                            // (possibly still being filled by gettechnicialn), and the coordinates
                            // current at this moment.
                            mAdapter = SampleRecyclarViewAdapter2(this@NewMainActivity, clientsArrayList,this@NewMainActivity, techlist,latitude.toString(),longitude.toString() )
                            recyclerView!!.adapter = mAdapter
                            // This check and the next both act on BACKGROUND_STATUS. Example:
                            // status 1 sets the fine and coarse helper here, then the next block
                            // labels the button "END Shift" and swaps in a fine-only helper.
                            // Status 0 labels it "Start Shift" and hides the address as "PRIVATE".
                            // A status of 2 goes to this else and to the next block's else.
                            if (AppConstants.BACKGROUND_STATUS == 1) {
                                findViewById<Button>(R.id.btnEndShift).visibility = View.VISIBLE
                                 permissionHelper = PermissionHelper(
                                    this@NewMainActivity,
                                    arrayOf(
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_COARSE_LOCATION
                                    ),
                                    REQUEST_ACCESS_LOCATION
                                )

                            } else {
                                findViewById<TextView>(R.id.txtAddress).text ="PRIVATE"
                            }

                            if (AppConstants.BACKGROUND_STATUS == 0) {
                                findViewById<Button>(R.id.btnEndShift).visibility = View.VISIBLE
                                findViewById<Button>(R.id.btnEndShift).text = "Start Shift"
                                findViewById<Button>(R.id.btnEndShift).background =
                                    resources.getDrawable(R.drawable.shape_less_round_color_greens)
                                findViewById<TextView>(R.id.txtAddress).text ="PRIVATE"

                            } else {
                                findViewById<Button>(R.id.btnEndShift).visibility = View.VISIBLE
                                findViewById<Button>(R.id.btnEndShift).text = "END Shift"
                                findViewById<Button>(R.id.btnEndShift).background =
                                    resources.getDrawable(R.drawable.shape_less_round_color_red)

                                permissionHelper = PermissionHelper(
                                    this@NewMainActivity,
                                    arrayOf(
                                        Manifest.permission.ACCESS_FINE_LOCATION
                                    ),
                                    REQUEST_ACCESS_LOCATION
                                )
                            }
                        } else {
                            // When the status is not OK, the date and the shift button are still
                            // updated. The list is then hidden behind txtError, and the previous
                            // adapter is rebound so its cleared rows disappear.
                            findViewById<TextView>(R.id.txtDate).text =
                                jsonObject.getString("todaydate")
                            AppConstants.BACKGROUND_STATUS =
                                jsonObject.getInt("tech_background_location_status")
                            if (AppConstants.BACKGROUND_STATUS == 0) {
                                findViewById<Button>(R.id.btnEndShift).visibility = View.VISIBLE
                                findViewById<Button>(R.id.btnEndShift).text = "Start Shift"
                                findViewById<Button>(R.id.btnEndShift).background =
                                    resources.getDrawable(R.drawable.shape_less_round_color_greens)
                                findViewById<TextView>(R.id.txtAddress).text ="PRIVATE"
                            } else {
                                findViewById<Button>(R.id.btnEndShift).visibility = View.VISIBLE
                                findViewById<Button>(R.id.btnEndShift).text = "END Shift"
                                findViewById<Button>(R.id.btnEndShift).background =
                                    resources.getDrawable(R.drawable.shape_less_round_color_red)

                                permissionHelper = PermissionHelper(
                                    this@NewMainActivity,
                                    arrayOf(
                                        Manifest.permission.ACCESS_FINE_LOCATION
                                    ),
                                    REQUEST_ACCESS_LOCATION
                                )
                            }
                            mAdapter?.notifyDataSetChanged()
                            recyclerView!!.visibility = View.GONE
                            findViewById<View>(R.id.txtError).visibility = View.VISIBLE
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        Log.e("ssssss", e.toString())
                    }
                }
            }
        }
        webServiceHandler.post(AppConstants.URL_GET_CLIENTS, builder, true)
    }

    fun filterList(clientsArrayLists: ArrayList<Clients>) {


    }

    /**
     * Shared dialog for five actions, dispatched by type in handleClick: 1 rejects the route, 2
     * accepts it, 3 rejects a client, 4 accepts a client and 5 ends the shift. The reason flag
     * shows or hides the reason spinner section. The dialog cannot be cancelled, so Close or a
     * successful submit is the only way out.
     */
    private fun showDialogs(
        type: Int,
        title: String,
        description: String,
        clientId: String,
        reason: Boolean
    ) {
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val deviceWidth = size.x

        val dialog =
            Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_reject)
        dialog.setCancelable(false)
        dialog.window!!
            .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window!!.attributes)
        // The width is the screen width minus 80 raw pixels, not density-independent units, so the
        // margin looks smaller on dense screens.
        lp.width = deviceWidth - 80
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER

        dialog.window!!.attributes = lp
        val spinnerReason = dialog.findViewById<Spinner>(R.id.spinnerReason)

         // These fields are reassigned on every dialog, so onImagePicked writes into the most
         // recently opened one, which starts with no photos.
         txtFileName = dialog.findViewById<TextView>(R.id.txtFileName)
         layoutSelected = dialog.findViewById<RelativeLayout>(R.id.layoutSelected)
         imgDelete = dialog.findViewById<ImageView>(R.id.imgDelete)
         myImageList.clear()
         myImagePathList.clear()
         imgPath = ""

        // The photo section is switched only for type 3, where rejectionimageicon 1 shows it.
        // Other types keep the layout's own visibility.
        var fileselectlayouts = dialog.findViewById<LinearLayout>(R.id.file_select_layouts)


        val imgCamera = dialog.findViewById<ImageView>(R.id.imgCamera2)


        // The picker is handed over through a static field before its activity starts. The photo
        // comes back through onImagePicked into the fields set above. galleryaccessinapp 1 chooses
        // ImagePicker and any other value ImagePicker3. Returning from the picker runs onResume,
        // which reloads the client list while this dialog stays open with its clientId.
        imgCamera.setOnClickListener {
            openFile = true
            if(galleryaccessinapp ==1) {
                ImagePicker.picker = this
                startActivity(Intent(this, ImagePicker::class.java))
            }
            else{
                ImagePicker3.picker = this
                startActivity(Intent(this, ImagePicker3::class.java))
            }

        }
        // The reject-reason adapter wraps reasonList itself. If getReasons has not replied yet,
        // the spinner holds only the placeholder.
        val adapter = ArrayAdapter<String>(
            this,
            android.R.layout.simple_spinner_item,
            reasonList
        )
        if(type ==3){
            if(rejectionimageicon ==1)
            {
                fileselectlayouts.visibility = View.VISIBLE
            }
            else
            {
                fileselectlayouts.visibility = View.GONE
            }

        }

        spinnerReason.adapter = adapter

        // End shift replaces the spinner's adapter with the end-shift reasons. getEndShiftReasons
        // adds no placeholder, so position 0 is already a real reason. If that list is still
        // empty, nothing is selected, and handleClick blocks the submit.
        if (type == 5) {
            val adapter = ArrayAdapter<String>(
                this,
                android.R.layout.simple_spinner_item,
                endSiftreasonList
            )
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spinnerReason.setAdapter(adapter)

        }
        dialog.findViewById<TextView>(R.id.txtTitle).text = title
        dialog.findViewById<TextView>(R.id.txtDescription).text = description

        // rejectLayout always refers to the section of the most recently opened dialog.
        rejectLayout = dialog.findViewById<LinearLayout>(R.id.layoutRejectReason)
        rejectLayout.visibility = View.GONE
        if (reason) {
            rejectLayout.visibility = View.VISIBLE
        }
        val etReason = dialog.findViewById<EditText>(R.id.etReason)
        val btnSubmit = dialog.findViewById<Button>(R.id.btnSubmit)
        // The submit listener is built with the same values handleClick takes, plus this activity.
        btnSubmit.setOnClickListener(NewMainSubmitClickListener(etReason, type, this, spinnerReason, clientId, dialog))
        val btnClose = dialog.findViewById<View>(R.id.btnClose)
        // Closing a type 3 or 4 dialog rebinds the rows, so a row swiped to open it slides back
        // into place.
        btnClose.setOnClickListener {
            dialog.dismiss()
            when (type) {
                3, 4 -> mAdapter!!.notifyDataSetChanged()
            }
        }
        dialog.show()
    }

    /**
     * Service hub picker built on the reject layout with the notes field hidden. serviceHubNames and
     * serviceHubIds are parallel, with the "Select Service Hub" placeholder at index 0.
     */
    private fun showServiceHubDialog(
        type: Int,
        title: String,
        description: String,
        clientId: String,
        reason: Boolean
    ) {
        // Captured by both listeners below. It stays empty until the spinner reports a selection,
        // and the first report is normally position 0, the placeholder.
        var serviceHubId: String = ""
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val deviceWidth = size.x

        val dialog =
            Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_reject)
        dialog.setCancelable(false)
        dialog.window!!
            .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window!!.attributes)
        lp.width = deviceWidth - 80
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER

        dialog.window!!.attributes = lp
        val spinnerReason = dialog.findViewById<Spinner>(R.id.spinnerReason)

        // The spinner reads serviceHubNames, filled by the single getservicehub call in onCreate.
        // Hubs arriving after the dialog opens are not shown.
        val adapter = ArrayAdapter<String>(
            this,
            android.R.layout.simple_spinner_item,
            serviceHubNames
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerReason.setAdapter(adapter)
        dialog.findViewById<TextView>(R.id.txtTitle).text = title

        // The reject layout is reused here, so its reason label is retitled for hubs and the notes
        // field is hidden below.
        dialog.findViewById<TextView>(R.id.tvdd).text = "Please Select Service Hub"

        dialog.findViewById<TextView>(R.id.txtDescription).text = description

        rejectLayout = dialog.findViewById<LinearLayout>(R.id.layoutRejectReason)
        rejectLayout.visibility = View.VISIBLE
        if (reason) {
            rejectLayout.visibility = View.VISIBLE
        }

        spinnerReason?.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Maps the spinner position to the parallel id list. Example: position 2 picks
                // serviceHubIds[2], the second hub returned by the server.
                val text: String = serviceHubNames.get(position)

                if (text == parent!!.getSelectedItem().toString()) {
                    serviceHubId = serviceHubIds.get(position).toString()
                }
            }
        }
        val etReason = dialog.findViewById<EditText>(R.id.etReason)
        etReason.visibility = View.GONE
        val btnSubmit = dialog.findViewById<Button>(R.id.btnSubmit)
        btnSubmit.setOnClickListener {

            // The placeholder is stored in both lists, so choosing it makes the id equal to
            // "Select Service Hub", which blocks the submit.
            if (serviceHubId == "Select Service Hub") {
                Toast.makeText(this, "Please Select Service Hub", Toast.LENGTH_LONG).show()
            } else {
                // The dialog is dismissed as soon as the request is posted, without waiting for
                // the reply.
                markAtServiceHub(clientId, serviceHubId)
                dialog.dismiss()
            }

        }
        val btnClose = dialog.findViewById<View>(R.id.btnClose)
        btnClose.setOnClickListener {
            dialog.dismiss()
            when (type) {
                3, 4 -> mAdapter!!.notifyDataSetChanged()
            }
        }
        dialog.show()
    }




    /**
     * Multipart request, so images can be attached. Coordinates come from PREF_LAT and PREF_LONG
     * in preferences, not from the latitude and longitude fields.
     */
    private fun rejectClient(clientId: String, notes: String, reason: String) {
        // The status sent is fixed at "1", and reject_reason carries the id chosen in the reason
        // spinner, not its text.
        val builder = WebServiceHandler.createMultiPartBuilder(
            arrayOf(
                "tech_id",
                "statusnotes",
                "client_id",
                "status",
                "reject_reason",
                "latitude",
                "longitude"
            ),
            arrayOf(
                SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, ""),
                notes,
                clientId,
                "1",
                reason,
                SharedPreferenceUtility.getInstance()
                    .get(AppConstants.PREF_LAT, ""),
                SharedPreferenceUtility.getInstance()
                    .get(AppConstants.PREF_LONG, "")
            )
        )

        // progressStatus is reset to 1 before the dialog opens, so the counting thread starts from
        // 1 and the bar shows the count.
        progressStatus = 1
        showProgressDialog(this, "Please Wait...")
        // Photos are attached only when a path was picked. Then every path in myImagePathList is
        // sent as its own "image" part. getFileNameAndType's first element names the file, and its
        // second is parsed as the media type.
        if (!TextUtils.isEmpty(imgPath)) {
            builder.setType(MultipartBody.FORM)
            for (i in 0 until myImagePathList.size) {
                val imageFileName =
                    WebServiceHandler.getFileNameAndType(myImagePathList[i])
                Log.e("type", "" + imageFileName[1])
                builder.addFormDataPart(
                    "image",
                    imageFileName[0].toString() + "",
                    RequestBody.create(
                        MediaType.parse(
                            imageFileName[1]
                        ), File(myImagePathList[i])
                    )
                )
            }
        }

        val webServiceHandler = WebServiceHandler(this)
        webServiceHandler.serviceListener = object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("Reject Client", response)
                val context: Context = this@NewMainActivity
                (context as Activity).runOnUiThread {
                    try {
                        val jsonObject = JSONObject(response)
                        // Both branches reload the client list. The progress dialog is dismissed
                        // only in the OK branch.
                        if (jsonObject.getString("status") == "OK") {
                            // Setting progressStatus to 100 ends the counting thread in
                            // showProgressDialog before the progress dialog is dismissed.
                            progressStatus = 100
                            progressbars!!.progress = 100
                            if (progressStatus == 100) {
                                progressStatus = 1
                                progressDialog!!.dismiss()
                            }
                            mAdapter!!.notifyDataSetChanged()
                            getClients()
                        } else {
                            val message = jsonObject.getString("message")
                            MyApplication.errorAlert(context, message, "Orders")
                            getClients()
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        webServiceHandler.postMultiPartWithStatus(
            AppConstants.URL_REJECT_CLIENT,
            builder,
            false
        )
    }



    /**
     * Records that the client's orders are at the chosen service hub, sending the coordinates
     * stored in preferences. An OK reply rebinds and reloads the list, and any other reply shows
     * the server message.
     */
    private fun markAtServiceHub(clientId: String, serviceHubId: String) {
        val builder = WebServiceHandler.createBuilder(
            arrayOf("tech_id", "client_id", "servicehub_id", "latitude", "longitude"),
            arrayOf(
                SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, ""),
                clientId,
                serviceHubId,
                SharedPreferenceUtility.getInstance()
                    .get(AppConstants.PREF_LAT, ""),
                SharedPreferenceUtility.getInstance()
                    .get(AppConstants.PREF_LONG, "")
            )
        )

        val webServiceHandler = WebServiceHandler(this)
        webServiceHandler.serviceListener = object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("Reject Client", response)
                val context: Context = this@NewMainActivity
                (context as Activity).runOnUiThread {
                    try {
                        val jsonObject = JSONObject(response)
                        if (jsonObject.getString("status") == "OK") {

                            mAdapter!!.notifyDataSetChanged()
                            getClients()
                        } else {
                            val message = jsonObject.getString("message")
                            MyApplication.errorAlert(context, message, "Orders")
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        webServiceHandler.post(AppConstants.atservicehubupdate, builder, true)
    }

    /**
     * Resets the parallel hub lists to the placeholder at index 0, then appends the server's hubs
     * in reply order. The clientId, notes and reason parameters are only sent as form fields.
     */
    private fun getservicehub(clientId: String, notes: String, reason: String) {

        serviceHubNames.clear()
        serviceHubIds.clear()
        serviceHubNames.add("Select Service Hub")
        serviceHubIds.add("Select Service Hub")

        val builder = WebServiceHandler.createBuilder(
            arrayOf(
                "tech_id",
                "statusnotes",
                "client_id",
                "status",
                "reject_reason",
                "latitude",
                "longitude"
            ),
            arrayOf(
                SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, ""),
                notes,
                clientId,
                "1",
                reason,
                SharedPreferenceUtility.getInstance()
                    .get(AppConstants.PREF_LAT, ""),
                SharedPreferenceUtility.getInstance()
                    .get(AppConstants.PREF_LONG, "")
            )
        )
        val webServiceHandler = WebServiceHandler(this)
        webServiceHandler.serviceListener = object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("Reject Client", response)
                // This listener parses in the thread it is called on, without runOnUiThread, and
                // checks no status field. A reply without servicehublist throws and leaves only
                // the placeholder.
                try {
                    val jsonObject = JSONObject(response)
                    val j_arr = jsonObject.getJSONArray("servicehublist")
                    for (i in 0 until j_arr.length()) {
                        val obj = j_arr.getJSONObject(i)
                        serviceHubIds.add(obj.getString("servicehub_id"))
                        serviceHubNames.add(obj.getString("servicehub_name"))
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
        webServiceHandler.post(AppConstants.servicehub, builder, true)
    }

    /**
     * Accepts one client with status "1", the device coordinates and a local timestamp. On an OK
     * reply it rebinds and reloads the list.
     */
    private fun acceptClient(clientId: String, reason: String) {

        val timeStampFormat =
            SimpleDateFormat("MM/dd/yyyy HH:mm:ss")
        val myDate = Date()
        val currentDate = timeStampFormat.format(myDate)
        val builder = WebServiceHandler.createBuilder(
            arrayOf("tech_id", "statusnotes", "client_id", "status", "latitude", "longitude","apptype","current_date"),
            arrayOf(
                SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, ""),
                reason,
                clientId,
                "1",
                latitude.toString(),
                longitude.toString(),
                "android",
                currentDate
            )
        )
        val webServiceHandler = WebServiceHandler(this)
        webServiceHandler.serviceListener = object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("Accept Client", response)
                val context: Context = this@NewMainActivity
                (context as Activity).runOnUiThread {
                    try {
                        val jsonObject = JSONObject(response)
                        if (jsonObject.getString("status") == "OK") {

                            mAdapter!!.notifyDataSetChanged()
                            getClients()
                        } else {
                            val message = jsonObject.getString("message")
                            MyApplication.errorAlert(context, message, "Orders")
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        webServiceHandler.post(AppConstants.URL_ACCEPT_CLIENT, builder, true)
    }

    private fun rejectFullRoute(reason: String) {
        // The route rejection sends the cached lastLat and lastLong, which stay 0.0 until the
        // refresh button caches a location or one is assigned to them elsewhere.
        val builder = WebServiceHandler.createBuilder(
            arrayOf("tech_id", "statusnotes", "latitude", "longitude"),
            arrayOf(
                SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, ""),
                reason, lastLat.toString(), lastLong.toString()
            )
        )
        val webServiceHandler = WebServiceHandler(this)
        webServiceHandler.serviceListener = object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("RejectFullRoute", response)


                val context: Context = this@NewMainActivity

                (context as Activity).runOnUiThread {
                    try {
                        val jsonObject = JSONObject(response)
                        if (jsonObject.getString("status") == "OK") {
                            getClients()
                        } else {
                            val message = jsonObject.getString("message")
                            MyApplication.errorAlert(context, message, "Orders")
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        webServiceHandler.post(AppConstants.URL_REJECT_FULL_ROUTE, builder, true)
    }

    /**
     * reasonId is the end-shift reason id, sent as reject_reason. On success the location service
     * is stopped and a new instance of this screen is started.
     */
    private fun endShift(reason: String,reasonId:String) {

        val timeStampFormat =
            SimpleDateFormat("MM/dd/yyyy HH:mm:ss")
        val myDate = Date()
        val currentDate = timeStampFormat.format(myDate)
        // The notes go as statusnotes and the chosen end-shift reason id as reject_reason,
        // together with the device coordinates and local time.
        val builder = WebServiceHandler.createBuilder(
            arrayOf("tech_id", "statusnotes", "latitude", "longitude","reject_reason","apptype","current_date"),
            arrayOf(
                SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, ""),
                reason, latitude.toString(), longitude.toString(),reasonId, "android",currentDate
            )
        )
        val webServiceHandler = WebServiceHandler(this)
        webServiceHandler.serviceListener = object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("EndShift", response)
                val context: Context = this@NewMainActivity

                (context as Activity).runOnUiThread {
                    try {
                        val jsonObject = JSONObject(response)
                        if (jsonObject.getString("status") == "OK") {

                            // Stops the service only if this class started it, since serviceIntent
                            // is null otherwise.
                            if (serviceIntent != null)
                                stopService(serviceIntent)

                            findViewById<Button>(R.id.btnEndShift).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.txtAddress).text ="PRIVATE"
                            // A new instance of this screen is started on top, and this one is not
                            // finished. The companion fields carry over to the new instance.
                            startActivity(
                                Intent(
                                    context,
                                    NewMainActivity::class.java
                                )
                            )

                        } else {
                            val message = jsonObject.getString("message")
                            MyApplication.errorAlert(context, message, "End Shift")
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        webServiceHandler.post(AppConstants.URL_END_SHIFT, builder, true)
    }

    /**
     * Sends only the technician id. The start dialog stays open until an OK reply. Afterwards the
     * shift button is shown, and the helper is replaced with one for fine and coarse location.
     */
    private fun startShift(dialog: Dialog) {

        val builder = WebServiceHandler.createBuilder(
            arrayOf("tech_id"),
            arrayOf(
                SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, "")
            )
        )
        val webServiceHandler = WebServiceHandler(this)
        webServiceHandler.serviceListener = object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("startShift", response)
                val context: Context = this@NewMainActivity

                (context as Activity).runOnUiThread {
                    try {
                        val jsonObject = JSONObject(response)
                        if (jsonObject.getString("status") == "OK") {
                            dialog.dismiss()
                            findViewById<Button>(R.id.btnEndShift).visibility = View.VISIBLE
                            permissionHelper = PermissionHelper(
                                this@NewMainActivity,
                                arrayOf(
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION
                                ),
                                REQUEST_ACCESS_LOCATION
                            )
                        } else {
                            val message = jsonObject.getString("message")
                            MyApplication.errorAlert(context, message, "Start Shift")
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        webServiceHandler.post(AppConstants.URL_START_SHIFT, builder, true)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to the current helper, which then calls one of the callbacks below.
        permissionHelper?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * A partial grant counts only when fine location is the first permission granted. Example:
     * with only coarse granted, nothing starts.
     */
    override fun onIndividualPermissionGranted(grantedPermission: Array<String>?, requestCode: Int) {
        if (requestCode == REQUEST_ACCESS_LOCATION) {
            if (grantedPermission!!.size > 0 && grantedPermission[0] == Manifest.permission.ACCESS_FINE_LOCATION) {
                onPermissionGranted(requestCode)
            }
        }
    }

    override fun onPermissionGranted(requestCode: Int) {
        if (requestCode == REQUEST_ACCESS_LOCATION) {
            // Both fine and coarse location must be granted before the service is started or a
            // location is read.
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {

                // isRunning keeps a second grant from starting another service.
                if (!NewLocationService.isRunning) {
                    val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
                    // A partial wake lock keeps the CPU running with the screen off. No reference
                    // to it is kept, so its 10-minute timeout is what releases it.
                    val wakelock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "myapp:wakelock")
                    wakelock.acquire(10 * 60 * 1000L /*10 minutes*/)
                    serviceIntent = Intent(this, NewLocationService::class.java)
                    // From API 26 (O) a background app must use startForegroundService, and the
                    // service must then show its notification.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(serviceIntent)
                    } else {
                        startService(serviceIntent)
                    }
                    // Registering this activity means the service's first fix calls
                    // onFirstLocationFound, which shows the address.
                    NewLocationService.locationFound = this
                }
                getLocation()
            }
        }
    }

    override fun onPermissionDenied(requestCode: Int) {

    }

    /**
     * Shown when the system no longer displays the permission prompt, so the user has to grant
     * location from Settings.
     */
    override fun onPermissionDeniedBySystem(requestCode: Int) {
        MyApplication.errorAlert(
            this,
            "Please allow Location Permission from Settings",
            "Location Permission"
        )
    }

    override fun onFirstLocationFound(location: Location) {
        showAddress(location.latitude, location.longitude)
    }

    /**
     * Geocoder runs synchronously on the calling thread. Only the first address line of the single
     * best match is shown; with no match, or no answer from the geocoding service, the line stays
     * as it is.
     */
    private fun showAddress(latitude: Double, longitude: Double) {
        val geocoder: Geocoder
        val addresses: List<Address>?
       geocoder = Geocoder(this, Locale.getDefault())
       addresses = try {
           geocoder.getFromLocation(latitude, longitude, 1)
       } catch (e: IOException) {
           null
       }
        if (!addresses.isNullOrEmpty()) {
            val address = addresses[0].getAddressLine(0)
            findViewById<TextView>(R.id.txtAddress).text = address
        }
    }

    /**
     * Every return to this screen refetches technicians, clients and both reason lists, including
     * a return from an image picker or other activity. The drawer's Home item is marked checked
     * and the title reset each time.
     */
    override fun onResume() {
        super.onResume()
        navigationView.menu.findItem(R.id.action_home).isChecked = true
        txtTitle.text = "Home"
        gettechnicialn()
        getClients()
        getReasons()
        getEndShiftReasons()
    }

    lateinit var rejectLayout: LinearLayout
    /**
     * reasonList and reasonIDList are parallel, with "please select reason" at index 0 of both.
     * handleClick reads the id at the spinner's position.
     */
    private val reasonList = ArrayList<String>()
    private val reasonIDList = ArrayList<String>()

    /**
     * The end-shift lists are parallel and have no placeholder entry.
     */
    private val endSiftreasonList = ArrayList<String>()
    private val endSiftreasonIDList = ArrayList<String>()

    /**
     * The lists are reset at once, so until the reply arrives a reject dialog offers only the
     * placeholder.
     */
    private fun getReasons() {
        reasonList.clear()
        reasonIDList.clear()
        reasonList.add("please select reason")
        reasonIDList.add("please select reason")
        val builder = WebServiceHandler.createBuilder(
            arrayOf("user"),
            arrayOf("user")
        )
        val webServiceHandler = WebServiceHandler(this)
        webServiceHandler.serviceListener = object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("Reasons", response)
                val context: Context = this@NewMainActivity
                (context as Activity).runOnUiThread {
                    try {
                        val jsonObject = JSONObject(response)
                        if (jsonObject.getString("status") == "OK") {
                            val j_arr = jsonObject.getJSONArray("reasonlist")
                            for (i in 0 until j_arr.length()) {
                                val obj = j_arr.getJSONObject(i)
                                // Numeric ids are stored as strings, so they can share a list with
                                // the placeholder text.
                                reasonIDList.add(obj.getInt("id").toString())
                                reasonList.add(obj.getString("reason"))
                            }
                        } else {
                            MyApplication.errorAlert(context, "Couldn't get reasons", "Reasons")
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        webServiceHandler.post(AppConstants.URL_GET_REJECT_REASONS, builder, true)
    }

    /**
     * Whatever the adapter passes, this reloads both the client list and the technician list.
     */
    override fun onclicks(text: String?, position: Int, count: Int) {
        getClients()
        gettechnicialn()
    }


    /**
     * Clears all three lists before posting, so the adapter's technician list is empty until the
     * reply is parsed. The reply is handled without switching to the UI thread.
     */
    fun gettechnicialn() {
        techid.clear()
        technamelist.clear()
        techlist.clear()
        techid.add("Select Technician")
        technamelist.add("Select Technician")
        val builder = WebServiceHandler.createBuilder(
            arrayOf("tech_id"),
            arrayOf(SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, ""))
        )
        val webServiceHandler = WebServiceHandler(this)
        webServiceHandler.serviceListener = object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("Clients", response)
                try {
                    val jsonObject = JSONObject(response)
                    if (jsonObject.getString("status") == "OK") {
                        val j_arr = jsonObject.getJSONArray("technicianlist")
                        for (i in 0 until j_arr.length()) {
                            val obj = j_arr.getJSONObject(i)
                            // get() accepts a number or a string, and toString turns either into
                            // the stored value.
                            val techIdValue = obj.get("tech_id")
                            val techNameValue = obj.get("tech_name")

                            val technician = TechnicialModel(techIdValue.toString(), techNameValue.toString())
                            techlist.add(technician)
                        }
                        // The parallel lists are filled after techlist, each behind its "Select
                        // Technician" placeholder. Example: two technicians give techid of the
                        // placeholder followed by their two ids.
                        for (tech in techlist) {
                            techid.add(tech.tech_id)
                            technamelist.add(tech.getTech_name())
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
        webServiceHandler.post(AppConstants.techlist, builder, true)
    }

    /**
     * ACCEPT-only confirmation. The notes field and description are hidden, and this dialog stays
     * cancellable. The reason read from the hidden field is whatever text it holds, normally
     * empty, and goes to acceptFullRoute.
     */
    private fun showDialogs(type: Int, title: String, description: String, clientId: String) {
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val deviceWidth = size.x

        val dialog =
            Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_reject)
        dialog.window!!
            .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window!!.attributes)
        lp.width = deviceWidth - 80
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER

        dialog.window!!.attributes = lp
        dialog.findViewById<TextView>(R.id.txtTitle).apply {
            text = title
            setTextSize(20f)
        }
        val etReason = dialog.findViewById<EditText>(R.id.etReason)

        etReason.visibility = View.GONE
        dialog.findViewById<TextView>(R.id.txtDescription).visibility = View.GONE

        dialog.findViewById<Button>(R.id.btnSubmit).apply {
            text = "ACCEPT"
            setOnClickListener {
                val reason = etReason.text.toString().trim { it <= ' ' }
                dialog.dismiss()
                acceptFullRoute(reason)
            }
        }



        val btnClose = dialog.findViewById<View>(R.id.btnClose)
        btnClose.setOnClickListener {
            dialog.dismiss()
            mAdapter?.notifyDataSetChanged()
        }
        dialog.show()
    }

    /**
     * Set from every client list reply. A value of 1 makes handleClick refuse to end the shift
     * without notes.
     */
    private var ENDSHIFTNOTESREQUIRED: Int = 0
    /**
     * Unlike getReasons, no placeholder is added here, so the first real reason is preselected in
     * the end-shift spinner.
     */
    private fun getEndShiftReasons() {
        endSiftreasonList.clear()
        endSiftreasonIDList.clear()
        val builder = WebServiceHandler.createBuilder(
            arrayOf("user"),
            arrayOf("user")
        )
        val webServiceHandler = WebServiceHandler(this)
        webServiceHandler.serviceListener = object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("Reasons", response)
                val context: Context = this@NewMainActivity
                (context as Activity).runOnUiThread {
                    try {
                        val jsonObject = JSONObject(response)
                        if (jsonObject.getString("status") == "OK") {
                            val j_arr = jsonObject.getJSONArray("reasonlist")
                            for (i in 0 until j_arr.length()) {
                                val obj = j_arr.getJSONObject(i)
                                endSiftreasonIDList.add(obj.getInt("id").toString())
                                endSiftreasonList.add(obj.getString("reason"))
                            }
                        } else {
                            MyApplication.errorAlert(context, "Couldn't get reasons", "Reasons")
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        webServiceHandler.post(AppConstants.endshift_reject_reasons, builder, true)
    }

    /**
     * The adapter reports a row checkbox change. type true adds the client id and false removes
     * one matching id. The bar is shown if any status 5 row in the adapter's list is selected.
     */
    override fun onGetList(type: Boolean, position: Int, clientsArrayList: ArrayList<Clients>?) {
        val clients = clientsArrayList?.get(position)!!
        if (type) {
            checklist.add(clients.getClientId())
        } else {
            checklist.remove(clients.getClientId())
        }

        for (clients in clientsArrayList!!) {
            if (clients.status == "5") {
                if (clients.selected) {
                    linHandling.visibility = View.VISIBLE
                }

            }

        }

        // Once no ids remain, the bar is hidden and select-all unchecked. If it was checked, that
        // fires its listener, which deselects every status 5 row.
        if (checklist.size == 0) {
            linHandling.visibility = View.GONE
            btnSelect.isChecked = false
        }
    }

    /**
     * Views of the most recently opened showDialogs dialog. onImagePicked writes to them, so
     * reading them before any such dialog throws UninitializedPropertyAccessException.
     */
    lateinit var txtFileName: TextView
    lateinit var layoutSelected: RelativeLayout
    lateinit var imgDelete: ImageView

    var openFile = false
    /**
     * Until a client reply sets them, the gallery flag is 1, which selects ImagePicker.
     * Service-hub swipes stay hidden because that flag is 1, and the rejection photo section stays
     * hidden because rejectionimageicon is 0.
     */
    var galleryaccessinapp = 1
    var hideservicehubswipeinapp = 1
    /**
     * Each pick appends to both lists, which each new dialog empties, and what was picked in the
     * dialog is uploaded by its rejectClient.
     */
    var myImageList = ArrayList<String>()
    var myImagePathList = ArrayList<String>()
    var imgPath = ""

    var rejectionimageicon = 0

    /**
     * An empty path leaves the lists untouched but still blanks the file name. Example:
     * "/a/b/x.jpg" adds "x.jpg" to myImageList and the full path to myImagePathList. Only the
     * newest name is shown, though every picked path is uploaded.
     */
    override fun onImagePicked(bitmap: Bitmap?, imagePath: String?) {
        txtFileName.text = ""
        if (!TextUtils.isEmpty(imagePath)) {
            imgPath = imagePath!!

            val imgName = imagePath.substring(imagePath.lastIndexOf("/") + 1)
            myImageList.add(imgName)
            myImagePathList.add(imgPath)
            if (myImageList.size > 0) {
                val stringBuilder: StringBuilder = StringBuilder()
                for (x in myImageList) {
                    stringBuilder.append(x + "\n")
                }
                txtFileName.text = "$imgName"
                layoutSelected.visibility = View.VISIBLE
            } else {
                txtFileName.text = imgName
                layoutSelected.visibility = View.VISIBLE
            }
        }
    }


    /**
     * Notes are trimmed of spaces and control characters. Types 1 and 3 refuse empty notes. Each
     * early return keeps the dialog open for another try, and the dialog is dismissed only after a
     * request is posted.
     */
    private fun handleClick(etReason: EditText, type: Int, spinnerReason: Spinner, clientId: String, dialog: Dialog) {
        val reason = etReason.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(reason) && (type == 1 || type == 3)) {
            Toast.makeText(this, "Please write your explanation", Toast.LENGTH_SHORT).show()
        } else {
            when (type) {
                1 -> rejectFullRoute(reason)
                2 -> acceptFullRoute("")
                3 -> {
                    // Position 0 maps to the placeholder id, so the client cannot be rejected
                    // without choosing a real reason.
                    if (reasonIDList[spinnerReason.selectedItemPosition] == "please select reason") {
                        Toast.makeText(this, "please select any  reason", Toast.LENGTH_SHORT).show()
                        return
                    }
                    rejectLayout.visibility = View.VISIBLE
                    rejectClient(clientId, reason, reasonIDList[spinnerReason.selectedItemPosition])
                }
                4 -> acceptClient(clientId, reason)
                5 -> {
                    // No reason is selected while the list hasn't come or failed to.
                    if (spinnerReason.selectedItemPosition < 0 || endSiftreasonIDList[spinnerReason.selectedItemPosition] == "please select reason") {
                        Toast.makeText(this, "please select any  reason", Toast.LENGTH_SHORT).show()
                        return
                    }
                    // This checks the untrimmed text, while endShift receives the trimmed notes.
                    if (ENDSHIFTNOTESREQUIRED == 1 && etReason.text.toString().length == 0) {
                        Toast.makeText(this, "Please Enter notes", Toast.LENGTH_LONG).show()
                        return
                    }
                    endShift(reason, endSiftreasonIDList[spinnerReason.selectedItemPosition])
                }
            }
            dialog.dismiss()
        }
    }

    /**
     * Companion fields outlive a single instance. endShift starts a new instance of this screen,
     * which sees the same service intent and cached coordinates.
     */
    companion object {
        var serviceIntent: Intent? = null
        var lastLat = 0.0
        var lastLong = 0.0

        /**
         * Forwards to the instance's handleClick, so submit rules live in one place. The view
         * argument is not passed on.
         */
        fun handleClick(text: EditText, type: Int, activity: NewMainActivity, spinner: Spinner, clientId: String, dialog: Dialog, view: View) {
            activity.handleClick(text, type, spinner, clientId, dialog)
        }
    }

    /**
     * The Handler is created on the calling thread, which is the UI thread when rejectClient calls
     * it. The counting thread posts its bar and percentage updates through it. The dialog can be
     * cancelled, which leaves the thread counting.
     */
    fun showProgressDialog(activity: Activity?, msg: String?) {
        handler = Handler()
        progressDialog = Dialog(activity!!)
        progressDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        progressDialog!!.setCancelable(true)
        progressDialog!!.setContentView(R.layout.dialog)
        progressbars = progressDialog!!.findViewById<ProgressBar>(R.id.progress_horizontal)
        val txtProgress: TextView = progressDialog!!.findViewById(R.id.value123)

        // Counts the progress up to 100 in steps of 200 ms
        Thread {
            // Adds 1 every 200 ms until progressStatus reaches 100. Starting from 1, that takes
            // about 99 steps, roughly 20 seconds, unless rejectClient sets 100 first.
            while (progressStatus < 100) {
                progressStatus += 1
                try {
                    Thread.sleep(200)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                // Each update reads progressStatus when it runs, so the bar can show a later value
                // than the one the loop just wrote.
                handler!!.post {
                    progressbars!!.progress = progressStatus
                    txtProgress.text = progressStatus.toString() + "%"
                }
            }
        }.start()
        progressDialog!!.show()
        val window = progressDialog!!.window
        // The size is set after show so the window is full width and only as tall as its content.
        window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }



    /**
     * Either fine or coarse location is enough to continue. With neither, it returns without
     * touching the fields.
     */
    fun getLocation() {
        // Check permission
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // A new client is taken on every call, and the cached last location is read from it. A
        // null location leaves latitude and longitude unchanged.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        val locationTask: Task<Location>
        // Get last location
        locationTask = fusedLocationClient!!.lastLocation
        locationTask.addOnSuccessListener { location -> // Check if location is not null
            if (location != null) {
                latitude = location.latitude
                longitude = location.longitude
                Log.d(
                    "Tag for new ytest", "lat long new for test " + latitude + ", laonggg " +
                            "" + longitude + " "
                )
            }
        }
    }


    fun delete() {
        var m_list: ArrayList<File> = ArrayList<File>()

        var path: String
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            val newFolder =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            // The folder is read with a lower-case "l" before "LTC PHLEBIO", unlike the path below
            // API 30.
            val targetDirector = File(newFolder.toString() + "/lLTC PHLEBIO/")
            m_list.clear()
            if (targetDirector.isDirectory) {
                val listFiles: Array<File> = targetDirector.listFiles()
                Log.e("aaaaz", "sizeeeee :" + listFiles!!.size)
                // Every file in the folder is deleted. The "Not_Found" check only decides what
                // goes into m_list, and one toast is shown per file.
                for (file in listFiles) {
                    path = file.getPath()
                    if (!path.contains("Not_Found")) {
                        m_list.add(file)
                    }
                    if (file.exists()) {
                        file.delete()
                        val scanFile = arrayOf(file.path)
                        // The media scan after deletion lets the media store drop its entry for
                        // the removed file.
                        MediaScannerConnection.scanFile(applicationContext,scanFile,null,object :MediaScannerConnection.OnScanCompletedListener{
                            override fun onScanCompleted(path:String?,uri:Uri?){
                                Log.d("onScanCompleted","" + uri?.path)
                            }

                        })

                        Toast.makeText(this, "File deleted.", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this, "File not exists", Toast.LENGTH_SHORT).show()
                    }
                }

            }
        }else {
            // Below API 30, the folder's files are only listed and collected into m_list, and
            // nothing is deleted.
            val targetDirector: String =
                Environment.getExternalStorageDirectory().toString() + "/LTC PHLEBIO/"
            val targetDirectors = File(targetDirector)
            m_list.clear()
            if (targetDirectors.isDirectory) {
                val listFiles = targetDirectors.listFiles()
                Log.e("bbbbz", "sizeeeee :" + listFiles.size)
                for (file in listFiles) {
                    path = file.getPath()
                    if (!path.contains("Not_Found")) {
                        m_list.add(file)
                    }


                }
            }
        }

    }
}
