/*
 * Shows a RecyclerView of TubeeModel rows, each with a test name, an editable quantity and a
 * spinner of tubes fetched from the server for that row's tid. Each bind sets the texts, starts
 * the fetch and attaches listeners. Edits and spinner choices are written back into the models of
 * selectedTubeNameList and reported to the Clicks listener set through obclicks. Every report also
 * carries positions, which comes from the constructor or setdata. The server reply is parsed on
 * the UI thread, so mContext must be an Activity.
 */
package com.dranezo.phlebio.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dranezo.phlebio.R
import com.dranezo.phlebio.activity.FileSelectionActivity2
import com.dranezo.phlebio.activity.TueDIalog
import com.dranezo.phlebio.application.AppConstants
import com.dranezo.phlebio.helper.ImagePicker2
import com.dranezo.phlebio.model.TubeeModel
import com.dranezo.phlebio.service.WebServiceHandler
import com.dranezo.phlebio.service.WebServiceListener

import java.io.File
import java.util.ArrayList

import org.json.JSONException
import org.json.JSONArray
import org.json.JSONObject

class TestPatientAdapter(private val mContext: Context, var selectedTubeNameList: ArrayList<TubeeModel>, var positions: Int)
    : RecyclerView.Adapter<TestPatientAdapter.AddPatientAdapterViewHolder>(),
    ImagePicker2.Picker,
    TueDIalog.Clicks, FileSelectionActivity2.FilePicker {

    private var edit : EditText? = null

    /**
     * Nullable. The text watcher calls it with ?., but the copy icon and the spinner listener use
     * !!, so obclicks must be called before either is used.
     */
    var clicks: Clicks?=null

    /**
     * Each callback receives the whole shared list, so the host sees every row's latest qty,
     * tubeName and collectedid, not only the changed row.
     */
    interface Clicks {
        fun oneclick(list: ArrayList<TubeeModel>, position: Int)
        /**
         * The pname argument is filled with the row's tubeName, not its pname.
         */
        fun copyclick(list: ArrayList<TubeeModel>, position: Int, copytext: String, pname: String)
        /**
         * The first position is the row's index in the list, and the second is the adapter-wide
         * positions value.
         */
        fun spinnerclickclick(list: ArrayList<TubeeModel>, position: Int, positions: Int)
    }

    /**
     * Replaces any listener set before.
     */
    fun obclicks(onClecks: Clicks){
        this.clicks=onClecks
    }


    var tubelist = ArrayList<TubeeModel>()
    val tudeNameData = arrayListOf<String>()
    val tudeIdData = arrayListOf<String>()
    val tubechecked = arrayListOf<String>()

    var localities = arrayOf("Select Locality", "LAM", "LH", "RAM", "RH", "OTHER")
    var myImagePathList: ArrayList<String> = ArrayList()
    var myImageList: ArrayList<String> = ArrayList()
    var imgPath = ""
    var pid = ""

    /**
     * Only one view type is used, so every row uses row_test_collcted.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddPatientAdapterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_test_collcted, parent, false)
        return AddPatientAdapterViewHolder(view)
    }

    /**
     * Every bind, including the rebinds that setdata triggers, sends a new tube request for that
     * row.
     */
    override fun onBindViewHolder(holder: AddPatientAdapterViewHolder, position: Int) {

        holder.et_testcollectedName.text = selectedTubeNameList.get(position).pname
        holder.et_testspecs.text = selectedTubeNameList.get(position).qty

        get_tubeTestrlist(holder, selectedTubeNameList.get(position).tid, position,selectedTubeNameList)

        // The listener is attached after the quantity text is set, so filling the field does not
        // fire this watcher.
        holder.et_testspecs.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Copies the text into the model of the row the holder shows now, on every change.
                // It then reports `positions`, the value from the constructor or setdata, rather
                // than this row's position.
                selectedTubeNameList.get(holder.adapterPosition).qty = holder.et_testspecs.text.toString()
                clicks?.oneclick(selectedTubeNameList,positions)
            }
            override fun afterTextChanged(s: Editable) {
            }
        })

        // The tubeName sent here can be one that the server reply has already written into the
        // model.
        holder.imgcopy.setOnClickListener {

            clicks!!.copyclick(selectedTubeNameList,positions,holder.et_testspecs.text.toString(), selectedTubeNameList.get(position).tubeName)

        }

    }


    /**
     * The count follows whichever list setdata installed last.
     */
    override fun getItemCount(): Int {
        return selectedTubeNameList.size

    }

    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun onFilesSelected(
        resultFileList: ArrayList<File>?,
        relativeLayout: RelativeLayout?,
        textView: TextView?,
        imageView: ImageView?,
        mposition: Int
    ) {
        TODO("Not yet implemented")
    }

    override fun oneclick(list: ArrayList<TubeeModel>, text: TextView, posd: Int?) {
        TODO("Not yet implemented")
    }

    override fun onImagePicked(
        bitmap: Bitmap?,
        imagePath: String?,
        relativeLayout: RelativeLayout?,
        textView: TextView?,
        img: ImageView?,
        poss: Int
    ) {
        TODO("Not yet implemented")
    }

    /**
     * Replaces the list and positions together and rebinds every visible row, which fetches each
     * row's tubes again.
     */
    fun setdata(selectedTubeNameList: ArrayList<TubeeModel>, position: Int) {
        this.selectedTubeNameList = selectedTubeNameList
        this.positions = position
        notifyDataSetChanged()
    }

    class AddPatientAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var et_testcollectedName: TextView = itemView.findViewById(R.id.et_testcollectedName)
        var et_testspecs: TextView = itemView.findViewById(R.id.et_testspecs)
        var spinner_drawLocality: Spinner = itemView.findViewById(R.id.spinner_drawLocality)
        var imgcopy: ImageView = itemView.findViewById(R.id.imgcopy)

    }

    /**
     * Runs asynchronously. The method returns once the request is posted, and the spinner is
     * filled only when the reply arrives.
     */
    fun get_tubeTestrlist(
        holder: AddPatientAdapterViewHolder,
        tudeiD: String,
        position: Int,
        selectedTubeNameList: ArrayList<TubeeModel>
    ) {


        // Each request fills lists of its own, which its row's spinner and listener keep. They
        // are cleared again when the response arrives, just before refilling.
        val tudeNameData = arrayListOf<String>()
        val tubechecked = arrayListOf<String>()
        val tudeIdData = arrayListOf<String>()
        // createBuilder pairs names with values by index, so this gives one parameter, labtest_id,
        // set to tudeiD.
        val param =
            WebServiceHandler.createBuilder(
                arrayOf<String>("labtest_id"), arrayOf<String>(tudeiD)
            )

        // A new handler and listener are made for each request, so replies to different rows do
        // not share state.
        val webServiceHandler = WebServiceHandler(mContext)
        webServiceHandler.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                Log.e("Clients", response)

                (mContext as Activity).runOnUiThread {
                    // A holder bound again since this request shows another row or list now; the
                    // request of that bind fills it.
                    if (holder.adapterPosition != position || this@TestPatientAdapter.selectedTubeNameList !== selectedTubeNameList) return@runOnUiThread
                    try {
                        val responseObj = JSONObject(response)
                        // Only an OK status fills the spinner. Bad JSON or a missing key throws
                        // JSONException, which is caught below, and the spinner is left as it was.
                        if (responseObj.getString("status") == "OK") {

                            // The three lists are filled in the same loop, so entry i of each
                            // describes the same tube. The index-based lookups below depend on
                            // that.
                            tudeNameData.clear()
                            tubechecked.clear()
                            tudeIdData.clear()

                            val list: JSONArray = responseObj.getJSONArray("testtubedata")
                            for (i in 0 until list.length()) {
                                val tube: JSONObject = list.getJSONObject(i)

                                // get().toString() yields a string whether the server sends these
                                // fields as numbers or strings.
                                val tubeId = tube.get("testtube_id").toString()
                                val tubeName = tube.get("tube_name").toString()
                                val checked = tube.get("checked").toString()
                                tudeNameData.add(tubeName)
                                tubechecked.add(checked)
                                tudeIdData.add(tubeId)

                            }

                            // Each tube name is shown in the et_testcollectedName view of
                            // customspinner, and the open list uses spinner_item.
                            val adapters = ArrayAdapter<String>(mContext, R.layout.customspinner, R.id.et_testcollectedName, tudeNameData)
                            adapters.setDropDownViewResource(R.layout.spinner_item)
                            holder.spinner_drawLocality.adapter = adapters


                            // The listener is installed before the setSelection calls below, so
                            // the selection the spinner reports also writes the model and calls
                            // spinnerclickclick.
                            holder.spinner_drawLocality.onItemSelectedListener = object :
                                AdapterView.OnItemSelectedListener {
                                override fun onItemSelected(
                                    parent: AdapterView<*>?,
                                    view: View?,
                                    index: Int,
                                    id: Long
                                ) {
                                    // The index picks the matching name and id from the aligned
                                    // lists. For example, index 1 stores tudeNameData[1] and
                                    // tudeIdData[1].
                                    selectedTubeNameList.get(position).tubeName =
                                        tudeNameData.get(index).toString()

                                    selectedTubeNameList.get(position).collectedid =
                                        tudeIdData.get(index)

                                    clicks!!.spinnerclickclick(selectedTubeNameList,position,positions)

                                }

                                override fun onNothingSelected(parent: AdapterView<*>?) {
                                    TODO("Not yet implemented")
                                }
                            }

                            // Keeps a tube the model already names. The loop does not stop at the
                            // first match, so with names [A, B, A] and tubeName A the selection
                            // ends at index 2.
                            for (i in 0 until tudeNameData.size) {
                                if (tudeNameData.get(i).equals(selectedTubeNameList.get(position).tubeName)) {
                                    holder.spinner_drawLocality.setSelection(i)
                                    selectedTubeNameList.get(position).tubeName =
                                        tudeNameData.get(i)

                                    selectedTubeNameList.get(position).collectedid =
                                        tudeIdData.get(i)
                                }
                            }

                            // With no tube chosen yet, preselect the one the server marks as checked
                            for (i in 0 until tubechecked.size) {
                                // Example: with tubeName "" and checked values ["", "checked",
                                // "checked"], index 1 is selected and tubeName becomes non-empty,
                                // so index 2 is skipped.
                                if (selectedTubeNameList.get(position).tubeName.equals("") && tubechecked.get(i).equals("checked")) {
                                    holder.spinner_drawLocality.setSelection(i)
                                    selectedTubeNameList.get(position).tubeName =
                                        tudeNameData.get(i)

                                    selectedTubeNameList.get(position).collectedid =
                                        tudeIdData.get(i)
                                }
                            }

                        }

                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }
            }

        })
        // The listener above handles the reply, which can arrive after the holder has been bound
        // to another row.
        webServiceHandler.post(AppConstants.URL_testtubelist, param, true)

    }

}
