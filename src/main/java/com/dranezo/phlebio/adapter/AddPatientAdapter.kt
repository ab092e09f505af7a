/*
 * Runs a RecyclerView form in which each row edits one PatientModel in mData. The fields are
 * patient, date of birth, insurance, tubes, dx codes, provider, locality, notes and an attachment.
 * onBindViewHolder fills a row from its model and attaches listeners that write edits back into
 * the model. Search dialogs are kept in the shared dialog field and host child adapters, which
 * call back through the interfaces this class implements; those callbacks rewrite the row's JSON
 * strings and usually call notifyDataSetChanged. Insurance, dx code and provider lists are fetched
 * over the network, and their responses refill shared fields on the UI thread, so mContext must be
 * an Activity.
 */
package com.dranezo.phlebio.adapter

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.os.Build
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Display
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.MultiAutoCompleteTextView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.dranezo.phlebio.R
import com.dranezo.phlebio.activity.FileSelectionActivity2
import com.dranezo.phlebio.application.AppConstants
import com.dranezo.phlebio.helper.ImagePicker2
import com.dranezo.phlebio.helper.PatientModel
import com.dranezo.phlebio.helper.SharedPreferenceUtility
import com.dranezo.phlebio.interfaces.IMyPatientHandler
import com.dranezo.phlebio.model.AddPatientData
import com.dranezo.phlebio.model.TubeData
import com.dranezo.phlebio.model.TubeeModel
import com.dranezo.phlebio.model.dex.DxcodeItem
import com.dranezo.phlebio.model.dex.ProviderItem
import com.dranezo.phlebio.service.WebServiceHandler
import com.dranezo.phlebio.service.WebServiceListener

import java.io.File
import java.util.Calendar
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

/**
 * mData is a plain constructor parameter that init copies into the private field of the same name.
 * mPatientData supplies the patient search, tubeData is the tube catalogue, mHandler receives
 * add-patient and remove-row requests, and clientId is posted with the provider request. Child
 * adapters, ImagePicker2 and FileSelectionActivity2 report back through the interface methods
 * below.
 */
class AddPatientAdapter(

    private val mContext: Context, mData: ArrayList<PatientModel>,private var mPatientData: ArrayList<AddPatientData>, private var tubeData: ArrayList<TubeData>,
    private val mHandler: IMyPatientHandler,val clientId: String


) : RecyclerView.Adapter<AddPatientAdapter.AddPatientAdapterViewHolder>(),ImagePicker2.Picker, TestPatientAdapter.Clicks,InsuranceSearchAdapter.ItemClicks,InsuranceSearchAdapter2.ItemClicks,PatientSearchAdapter.ItemClicks,FileSelectionActivity2.FilePicker , TudeCollectedPatientAdapter.DeleteClicks, TubrSearchAdapter.ItemClicks,DexSearchAdapter.ItemClicks,DexAdapter.DeleteClickss,CheckLabAdapter.CheckClicks{
    /**
     * Set by swapData. A value of 0 disables and greys the date of birth field. Any other value
     * enables it but keeps it non-focusable, so the date picker opened by a click is the only way
     * to change it.
     */
    var dobStatus = 0
    var datepicker: DatePickerDialog? = null
    /**
     * Holds the search dialog opened most recently, because each *Dialogs method overwrites it.
     * itemclick, dexitemclick, itemsclick and seconitemclick dismiss it, so they must not run
     * before any dialog is opened; reading an unset lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialog: Dialog
    /**
     * Starts as the same list object as tubeData. It is reset to tubeData on each bind and when
     * the tube dialog opens, and the filter replaces it with the matching subset. itemclick reads
     * the chosen tube from it by index.
     */
    var secondtubeData = tubeData

    private var mData = ArrayList<PatientModel>()
    lateinit var mtubeAdapter: TudeCollectedPatientAdapter
    /**
     * Serialises the per-row JSON strings tubeModelsItems and dexname, and parses labTestList.
     */
    val gson: Gson = GsonBuilder().create()
    /**
     * Handed to each TestPatientAdapter created at bind time. For rows with a name, setdata then
     * replaces it with the row's own parsed tubes.
     */
    var tubeModellist = ArrayList<TubeeModel>()
    /**
     * Filled only by the getDex and getSearchDex responses, and cleared when each request starts,
     * so it stays empty until a response arrives. The dx search dialog shows it, and dexitemclick
     * indexes into it.
     */
    private var dexNameData = ArrayList<DxcodeItem>()
    /**
     * Parallel to providerIdData: index 0 of both is the "select provider" placeholder, and
     * spinner index i maps to providerIdData[i]. The model's provider_name field stores the id,
     * not the name.
     */
    private var providerNameData = ArrayList<String>()
    lateinit var normalAdapter: TudeCollectedPatientAdapter
    private var providerData = ArrayList<ProviderItem>()
    private var providerIdData = ArrayList<String>()
    private var dexValueData = ArrayList<String>()

    /**
     * Index 0 is a placeholder. The locality listener stores the selected text, and the bind
     * restores the selection by matching that text.
     */
    var localities = arrayOf("Select Locality", "Left Arm", "Left Hand", "Left Wrist", "Right Arm", "Right Hand", "Right Wrist","OTHER")
    /**
     * Both lists are cleared before each pick, so each holds at most the latest path or file name.
     */
    var myImagePathList: ArrayList<String> = ArrayList()
    var myImageList: ArrayList<String> = ArrayList()
    var tubeNameList = ArrayList<String>()
    var collected_tubeNameList = ArrayList<String>()
    var dexList = ArrayList<DxcodeItem>()
    var selectedTubeNameList = ArrayList<TubeData>()
    /**
     * Path of the most recent image or file picked, for any row.
     */
    var imgPath = ""
    /**
     * Set by swapData. Shown as plain text in linNormal when typevalue is "1" and
     * apphidelabtestincollectscreen is not 1.
     */
    var fullltubeStr = ""
    var fulllabtestStr = ""
    /**
     * Id of the patient chosen most recently in any row. oneclick embeds it in every tube entry of
     * ttub.
     */
    var pid = ""
    /**
     * "1" switches the bind to the collect-screen layout; any other value leaves that block out.
     */
    var typevalue = ""
    /**
     * Passed through to ImagePicker2 before the picker starts. Both camera branches set the same
     * fields.
     */
    var galleryaccessinapp = 1
    var labtestrequired = 1
    /**
     * Insurance ids looked up from the chosen names by seconitemclick and itemsclick. They are
     * kept here and not written to the row.
     */
    var secon_no = ""
    var primary_no = ""



    /**
     * Visibility flags set by swapData. A value of 1 hides the related views and any other value
     * shows them.
     */
    var hidepatientdxcodeinapp =1
    var hidepatientproviderinapp =1
    var hidepatientinsuranceinapp =1
    var apphidereqincollectscreen =1
    var apphidereturnvisitincollectscreen =1
    var apphidelabtestincollectscreen =1
    /**
     * Unset until the first bind. After each bind they point at the fields of the row bound last.
     */
    lateinit var et_primaryIsurance_main: EditText
    lateinit var et_secondaryIsurance_main: EditText
    /**
     * Parallel to insuranceNUmbeList: the name and the id of one insurance share an index. Both
     * are filled by get_inaurnacelist.
     */
    private val insuranceList = ArrayList<String>()
    private var strArray = ArrayList<String>()
    private val insuranceNUmbeList = ArrayList<String>()
    lateinit var mSearchAdapter: TubrSearchAdapter
    lateinit var mDexSearchAdapter: DexSearchAdapter
    /**
     * Tube names in tubeData order. firstsearchlist is the unfiltered source, and secondSearchlist
     * is the filtered list the tube dialog shows.
     */
    var firstsearchlist = ArrayList<String>()
    var dexfirstsearchlist = ArrayList<String>()
    var secondSearchlist = ArrayList<String>()
    /**
     * Both start as the very list passed in as mPatientData. Each keystroke in the patient filter
     * replaces secondPatientSearchlist with a new list, so firstPatientSearchlist keeps every
     * patient.
     */
    var firstPatientSearchlist = mPatientData
    var secondPatientSearchlist = mPatientData
    /**
     * secondInsuranceSearchlist is the filtered view of firstSearchlist, which holds all insurance
     * names from the latest response.
     */
    var secondInsuranceSearchlist = ArrayList<String>()
    var firstSearchlist = ArrayList<String>()
    var dexsecondSearchlist = ArrayList<String>()
    lateinit var patientSearchAdapter: PatientSearchAdapter
    lateinit var mAdapter: TestPatientAdapter
    lateinit var mdexAdapter: DexAdapter
    lateinit var mtubeSearchAdapter: TubeSearchAdapter
    private var insuranceSearchAdapter: InsuranceSearchAdapter? = null
    private var insuranceSearchAdapter2: InsuranceSearchAdapter2? = null


    /**
     * Caches every row view of row_add_patients2 once, at creation. spinnerDraw is the tube-drawn
     * field, autoCompleteTextView the dx code field, removeLayout the attachment bar and
     * removeFileButton its delete icon.
     */
    class AddPatientAdapterViewHolder( itemView: View) : RecyclerView.ViewHolder(itemView) {
        var patientName: EditText
        var tvReqlabTest: TextView
        var labtestNormal: TextView
        var tubetestNormal: TextView
        var view1: View
        var linInsurnce: LinearLayout
        var tvii: TextView
        var et_req: EditText
        var rec_labs: RecyclerView
        var checkbtn: CheckBox
        var recitem: RecyclerView
        var rec_dex: RecyclerView
        var et_notes: EditText
        var rec_collectedrecitem: RecyclerView
        var etPatientId: EditText
        var patientDob: EditText
        var dex_searchView: EditText
        var et_primaryIsurance: EditText
        var et_primaryIsuranceNumber: EditText
        var et_secondaryIsuranceNumber: EditText
        var et_secondaryIsurance: EditText
        var spinnerLocality: Spinner
        var spinnerDraw: MultiAutoCompleteTextView
        var addPatientButton: TextView
        var removeFileButton: ImageView
        var selectFileName: TextView
        var removeButton: Button
        var imageCamer: ImageView
        var imageFile: ImageView
        var removeLayout: RelativeLayout
        var autoCompleteTextView: MultiAutoCompleteTextView
        var spinner_provider: Spinner
        var searchView: EditText
        var linCollected: LinearLayout
        var linNormal: LinearLayout




        init {
            patientName = itemView.findViewById(R.id.etPatientName)
            tvReqlabTest = itemView.findViewById(R.id.tvReqlabTest)
            labtestNormal = itemView.findViewById(R.id.labtestNormal)
            tubetestNormal = itemView.findViewById(R.id.tubetestNormal)
            view1 = itemView.findViewById(R.id.view1)
            linInsurnce = itemView.findViewById(R.id.linInsurnce)
            tvii = itemView.findViewById(R.id.tvii)
            et_req = itemView.findViewById(R.id.et_req)
            rec_labs = itemView.findViewById(R.id.rec_labs)
            checkbtn = itemView.findViewById(R.id.checkbtn)
            recitem = itemView.findViewById(R.id.recitem)
            rec_dex = itemView.findViewById(R.id.rec_dex)
            et_notes = itemView.findViewById(R.id.et_notes)
            rec_collectedrecitem = itemView.findViewById(R.id.rec_collected)
            etPatientId = itemView.findViewById(R.id.etPatientId)
            patientDob = itemView.findViewById(R.id.et_DateBirth)
            dex_searchView = itemView.findViewById(R.id.dex_searchView)
            et_primaryIsurance = itemView.findViewById(R.id.et_primaryIsurance)
            et_primaryIsuranceNumber = itemView.findViewById(R.id.et_primaryIsuranceNumber)
            et_secondaryIsuranceNumber = itemView.findViewById(R.id.et_secondaryIsuranceNumber)
            et_secondaryIsurance = itemView.findViewById(R.id.et_secondaryIsurance)
            spinnerLocality = itemView.findViewById(R.id.spinnerLocality)
            spinnerDraw = itemView.findViewById(R.id.etTubeDrawn)
            addPatientButton = itemView.findViewById(R.id.tvAddPatient)
            removeFileButton = itemView.findViewById(R.id.imgDelete)
            selectFileName = itemView.findViewById(R.id.txtFileName)
            removeButton = itemView.findViewById(R.id.btnRemoveRow)
            imageCamer = itemView.findViewById(R.id.imgCamera)
            imageFile = itemView.findViewById(R.id.imgFile)
            removeLayout = itemView.findViewById(R.id.layoutSelected)
            autoCompleteTextView = itemView.findViewById(R.id.et_DXCodes)
            spinner_provider = itemView.findViewById(R.id.spinner_provider)
            searchView = itemView.findViewById(R.id.searchView)
            linCollected = itemView.findViewById(R.id.linCollected)
            linNormal = itemView.findViewById(R.id.linNormal)


        }
    }

    /**
     * The constructor parameter shadows the field, so the list object passed in becomes mData.
     */
    init {
        this.mData = mData
    }

    /**
     * Exposes the live list object, so callers see every edit the listeners have written.
     */
    val data: ArrayList<PatientModel>
        get() = mData

    /**
     * Inflates without attaching to the parent, as RecyclerView requires. All rows share one
     * layout.
     */
    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): AddPatientAdapterViewHolder {
        val layoutInflater = LayoutInflater.from(group.context)
        val rowItem = layoutInflater.inflate(R.layout.row_add_patients2, group, false)
        return AddPatientAdapterViewHolder(rowItem)
    }

    /**
     * Each bind issues three asynchronous requests: insurance list, dx codes and providers. The
     * text watchers and the locality listener write to the row their holder shows when they fire;
     * the other listeners set here capture the bind-time position as their index into mData.
     */
    override fun onBindViewHolder(holder: AddPatientAdapterViewHolder, position: Int) {

        // Clears the insurance lists at once and refills them only when the response arrives. An
        // insurance dialog opened in between shows fewer names or none.
        get_inaurnacelist()
        // Rebuilds the tube name lists from tubeData in catalogue order. The tube filter relies on
        // firstsearchlist and tubeData sharing indices.
        tubeNameList.clear()
        secondSearchlist.clear()
        firstsearchlist.clear()
        secondtubeData = tubeData
        secondtubeData.forEach {
            tubeNameList.add(it.tubeName)
            secondSearchlist.add(it.tubeName)
            firstsearchlist.add(it.tubeName)
        }



       setMultiAutoComplete(holder,position)

        // labtestrequired 1 shows the required-lab label, and any other value removes it.
        if (labtestrequired == 1){
            holder!!.tvReqlabTest.visibility = View.VISIBLE
        }else{
            holder!!.tvReqlabTest.visibility = View.GONE
        }
        Log.e("tassssss", "sssss" + dobStatus)

        // Disabled rows also ignore clicks, so the calendar cannot open.
        if (dobStatus == 0) {
            holder!!.patientDob.isFocusable= false
            holder!!.patientDob.isClickable= false
            holder!!.patientDob.isEnabled= false
            holder!!.patientDob.setTextColor(R.color.colorStatus)
            holder!!.patientDob.background = mContext.resources.getDrawable(R.drawable.blurboxshape,null)

        }else{
            // Enabled but not focusable: no typing is possible, and the click listener set below
            // opens the calendar.
            holder!!.patientDob.isEnabled= true
            holder!!.patientDob.background = mContext.resources.getDrawable(R.drawable.blackboxshape,null)
         holder.patientDob.isFocusable= false
         holder.patientDob.isClickable= false

        }


        // Flag 1 removes the whole insurance block.
        if (hidepatientinsuranceinapp ==1){
            holder!!.linInsurnce.visibility = View.GONE
        }else{
            holder!!.linInsurnce.visibility = View.VISIBLE
        }

        // Flag 1 removes both the dx search field and the chip list.
        if (hidepatientdxcodeinapp ==1){
            holder!!.dex_searchView.visibility = View.GONE
            holder!!.rec_dex.visibility = View.GONE
        }else{
            holder!!.dex_searchView.visibility = View.VISIBLE
            holder!!.rec_dex.visibility = View.VISIBLE
        }

        // Flag 1 removes the provider spinner.
        if (hidepatientproviderinapp ==1){
            holder!!.spinner_provider.visibility = View.GONE
        }else{
            holder!!.spinner_provider.visibility = View.VISIBLE
        }




        // itemsclick and seconitemclick write the chosen insurance name into these fields. Each
        // row's insurance click points them at its own field before opening the dialog.
        et_primaryIsurance_main = holder.et_primaryIsurance
        et_secondaryIsurance_main = holder.et_secondaryIsurance

        // A new locality adapter is built on each bind. The restore further down selects the
        // stored value in it.
        val localityAdapter = ArrayAdapter(mContext, R.layout.customspinner, R.id.spinnertext, localities)

        localityAdapter.setDropDownViewResource(R.layout.spinner_item)
        //Setting the ArrayAdapter data on the Spinner
        holder.spinnerLocality.adapter = localityAdapter
        holder.recitem.setLayoutManager(LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false))
        // The child adapters are created anew on every bind and kept in single fields. Later
        // callbacks update whichever ones were created by the most recent bind, and then rebind
        // every row so that each row shows its own lists again.
        mAdapter = TestPatientAdapter(mContext, tubeModellist, position)
        // Fresh lists on every bind. itemclick later appends to collected_tubeNameList, so it acts
        // on the lists of the latest bind.
        collected_tubeNameList = ArrayList()
        dexList = ArrayList()
        holder.rec_collectedrecitem.setLayoutManager(GridLayoutManager(mContext, 2))
        mtubeAdapter = TudeCollectedPatientAdapter(mContext, collected_tubeNameList, position)
        holder!!.recitem!!.adapter = mAdapter
        holder!!.rec_collectedrecitem!!.adapter = mtubeAdapter
        mAdapter.obclicks(this)
        mtubeAdapter.deleteclicks(this)


        holder.rec_dex.setLayoutManager(LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false))

        mdexAdapter = DexAdapter(mContext, dexList, position)
        holder!!.rec_dex!!.adapter = mdexAdapter
        mdexAdapter!!.deleteclicks(this)

// Refetches the dx code list with this fixed query on every bind. The response replaces
// dexNameData for all rows.
getDex("42")
        // Rebuilds the provider lists down to the placeholder right away. The response fills this
        // holder's spinner only if the holder still shows this position.
        get_providerlist(holder,position)



        // Opens the primary insurance dialog for this row; itemsclick writes the chosen name back.
        holder!!.et_primaryIsurance.setOnClickListener {
            et_primaryIsurance_main = holder.et_primaryIsurance
            insuranceSearchLabDialogs(position)
        }
        // Opens the secondary insurance dialog; seconitemclick writes the chosen name back.
        holder.et_secondaryIsurance.setOnClickListener {
            et_secondaryIsurance_main = holder.et_secondaryIsurance
            insuranceSearchLabDialogs2(position)
        }
        // Stores the provider id at the selected index, so index 0 stores the placeholder text. It
        // writes to the bind-time position, not to adapterPosition.
        holder!!.spinner_provider.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                mData[position].provider_name= providerIdData[i].toString()

            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {

            }
        })
        // Only rows with a stored name restore their values. Other rows only hide the attachment
        // bar.
        if (!mData[position].name.equals("")){
            holder.patientName.setText(mData[position].name)
            holder.patientDob.setText(mData[position].dob)


            // Local lists that stay empty when the stored JSON string is empty.
            var theList = ArrayList<TubeeModel>()
            var dexList = ArrayList<DxcodeItem>()

            val lastItems = mData[position].tubeModelsItems
            val dexitems = mData[position].dexname

            // An empty string means no tubes yet; otherwise the string is a JSON array of
            // TubeeModel.
            if (!mData[position].tubeModelsItems.equals("")){

                theList = gson.fromJson(lastItems, object : TypeToken<ArrayList<TubeeModel>>() {}.type)
            }
            if (!mData[position].dexname.equals("")){
                dexList = gson.fromJson(dexitems, object : TypeToken<ArrayList<DxcodeItem>>() {}.type)


            }
            holder.et_primaryIsurance.setText(mData[position].patient_insurance_primary)
            holder.et_primaryIsuranceNumber.setText(mData[position].patient_insurance_primary_id)
            holder.et_secondaryIsurance.setText(mData[position].patient_insurance_secondary)
            holder.et_secondaryIsuranceNumber.setText(mData[position].patient_insurance_secondary_id)

            // A trailing comma is added, the separator CommaTokenizer uses in this field.
            holder.spinnerDraw.setText(mData[position].tubtext+",")
            holder.selectFileName.setText(mData[position].fname)
            // The attachment bar is shown only when an image or file path is stored for the row.
            if (!mData[position].image.equals("")){
                holder!!.removeLayout.visibility = View.VISIBLE
            }
            // Selects the locality whose text equals the stored value. With no match the spinner
            // keeps its default, index 0.
            localities.forEachIndexed { index, s ->
                if (s.equals(mData[position].locaLITY)) {
                    holder.spinnerLocality.setSelection(index)

                }
            }
            dexNameData.forEachIndexed { index, s ->
                if (s.equals(mData[position].dexname)) {
                    holder.autoCompleteTextView.setText(dexNameData[index].text)

                }
            }
            // At this point get_providerlist has just reset the lists to the placeholder, so this
            // loop can match only index 0. The response handler repeats the match with the full
            // list.
            providerNameData.forEachIndexed { index, s ->
                if (providerIdData.get(index).equals(mData[position].provider_name)) {
                    holder.spinner_provider.setSelection(index)

                }
            }

            // The chip names come from the parsed tube list in the same order. deleteclick relies
            // on that order to remove one entry from both lists.
            theList.forEach {
                collected_tubeNameList.add(it.pname)
            }



            // Loads the row's stored lists into the child adapters created earlier in this bind.
            mAdapter.setdata(theList,position)
            mdexAdapter.setdata(dexList,position)
            mtubeAdapter.setdata(collected_tubeNameList,position)
        }
        else {
            holder!!.removeLayout.visibility = View.GONE
        }


        holder.autoCompleteTextView.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, pos, id ->
                mData[position].dexname= dexNameData[pos].toString()

            }
        // Opens the tube search dialog for this row.
        holder!!.searchView.setOnClickListener {
            showSearchLabDialogs(position)
        }

        holder!!.dex_searchView.setOnClickListener {
            dexSearchLabDialogs(position)
        }




        holder!!.patientName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {}
        })
      // The calendar writes into the field, and the date watcher below copies the text into the
      // row's model.
      holder!!.patientDob.setOnClickListener { calender(holder!!.patientDob) }
        // Clicking the name opens the patient search. patientitemclick then fills the fields and
        // the model.
        holder!!.patientName.setOnClickListener { patientSearchLabDialogs(holder, position) }
        holder.patientDob.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                // Empty text is not stored, so clearing the field keeps the last stored date.
                if (s.toString() != "") {
                    mData[holder.adapterPosition].dob=s.toString()
                }

            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        holder!!.spinnerDraw.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {}
        })
        holder!!.selectFileName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {}
        })
        holder.et_primaryIsuranceNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Only non-empty text is stored. Typing "12" and then deleting both characters
                // leaves "1" stored, because the last change that still had text carried "1".
                if (s.isNotEmpty()) {
                    mData[holder.adapterPosition].patient_insurance_primary_id=s.toString()
                }

            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        holder.et_secondaryIsuranceNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Same rule as the primary number: emptying the field keeps the last non-empty
                // value.
                if (s.isNotEmpty()) {
                    mData[holder.adapterPosition].patient_insurance_secondary_id=s.toString()
                }

            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        if (holder!!.spinnerLocality != null) {
            holder!!.spinnerLocality.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, index: Int, id: Long) {
                    // Reads the selected text instead of the index, so choosing index 0 stores
                    // "Select Locality". A holder already recycled shows no row and stores nothing.
                    if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                        mData[holder.adapterPosition].locaLITY= holder.spinnerLocality.getSelectedItem().toString()
                    }

                }
            })
        }
        // Hands the patient list, this holder and the bind-time position to the screen's handler.
        holder!!.addPatientButton.setOnClickListener {
            if (mHandler != null) {
                mHandler.addNewPatent(mPatientData, holder, position)

            }
        }

        // Rows can be removed only while more than one exists, so the list never becomes empty
        // through this button.
        holder!!.removeButton.setOnClickListener {
            if (mData.size > 1) {
                if (mHandler != null) {
                    mHandler.removeRow(position)
                }
            }
        }

        // Only hides the bar. The stored image and fname stay in the row's model.
        holder!!.removeFileButton.setOnClickListener {
            holder!!.removeLayout.visibility = View.GONE

        }
        // ImagePicker2 is handed the row's views, its position and this adapter through static
        // fields before it starts. onImagePicked receives them back and updates that row.
        holder!!.imageCamer.setOnClickListener {
            if (galleryaccessinapp == 1) {
                ImagePicker2.relativeLayout = holder!!.removeLayout
                ImagePicker2.textView = holder!!.selectFileName
                ImagePicker2.imageView = holder!!.removeFileButton
                ImagePicker2.poss = position
                ImagePicker2.picker = this
                ImagePicker2.galleryaccessinapp =  galleryaccessinapp
                this.mContext.startActivity(Intent(this.mContext, ImagePicker2::class.java))
            }else{
                ImagePicker2.relativeLayout = holder!!.removeLayout
                ImagePicker2.textView = holder!!.selectFileName
                ImagePicker2.imageView = holder!!.removeFileButton
                ImagePicker2.poss = position
                ImagePicker2.picker = this
                ImagePicker2.galleryaccessinapp =  galleryaccessinapp
                this.mContext.startActivity(Intent(this.mContext, ImagePicker2::class.java))
            }


        }

        // Registers this adapter, the row's views and its position with FileSelectionActivity2,
        // then starts it with filter "file". onFilesSelected receives the result.
        holder!!.imageFile.setOnClickListener {

            FileSelectionActivity2.setOnFilePickListener(this, holder!!.removeLayout,
                holder!!.selectFileName,holder!!.removeFileButton,position)

            this.mContext.startActivity(Intent(this.mContext, FileSelectionActivity2::class.java).putExtra("filter", "file"))
        }

        // The collected layout is the default. The collect-screen block below may swap it for
        // linNormal.
        holder.linCollected.visibility=View.VISIBLE
        // Collect-screen mode: the notes and req watchers, the lab checklist and the locked
        // patient name exist only here.
        if(typevalue.equals("1")){
            if (apphidelabtestincollectscreen ==1){
                holder!!.linCollected.visibility = View.VISIBLE
                holder!!.linNormal.visibility = View.GONE

            }else{
                holder!!.tubetestNormal.text=fullltubeStr
                holder!!.labtestNormal.text=fulllabtestStr
                holder!!.linNormal.visibility = View.VISIBLE
                holder!!.linCollected.visibility = View.GONE
            }

            // Only non-empty notes are stored, so emptying the field keeps the previous note.
            holder.et_notes.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                    if (s.isNotEmpty()) {
                        mData[holder.adapterPosition].note= s.toString()
                    }

                }

                override fun afterTextChanged(s: Editable) {

                }
            })
            // The same non-empty rule applies to req.
            holder.et_req.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                    if (s.isNotEmpty()) {
                        mData[holder.adapterPosition].req= s.toString()
                    }

                }

                override fun afterTextChanged(s: Editable) {

                }
            })




            // Flag 1 hides the req field; the value stored earlier stays in the model.
            if (apphidereqincollectscreen ==1){
                holder!!.et_req.visibility = View.GONE
            }else{
                holder!!.et_req.visibility = View.VISIBLE
            }
            if (apphidereturnvisitincollectscreen ==1){
                holder!!.checkbtn.visibility  = View.GONE
                holder!!.view1.visibility  = View.GONE

            }else{
                holder!!.checkbtn.visibility  = View.VISIBLE
                holder!!.view1.visibility  = View.VISIBLE
            }
            // In collect mode the lab list starts hidden, and checkbtn reveals it. Only the camera
            // can attach, and any bar left from the earlier restore is hidden.
            holder!!.rec_labs.visibility=View.GONE
            holder!!.et_notes.visibility=View.VISIBLE
            holder!!.imageFile.visibility=View.GONE
            holder!!.imageCamer.visibility=View.VISIBLE
            holder!!.removeLayout.visibility=View.GONE
            holder!!.addPatientButton.visibility=View.GONE
            // The patient can't be changed in collect mode; the name field takes no clicks, so the
            // search does not open.
            holder!!.patientName.isClickable=false
            holder!!. patientName.isEnabled=false
            holder!!.patientName.isFocusable=false
            holder.et_primaryIsurance.isFocusable=true
            holder.et_primaryIsuranceNumber.isFocusable=true
            holder.et_secondaryIsurance.isFocusable=true
            holder.et_secondaryIsuranceNumber.isFocusable=true


            // labTestList holds a JSON array of TubeData. Gson returns null for empty input, and then
            // the lab checklist is not built.
            val items: ArrayList<TubeData>? = gson!!.fromJson(mData[position].labTestList, object : TypeToken<ArrayList<TubeData>>() {}.type)
            if (items != null) {
                // The ticks this row holds show again when it is bound anew.
                val ticked = mData[position].checkedList.orEmpty().split(",")
                // checkedList has the form ",3,7", which split turns into ["", "3", "7"], so tubes
                // with id 3 and 7 are ticked. An empty or null string ticks none.
                items.forEach { it.setCheck("${it.tubeId}" in ticked) }
                holder!!.rec_labs.setLayoutManager(LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false))
                val checkLabAdapter = CheckLabAdapter(mContext, items, position)
                holder!!.rec_labs.adapter = checkLabAdapter
                checkLabAdapter!!.checkclicks(this)
                // Shows or hides the checklist and its label together.
                holder.checkbtn.setOnCheckedChangeListener { buttonView, isChecked ->
                    if(isChecked){
                        holder!!.rec_labs.visibility=View.VISIBLE
                        holder!!.tvii.visibility=View.VISIBLE
                    }else{
                        holder!!.rec_labs.visibility=View.GONE
                        holder!!.tvii.visibility=View.GONE
                    }
                }
            }
        }
    }
    /**
     * One row per PatientModel in mData.
     */
    override fun getItemCount(): Int {
        return mData!!.size
    }

    /**
     * Keeps the default id, since no stable ids are declared here.
     */
    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }



    /**
     * The progress dialog opens and closes in the same call on the main thread, around a rebuild
     * of the tube name lists. The drawn-tube field then suggests names from tubeNameList once one
     * character is typed.
     */
    fun setMultiAutoComplete(holder: AddPatientAdapterViewHolder, position: Int){
        val dialog = ProgressDialog(mContext)
        dialog.setMessage("please wait...")
        dialog.show()
        tubeNameList.clear()
        secondSearchlist.clear()
        firstsearchlist.clear()
        secondtubeData = tubeData
        secondtubeData.forEach {
            tubeNameList.add(it.tubeName)
            secondSearchlist.add(it.tubeName)
            firstsearchlist.add(it.tubeName)
        }
        // Splits the field on commas, so each tube name is completed on its own.
        holder.spinnerDraw!!.setTokenizer(MultiAutoCompleteTextView.CommaTokenizer())

        holder.spinnerDraw!!.setThreshold(1)
        holder.spinnerDraw!!.setAdapter(TubeSearchAdapter(mContext,R.layout.auto_item,tubeNameList))
        dialog.dismiss()
    }

    /**
     * Opens a spinner-style picker set to today. The listener writes month/day/year, adding 1 to
     * the 0-based month with no zero padding, for example 1/5/ and then the year for the 5th of
     * the first month.
     */
    fun calender(editText: EditText) {
        // Only today's date seeds the picker; any date already in the field is not parsed.
        val cldr = Calendar.getInstance()
        val day = cldr[Calendar.DAY_OF_MONTH]
        val month = cldr[Calendar.MONTH]
        val year = cldr[Calendar.YEAR]
        // date picker dialog
        datepicker = DatePickerDialog(mContext,R.style.MySpinnerDatePickerStyle ,DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->

            editText.setText("${monthOfYear + 1}/${dayOfMonth}/${year}")
        }, year, month, day)

        datepicker!!.datePicker.spinnersShown = true  // show the date picker in spinner mode
        datepicker!!.show()
    }

    /**
     * Lists the patient names from mPatientData in a single-choice dialog. A pick fills the row's
     * fields, copies the patient's values into the model and updates pid.
     */
    fun showDialog(holder: AddPatientAdapterViewHolder, position: Int){
        val builderSingle = AlertDialog.Builder(mContext)
        builderSingle.setTitle("Select Patient-")
        Log.e("patient name", "" + mPatientData.size)
        val arrayAdapter = ArrayAdapter<String>(mContext,android.R.layout.select_dialog_singlechoice)
        mPatientData.forEach {
            Log.e("patient name",it.patient_name)
            arrayAdapter.add(it.patient_name)
        }
        builderSingle.setNegativeButton(
            "cancel"
        ) { dialog, which -> dialog.dismiss() }
        // which indexes mPatientData directly, since this dialog's list is built from it
        // unfiltered and in order.
        builderSingle.setAdapter(arrayAdapter,
            DialogInterface.OnClickListener { dialog, which ->
                holder.patientName.setText(mPatientData[which].patient_name)
                holder.patientDob.setText(mPatientData[which].patient_dob)
                holder.etPatientId.setText(mPatientData[which].patient_id)
                holder.et_primaryIsurance.setText(mPatientData[which].patient_insurance_primary)
                holder.et_primaryIsuranceNumber.setText(mPatientData[which].patient_insurance_primary_id)
                holder.et_secondaryIsurance.setText(mPatientData[which].patient_insurance_secondary)
                holder.et_secondaryIsuranceNumber.setText(mPatientData[which].patient_insurance_secondary_id)
                mData[position].pid=mPatientData[which].patient_id
                mData[position].name=mPatientData[which].patient_name
                mData[position].patient_insurance_primary=mPatientData[which].patient_insurance_primary
                mData[position].patient_insurance_primary_id=mPatientData[which].patient_insurance_primary_id
                mData[position].patient_insurance_secondary=mPatientData[which].patient_insurance_secondary
                mData[position].patient_insurance_secondary_id=mPatientData[which].patient_insurance_secondary_id
                mData[position].dob=mPatientData[which].patient_dob
                pid= mPatientData[which].patient_id
            })
        builderSingle.show()
    }

    /**
     * Opens the patient search dialog. PatientSearchAdapter receives this holder, the position and
     * the dialog, and hands them to patientitemclick when a patient is chosen.
     */
    private fun patientSearchLabDialogs(
        holder: AddPatientAdapterViewHolder,
        position: Int) {
        val display: Display = (mContext as Activity).windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val deviceWidth = size.x
        // Overwrites the shared dialog field, although patientitemclick dismisses the instance it
        // is given.
        dialog = Dialog(mContext)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_new_spinner)
        val lp: WindowManager.LayoutParams = WindowManager.LayoutParams()

        lp.copyFrom(dialog.window!!.attributes)


        // The dialog is 80 pixels narrower than the display; on a 1080-pixel screen it is 1000
        // wide.
        lp.width = deviceWidth - 80
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT

        lp.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER


        dialog.window!!.attributes = lp
        val searchableSpinner: EditText = dialog.findViewById(R.id.newspinner)
        val recline: RecyclerView = dialog.findViewById(R.id.recline)

        recline.layoutManager = LinearLayoutManager(mContext)
        val iv_cancel: ImageView = dialog.findViewById(R.id.iv_cancel)
        iv_cancel.setOnClickListener {
            dialog.dismiss()

        }

        // The dialog starts with the full mPatientData list.
        patientSearchAdapter = PatientSearchAdapter(mContext,mPatientData,position,holder,dialog)
        recline.adapter = patientSearchAdapter
        patientSearchAdapter!!.patientclicks(this)
        searchableSpinner.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Case-insensitive substring match on the patient name, using the default locale.
                // An empty query matches every name, and a new adapter is built for each
                // keystroke.
                var query: CharSequence = s.toString().lowercase(Locale.getDefault())
                secondPatientSearchlist= ArrayList()
                for (i in firstPatientSearchlist.indices) {
                    val text = firstPatientSearchlist[i].patient_name.toString().lowercase(Locale.getDefault())

                    if (text.toString().contains(query)) {
                        secondPatientSearchlist.add(firstPatientSearchlist[i])
                    }
                }
                recline.layoutManager = LinearLayoutManager(mContext)
                patientSearchAdapter = PatientSearchAdapter(mContext,secondPatientSearchlist,position,holder,dialog)
                recline.adapter = patientSearchAdapter
                patientSearchAdapter!!.patientclicks(this@AddPatientAdapter)

            }

            override fun afterTextChanged(s: Editable) {}
        })


        dialog.show()
    }

    /**
     * The list passed in is the one the dialog showed, possibly filtered, so which indexes that
     * list and not mPatientData.
     */
    override fun patientitemclick(list: ArrayList<AddPatientData>, which:Int, position: Int,holder: AddPatientAdapterViewHolder, dialog:Dialog) {
        holder.patientName.setText(list!![which].patient_name)
        holder.patientDob.setText(list!![which].patient_dob)
        holder.etPatientId.setText(list!![which].patient_id)
        holder.et_primaryIsurance.setText(list!![which].patient_insurance_primary)
        holder.et_primaryIsuranceNumber.setText(list!![which].patient_insurance_primary_id)
        // Secondary insurance fields are overwritten only when the chosen patient has values;
        // otherwise the field keeps its text.
        if (list!![which].patient_insurance_secondary_id!=null){
            holder.et_secondaryIsuranceNumber.setText(list!![which].patient_insurance_secondary_id)

        }
        if (list!![which].patient_insurance_secondary!=null){
            holder.et_secondaryIsurance.setText(list!![which].patient_insurance_secondary)

        }
        // Copies the chosen patient into the row's model so the values survive rebinding. pid also
        // records the patient for later tube entries.
        mData[position].pid=list!![which].patient_id
        mData[position].name=list!![which].patient_name
        mData[position].patient_insurance_primary=list!![which].patient_insurance_primary
        mData[position].patient_insurance_primary_id=list!![which].patient_insurance_primary_id
        mData[position].patient_insurance_secondary=list!![which].patient_insurance_secondary
        // When the chosen patient's secondary id is null, the stored secondary id becomes an empty
        // string.
        if (list!![which].patient_insurance_secondary_id!=null){
            holder.et_secondaryIsuranceNumber.setText(list!![which].patient_insurance_secondary_id)

        }else{
            mData[position].patient_insurance_secondary_id=""
        }
        mData[position].dob=list!![which].patient_dob
        pid= list!![which].patient_id
        dialog.dismiss()
    }



    /**
     * Replaces the data, the patient and tube lists, and every setting flag, then rebinds all
     * rows. mDatanew must not be null, because the !! throws NullPointerException.
     */
    fun swapData(mDatanew: ArrayList<PatientModel>?,patientsArray:ArrayList<AddPatientData>, tubeDataArrayList:ArrayList<TubeData>,
                 Recyc:RecyclerView,type:String,galleryaccessinapps:Int,labtestrequired:Int,hidepatientdxcodeinapp:Int,hidepatientproviderinapp:Int,
                 hidepatientinsuranceinapp:Int,apphidereqincollectscreen:Int,apphidereturnvisitincollectscreen:Int,apphidelabtestincollectscreen:Int, strArray:ArrayList<String>,fullltubeStr: String,fulllabtestStr: String,dobStatus: Int) {
        // The adapter now edits the list object passed in, so changes show in the caller's list.
        mData = mDatanew!!
        mPatientData = patientsArray
        tubeData = tubeDataArrayList
        typevalue = type
        galleryaccessinapp = galleryaccessinapps
        this.labtestrequired = labtestrequired

        this.hidepatientdxcodeinapp = hidepatientdxcodeinapp
        this.hidepatientproviderinapp = hidepatientproviderinapp
        this.hidepatientinsuranceinapp = hidepatientinsuranceinapp
        this.apphidereqincollectscreen = apphidereqincollectscreen
        this.apphidereturnvisitincollectscreen = apphidereturnvisitincollectscreen
        this.apphidelabtestincollectscreen = apphidelabtestincollectscreen
        this.strArray = strArray
        this.fullltubeStr = fullltubeStr
        this.fulllabtestStr = fulllabtestStr
        this.dobStatus = dobStatus
        Log.e("tasssssssss", "ppppp" + dobStatus)
        Log.e("tasssssssss", "pppppsss" + this.dobStatus)
        // Every visible row is rebound, and each bind posts its three network requests again.
        notifyDataSetChanged()
    }

    /**
     * ImagePicker2 calls this with the views and position stored before it started. A null or
     * empty path changes nothing.
     */
    override fun onImagePicked(
        bitmap: Bitmap?,
        imagePath: String?,
        relativeLayout: RelativeLayout,
        textView: TextView,
        img: ImageView,
        poss: Int

    ) {
        // The picked path is stored as image, and the text after the last slash as fname;
        // "/a/b/c.jpg" gives "c.jpg".
        if (!TextUtils.isEmpty(imagePath)) {
            myImageList.clear()
            myImagePathList.clear()
            imgPath = imagePath!!
            // With no slash, lastIndexOf returns -1, so the whole path becomes the file name.
            val lastSlashIndex = imagePath.lastIndexOf("/")
            val filename = imagePath.substring(lastSlashIndex + 1)
            myImageList.add(imgPath)
            relativeLayout.visibility = View.VISIBLE
            mData[poss].image= imgPath
            mData[poss].fname= filename
            myImagePathList.add(filename)
            textView.text = filename
            if (myImageList.size > 0) {
                val builder = StringBuilder()
                for (s in myImageList) {
                    builder.append(
                        """
                    $s
                    
                    """.trimIndent()
                    )
                }
            }
        }
    }

    /**
     * Only the first selected file is used. A null list gives an empty path, which changes nothing
     * in the row.
     */
    override fun onFilesSelected(
        resultFileList: ArrayList<File>?,
        relativeLayout: RelativeLayout,
        textView: TextView,imageView: ImageView,
        pos: Int
    ) {
        // On a non-null list, get(0) needs at least one file; an empty list throws
        // IndexOutOfBoundsException.
        imgPath= resultFileList?.get(0)?.path ?: ""

        // The lists are cleared before the empty-path check, so an empty result still wipes the
        // previous entries.
        myImageList.clear()
        myImagePathList.clear()
        if (!TextUtils.isEmpty(imgPath)) {
            val lastSlashIndex = imgPath.lastIndexOf("/")
            val filename = imgPath.substring(lastSlashIndex + 1)
            myImageList.add(imgPath)
            myImagePathList.add(filename)
            relativeLayout.visibility = View.VISIBLE
            mData[pos].image= imgPath
            mData[pos].fname= filename
            textView.text = filename
            if (myImageList.size > 0) {
                val builder = StringBuilder()
                for (s in myImageList) {
                    builder.append(
                        """
                    $s
                    
                    """.trimIndent()
                    )
                }
            }
        }
    }
   /**
    * Called by TestPatientAdapter with the row's tube list. It rebuilds tubtext, ttub and the
    * stored JSON from that list.
    */
   override fun oneclick(list:ArrayList<TubeeModel>,posd: Int) {
        var tname = ""
        var ttdata = ""
       list.forEach {
           tname +=  it.pname+ "_"+it.qty
           ttdata =  ttdata+"@"+pid+ "_"+it.tid+"_"+it.qty
       }
       // Each entry adds "@pid_tid_qty", and substring drops the first "@"; with pid 9 and tubes 4
       // (qty 2) and 5 (qty 1), ttub is "9_4_2@9_5_1". tname joins pname_qty with no separator,
       // giving "A_2B_1". The list must not be empty, since substring(1) of "" throws.
       mData[posd].ttub=ttdata.substring(1)
        mData[posd].tubtext= tname
       val tubeItems = gson.toJson(list)
       mData[posd].tubeModelsItems= tubeItems
    }

    /**
     * Sets the quantity on each tube whose tubeName equals pname, stores the list as JSON, then
     * reloads the tube adapter and rebinds every row.
     */
    override fun copyclick(list:ArrayList<TubeeModel>,position: Int,copytext:String,pname: String) {

        list.forEach {
            if (it.tubeName.equals(pname)){
                it.qty=copytext
            }

            // Re-serialised on each pass, so the value stored is the one written after the last
            // item. An empty list leaves the stored JSON as it was.
            val tubeItems = gson.toJson(list)
            mData[position].tubeModelsItems= tubeItems
        }
        // mAdapter is the tube adapter from the latest bind, and the rebind reloads each row's own
        // adapter.
        mAdapter.setdata(list,position)
        notifyDataSetChanged()
    }




    /**
     * Posts the dx query with the tech id from shared preferences and returns dexNameData right
     * away. That is the same list object, still empty at return and filled later on the UI thread.
     */
    fun getDex(quary:String): ArrayList<DxcodeItem> {
        dexNameData.clear()
        dexValueData.clear()
        // Keys and values pair up by index: tech_id, then search.
        val formBuilder = WebServiceHandler.createBuilder(
            arrayOf(
                "tech_id",
                "search",
            ), arrayOf(
                SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, ""),
                quary

            )
        )
        val serviceHandler = WebServiceHandler(mContext)
        serviceHandler.serviceListener = object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("Clients", response)
                // The cast throws ClassCastException unless mContext is an Activity; the parsing
                // then runs on its UI thread.
                val activity = mContext as Activity
                activity.runOnUiThread {
                    dexNameData.clear()
                    dexValueData.clear()
                    try {
                        val jsonObject = JSONObject(response)
                        // Any other status leaves the lists empty, as cleared above.
                        if (jsonObject.getString("status") == "OK") {
                            val jsonArray = jsonObject.getJSONArray("dxcode")
                            for (i in 0 until jsonArray.length()) {
                                val jsonObject = jsonArray.getJSONObject(i)
                                val value=jsonObject["value"].toString()
                                val text: Spanned
                                // Html.fromHtml turns the HTML text of each code into plain text;
                                // the flag form is used from API 24 on.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    text =
                                        Html.fromHtml(jsonObject["text"].toString(), Html.FROM_HTML_MODE_COMPACT)                                }
                                else {
                                    text =
                                        Html.fromHtml(jsonObject["text"].toString())

                                }
                                // Each item pairs the plain text with its value, and dexValueData
                                // holds the value at the same index.
                                dexNameData.add(DxcodeItem(text.toString(),value.toString()))
                                dexfirstsearchlist.add(text.toString())
                                dexsecondSearchlist.add(text.toString())
                                dexValueData.add(value)

                            }

                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        }
      serviceHandler.post(AppConstants.URL_dexlist, formBuilder, true)
  // Callers that keep this return value see the response entries only once they are added.
  return dexNameData

    }

    /**
     * Resets the provider lists to the placeholder, posts the client id and, on an "OK" response,
     * builds a spinner adapter for this holder. It then selects the entry whose id matches the
     * row's provider_name.
     */
    fun get_providerlist(holder: AddPatientAdapterViewHolder, position: Int) {
        providerNameData.clear()
        providerIdData.clear()
        // Both lists start with the placeholder, so spinner index 0 always has a matching id
        // entry.
        providerNameData.add("select provider")
        providerIdData.add("select provider")

        val formBuilder = WebServiceHandler.createBuilder(
            arrayOf(
                "client_id",
            ), arrayOf(
              clientId

            )
        )
        val serviceHandler = WebServiceHandler(mContext)
        serviceHandler.serviceListener = object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("Clients", response)
                val activity = mContext as Activity
                activity.runOnUiThread {
                    // A holder bound again since this request shows another row now; the request of
                    // that bind fills it.
                    if (holder.adapterPosition != position) return@runOnUiThread
                    try {
                        val jsonObject = JSONObject(response)
                        // On another status the lists keep only the placeholder and the spinner
                        // keeps its old adapter.
                        if (jsonObject.getString("status") == "OK") {
                            providerNameData.clear()
                            providerIdData.clear()
                            providerNameData.add("select provider")
                            providerIdData.add("select provider")
                            val jsonArray = jsonObject.getJSONArray("providerdata")
                            for (i in 0 until jsonArray.length()) {
                                val jsonObject = jsonArray.getJSONObject(i)
                                val providerId=jsonObject["provider_id"].toString()
                                val providerName=jsonObject["provider_name"].toString()
                                providerNameData.add(providerName.toString())
                                providerIdData.add(providerId)

                            }

                            // The adapter gets a copy, so a later clear of providerNameData by
                            // another bind does not empty this spinner.
                            val providerAdapter = ArrayAdapter(mContext, R.layout.customspinner, R.id.spinnertext, ArrayList(providerNameData))

                            providerAdapter.setDropDownViewResource(R.layout.spinner_item)
                            //Setting the ArrayAdapter data on the Spinner
                            holder.spinner_provider.adapter = providerAdapter
                            // Restores the saved provider for this row; with no match the
                            // placeholder stays selected.
                            providerNameData.forEachIndexed { index, s ->
                                if (providerIdData.get(index).equals(mData[position].provider_name)) {
                                    holder.spinner_provider.setSelection(index)

                                }
                            }

                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        serviceHandler.post(AppConstants.URL_providerlist, formBuilder, true)

    }


    /**
     * Opens the tube search dialog. The full list is shown first, and each keystroke filters names
     * and tubeData entries in step. TubrSearchAdapter calls itemclick with the index into the list
     * it shows.
     */
    private fun showSearchLabDialogs(position: Int) {
        val display: Display = (mContext as Activity).windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val deviceWidth = size.x
        dialog = Dialog(mContext)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_new_spinner)
        val lp: WindowManager.LayoutParams = WindowManager.LayoutParams()

        lp.copyFrom(dialog.window!!.attributes)


        lp.width = deviceWidth - 80
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT

        lp.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER


        dialog.window!!.attributes = lp
        val searchableSpinner: EditText = dialog.findViewById(R.id.newspinner)
        val recline: RecyclerView = dialog.findViewById(R.id.recline)
        val iv_cancel: ImageView = dialog.findViewById(R.id.iv_cancel)
        iv_cancel.setOnClickListener {
            dialog.dismiss()

        }

        recline.layoutManager = LinearLayoutManager(mContext)

            // secondtubeData is reset to the full catalogue so that unfiltered indices match
            // tubeNameList.
            secondtubeData = tubeData
            mSearchAdapter = TubrSearchAdapter(mContext,tubeNameList,position)
            recline.adapter = mSearchAdapter
        mSearchAdapter.deleteclicks(this)

        searchableSpinner.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                var query: CharSequence = s.toString().lowercase(Locale.getDefault())
                secondSearchlist= ArrayList()
                secondtubeData = ArrayList()
                // Case-insensitive substring match. With tubes [Red, Blue, Gold], query "l" keeps
                // Blue and Gold, so secondtubeData becomes [tubeData[1], tubeData[2]] and picking
                // index 0 adds Blue.
                for (i in firstsearchlist.indices) {
                    val text = firstsearchlist[i].toString().lowercase(Locale.getDefault())

                    if (text.toString().contains(query)) {
                        secondSearchlist.add(firstsearchlist[i].toString())
                        // Taken from tubeData at the same index i, so firstsearchlist must match
                        // tubeData's order; the bind builds it from tubeData in order.
                        secondtubeData.add(tubeData[i])
                    }
                }
                recline.layoutManager = LinearLayoutManager(mContext)
                mSearchAdapter = TubrSearchAdapter(mContext,secondSearchlist,position)
                recline.adapter = mSearchAdapter
                mSearchAdapter.deleteclicks(this@AddPatientAdapter)

            }

            override fun afterTextChanged(s: Editable) {}
        })


        dialog.show()
    }
    /**
     * Opens the dx code dialog on the current dexNameData. A new server search runs only when the
     * keyboard's search or done action fires, or Enter is pressed, not on each keystroke.
     */
    private fun dexSearchLabDialogs(position: Int) {
        val display: Display = (mContext as Activity).windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val deviceWidth = size.x
        dialog = Dialog(mContext)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_new_spinner)
        val lp: WindowManager.LayoutParams = WindowManager.LayoutParams()

        lp.copyFrom(dialog.window!!.attributes)


        lp.width = deviceWidth - 80
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT

        lp.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER
        val iv_cancel: ImageView = dialog.findViewById(R.id.iv_cancel)

        dialog.window!!.attributes = lp
        iv_cancel.setOnClickListener {
            dialog.dismiss()

        }
        val searchableSpinner: EditText = dialog.findViewById(R.id.newspinner)
        val recline: RecyclerView = dialog.findViewById(R.id.recline)

        recline.layoutManager = LinearLayoutManager(mContext)

        // The dialog's adapter holds the dexNameData object itself, so the clear that getSearchDex
        // makes shows here once the list refreshes.
        mDexSearchAdapter = DexSearchAdapter(mContext,dexNameData,position)
        recline.adapter = mDexSearchAdapter
        mDexSearchAdapter.deleteclicks(this)

        // Returning true consumes the action; other actions fall through to the default handling.
        searchableSpinner.setOnEditorActionListener { v, actionId, event ->
            if ((actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        event?.action == KeyEvent.ACTION_DOWN &&
                        event.keyCode == KeyEvent.KEYCODE_ENTER))
            {
                val quary = searchableSpinner.text.toString()
                // getSearchDex returns the same list object, so this assignment keeps dexNameData
                // unchanged. The response rebuilds the dialog's adapter.
                dexNameData = getSearchDex(quary,recline,position)

                true
            } else {
                false
            }
        }
        dialog.show()
    }

    /**
     * Called from the tube search dialog. tubeIndex indexes secondtubeData, which pairs up with
     * the list the dialog shows, filtered or not. The tube is appended to the row's JSON list and
     * to the chip names, tubtext gains ",name" and ttub is set to this single tube id. The closing
     * notifyDataSetChanged rebinds every row, so each bind's network requests run again.
     */
    override fun itemclick(list: ArrayList<String>, tubeIndex: Int, position: Int) {

        var  theList=ArrayList<TubeeModel>()
        // Dismisses the tube dialog stored in the shared field before the row is updated.
        dialog.dismiss()

        // Parses the row's stored tubes, or starts empty, then appends the chosen one.
        val lastItems= mData[position].tubeModelsItems
        if (!mData[position].tubeModelsItems.equals("")){
            theList = gson.fromJson(lastItems, object : TypeToken<ArrayList<TubeeModel>>() {}.type)
        }

        // Appends to the chip list from the latest bind, which may belong to another row. The
        // rebind below rebuilds every row's chips from its JSON.
        collected_tubeNameList.add(secondtubeData[tubeIndex]!!.tubeName)

        theList.add(TubeeModel("","",secondtubeData[tubeIndex]!!.tubeId.toString(),
            secondtubeData[tubeIndex]!!.tubeName,"",""))
        val tubeItems = gson.toJson(theList)
        mData[position].tubeModelsItems= tubeItems

        // Starting from an empty tubtext, adding Red gives ",Red", which the bind shows as
        // ",Red,".
        mData[position].tubtext= mData[position].tubtext+","+secondtubeData[tubeIndex]!!.tubeName
        // ttub holds only the tube just added, replacing earlier ids until oneclick rebuilds it.
        mData[position].ttub= secondtubeData[tubeIndex]!!.tubeId.toString()
        mAdapter.obclicks(this)
        mAdapter.setdata(theList,position)
        mtubeAdapter.setdata(collected_tubeNameList,position)
        mtubeAdapter.deleteclicks(this)

        // Rebinding every row also resends all three requests per bound row.
        notifyDataSetChanged()

    }

    /**
     * position is the chip index and positions the row. The chip is removed from the adapter's
     * list and the same index from the stored JSON. tubtext and ttub are not changed here.
     */
    override fun deleteclick(list: ArrayList<String>, position: Int, positions: Int) {
        // Removing at an index past the end throws IndexOutOfBoundsException, so the chip list and
        // the stored JSON must have the same length and order.
        list.removeAt(position)
        mtubeAdapter.setdata(list,positions)

        var  theList=ArrayList<TubeeModel>()
        val lastItems= mData[positions].tubeModelsItems
        if (!mData[positions].tubeModelsItems.equals("")){
            theList = gson.fromJson(lastItems, object : TypeToken<ArrayList<TubeeModel>>() {}.type)
        }
        // Relies on the chip order matching the JSON order, which the bind sets up by building the
        // chips from the JSON.
        theList.removeAt(position)
        val tubeItems = gson.toJson(theList)
        mData[positions].tubeModelsItems= tubeItems
        mAdapter.obclicks(this)
        mAdapter.setdata(theList ,positions)
        notifyDataSetChanged()
    }

    /**
     * Appends the code chosen in the dx dialog to the row's JSON list of DxcodeItem and rebinds
     * every row. Choosing the same code twice stores it twice.
     */
    override fun dexitemclick(list: ArrayList<DxcodeItem>, position: Int, positions: Int) {

        var  dexitems=ArrayList<DxcodeItem>()
        dialog.dismiss()
        // Read from dexNameData, not from list; the dialog's adapter shows that same object, so
        // the indices line up.
        val chosenItem= dexNameData[position]

        if (!mData[positions].dexname.equals("")){
            dexitems = gson.fromJson(mData[positions].dexname, object : TypeToken<ArrayList<DxcodeItem>>() {}.type)
        }

        // The row keeps its own copy in dexname, so later clears of dexNameData do not remove
        // saved codes.
        dexitems.add(chosenItem!!)

        val dexItemsJson = gson.toJson(dexitems)
        mData[positions].dexname
        mData[positions].dexname= dexItemsJson
        mdexAdapter.setdata(dexitems,positions)
        mdexAdapter.deleteclicks(this)
        notifyDataSetChanged()



    }

    /**
     * Removes the chip at position from the DexAdapter's list and the same index from the row's
     * stored JSON, then rebinds.
     */
    override fun Dexdeleteclick(list: ArrayList<DxcodeItem>, position: Int, positions: Int) {

        list.removeAt(position)

        var  theList=ArrayList<DxcodeItem>()
        mData[positions].dexname
        if (!mData[positions].dexname.equals("")){
            theList = gson.fromJson(mData[positions].dexname, object : TypeToken<ArrayList<DxcodeItem>>() {}.type)
        }
        // An empty stored dexname gives an empty list here, and removeAt then throws; the chip
        // list and the stored JSON must stay the same length.
        theList.removeAt(position)
        val dexItemsJson = gson.toJson(theList)
        mData[positions].dexname= dexItemsJson
        mdexAdapter.deleteclicks(this)
        mdexAdapter.setdata(theList,positions)
        notifyDataSetChanged()

    }
    /**
     * Same request and parsing as getDex, but with the user's query. On an "OK" response it also
     * puts a new adapter on the dialog list, so results replace what the dialog shows.
     */
    fun getSearchDex(quary:String,recline:RecyclerView,position: Int): ArrayList<DxcodeItem> {
        dexNameData.clear()
        dexValueData.clear()
        val formBuilder = WebServiceHandler.createBuilder(
            arrayOf(
                "tech_id",
                "search",
            ), arrayOf(
                SharedPreferenceUtility.getInstance().get(AppConstants.PREF_USER_ID, ""),
                quary

            )
        )
        val serviceHandler = WebServiceHandler(mContext)
        serviceHandler.serviceListener = object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("Clients", response)
                val activity = mContext as Activity
                activity.runOnUiThread {
                    dexNameData.clear()
                    dexValueData.clear()
                    try {
                        val jsonObject = JSONObject(response)
                        if (jsonObject.getString("status") == "OK") {
                            val jsonArray = jsonObject.getJSONArray("dxcode")
                            for (i in 0 until jsonArray.length()) {
                                val jsonObject = jsonArray.getJSONObject(i)
                                val value=jsonObject["value"].toString()
                                val text: Spanned
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    text =
                                        Html.fromHtml(jsonObject["text"].toString(), Html.FROM_HTML_MODE_COMPACT)                                }
                                else {
                                    text =
                                        Html.fromHtml(jsonObject["text"].toString())

                                }
                                dexNameData.add(DxcodeItem(text.toString(),value.toString()))
                                dexfirstsearchlist.add(text.toString())
                                dexsecondSearchlist.add(text.toString())
                                dexValueData.add(value)

                            }


                            // recline belongs to the dialog that started the search; if that
                            // dialog is closed, the update reaches no visible view.
                            recline.layoutManager = LinearLayoutManager(mContext)

                            mDexSearchAdapter = DexSearchAdapter(mContext,dexNameData,position)
                            recline.adapter = mDexSearchAdapter
                            mDexSearchAdapter.deleteclicks(this@AddPatientAdapter)

                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        serviceHandler.post(AppConstants.URL_dexlist, formBuilder, true)
        // Empty at return; the caller gets the same object that the response fills.
        return dexNameData

    }

    /**
     * Stores the changed tube list as JSON without rebinding. An empty list skips the loop, so the
     * stored value stays unchanged.
     */
    override fun spinnerclickclick(list: ArrayList<TubeeModel>, position: Int, positions: Int) {

        list.forEach {
            val tubeItems = gson.toJson(list)
            mData[positions].tubeModelsItems= tubeItems
        }
    }
    /**
     * Posts the insurance request and, on an "OK" response, fills the name and id lists in
     * parallel. Another status leaves them empty after the clear at the start.
     */
    fun get_inaurnacelist() {
        insuranceList.clear()
        insuranceNUmbeList.clear()
        firstSearchlist.clear()
        secondInsuranceSearchlist.clear()

        val formBuilder = WebServiceHandler.createBuilder(
            arrayOf(
                "tech_id",
            ), arrayOf(
                ""
            )
        )
        val serviceHandler = WebServiceHandler(mContext)
        serviceHandler.serviceListener = object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("Clients", response)
                val activity = mContext as Activity
                activity.runOnUiThread {

                    try {
                        val jsonObject = JSONObject(response)
                        // The lists are cleared again here because several binds may have posted
                        // requests; each response replaces what the previous one added.
                        if (jsonObject.getString("status") == "OK") {
                            insuranceList.clear()
                            insuranceNUmbeList.clear()
                            firstSearchlist.clear()
                            secondInsuranceSearchlist.clear()
                            val jsonArray = jsonObject.getJSONArray("insurancelist")
                            // Each entry adds its name to the three name lists and its id to
                            // insuranceNUmbeList at the same index.
                            for (i in 0 until jsonArray.length()) {
                                val jsonObject = jsonArray.getJSONObject(i)
                                val insuranceId=jsonObject["insurance_id"].toString()
                                val insuranceName=jsonObject["insurance_name"].toString()
                                insuranceList.add(insuranceName.toString())
                                firstSearchlist.add(insuranceName.toString())
                                secondInsuranceSearchlist.add(insuranceName.toString())
                                insuranceNUmbeList.add(insuranceId)
                            }

                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        serviceHandler.post(AppConstants.URL_insurancelist, formBuilder, true)
    }
    /**
     * Opens the primary insurance dialog with every loaded name. InsuranceSearchAdapter calls
     * itemsclick with the index into the list it shows.
     */
    private fun insuranceSearchLabDialogs(positions: Int) {
        val display: Display = (mContext as Activity).windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val deviceWidth = size.x
        dialog = Dialog(mContext)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_new_spinner)
        val lp: WindowManager.LayoutParams = WindowManager.LayoutParams()

        lp.copyFrom(dialog.window!!.attributes)


        lp.width = deviceWidth - 80
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT

        lp.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER
        val iv_cancel: ImageView = dialog.findViewById(R.id.iv_cancel)

        dialog.window!!.attributes = lp
        iv_cancel.setOnClickListener {
            dialog.dismiss()

        }
        val searchableSpinner: EditText = dialog.findViewById(R.id.newspinner)
        val recline: RecyclerView = dialog.findViewById(R.id.recline)

        recline.layoutManager = LinearLayoutManager(mContext)

            // Shows insuranceList itself, so a response that arrives while the dialog is open
            // changes the backing list under it.
            insuranceSearchAdapter = InsuranceSearchAdapter(mContext,insuranceList,positions)
            recline.adapter = insuranceSearchAdapter
            insuranceSearchAdapter!!.deleteclicks(this)

        searchableSpinner.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // An empty query is skipped, so clearing the box keeps the last filtered list on
                // screen.
                if (s.toString() != "") {
                    var query: CharSequence = s.toString().lowercase(Locale.getDefault())
                    secondInsuranceSearchlist= ArrayList()
                    for (i in firstSearchlist.indices) {
                        val text = firstSearchlist[i].toString().lowercase(Locale.getDefault())

                        if (text.toString().contains(query)) {
                            secondInsuranceSearchlist.add(firstSearchlist[i].toString())
                        }
                    }
                    recline.layoutManager = LinearLayoutManager(mContext)
                    insuranceSearchAdapter = InsuranceSearchAdapter(mContext,secondInsuranceSearchlist,positions)
                    recline.adapter = insuranceSearchAdapter
                    insuranceSearchAdapter!!.deleteclicks(this@AddPatientAdapter)
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        dialog.show()
    }
    /**
     * Mirror of the primary dialog, using InsuranceSearchAdapter2, whose clicks arrive at
     * seconitemclick.
     */
    private fun insuranceSearchLabDialogs2(positions: Int) {
        val display: Display = (mContext as Activity).windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val deviceWidth = size.x
        dialog = Dialog(mContext)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_new_spinner)
        val lp: WindowManager.LayoutParams = WindowManager.LayoutParams()

        lp.copyFrom(dialog.window!!.attributes)


        lp.width = deviceWidth - 80
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT

        lp.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER
        val iv_cancel: ImageView = dialog.findViewById(R.id.iv_cancel)

        dialog.window!!.attributes = lp
        iv_cancel.setOnClickListener {
            dialog.dismiss()

        }
        val searchableSpinner: EditText = dialog.findViewById(R.id.newspinner)
        val recline: RecyclerView = dialog.findViewById(R.id.recline)

        recline.layoutManager = LinearLayoutManager(mContext)

        // Starts with the full insuranceList, the same object the response handler refills.
        insuranceSearchAdapter2 = InsuranceSearchAdapter2(mContext,insuranceList,positions)
        recline.adapter = insuranceSearchAdapter2
        insuranceSearchAdapter2!!.deleteclicks(this)

        searchableSpinner.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.toString() != "") {
                    var query: CharSequence = s.toString().lowercase(Locale.getDefault())
                    secondInsuranceSearchlist= ArrayList()
                    for (i in firstSearchlist.indices) {
                        val text = firstSearchlist[i].toString().lowercase(Locale.getDefault())

                        if (text.toString().contains(query)) {
                            secondInsuranceSearchlist.add(firstSearchlist[i].toString())
                        }
                    }
                    recline.layoutManager = LinearLayoutManager(mContext)
                    insuranceSearchAdapter2 = InsuranceSearchAdapter2(mContext,secondInsuranceSearchlist,positions)
                    recline.adapter = insuranceSearchAdapter2
                    insuranceSearchAdapter2!!.deleteclicks(this@AddPatientAdapter)
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        dialog.show()
    }

    /**
     * Maps the chosen name back to its id, fills the secondary field of the row last pointed to,
     * and stores the name in the row's model.
     */
    override fun seconitemclick(list: ArrayList<String>, position: Int, positions: Int) {
        // indexOf finds the first equal name, so if two insurances share a name the first one's id
        // is used.
        secon_no =insuranceNUmbeList[insuranceList.indexOf(list[position])].toString()

        dialog.dismiss()
        // Writes to the field that the row's click stored in et_secondaryIsurance_main.
        et_secondaryIsurance_main.setText(list[position].toString())
        mData[positions].patient_insurance_secondary=list.get(position)

    }

    /**
     * Primary counterpart of seconitemclick: it sets primary_no, fills the primary field and
     * stores the name in the model.
     */
    override fun itemsclick(list: ArrayList<String>, position: Int, positions: Int) {

        // list may be the filtered list, so the name is looked up in the full insuranceList to
        // find its id.
        primary_no =insuranceNUmbeList[insuranceList.indexOf(list[position])].toString()
        dialog.dismiss()
        et_primaryIsurance_main.setText(list[position].toString())
        mData[positions].patient_insurance_primary=list.get(position)
    }

    /**
     * Called by CheckLabAdapter with the row's lab items. The ids of the ticked items are joined
     * into checkedList.
     */
    override fun itemclicks(list: ArrayList<TubeData>, position: Int, positions: Int) {

        var checkeditems =""
        list.forEach {
            if (it.isCheck){
             // Every id gets a leading comma: ticked ids 3 and 7 give ",3,7", and nothing ticked
             // gives "". The bind splits this string to restore the ticks.
             checkeditems = checkeditems + "," +it.tubeId
            }


        }
        // Replaces the stored list as a whole, so unticked items drop out.
        mData[positions].checkedList= checkeditems
    }


}
