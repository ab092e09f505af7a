/*
 * Shows a list of patient names, one per row, and turns a tap on a name into a call on the
 * registered ItemClicks listener. Each call carries the whole list, the tapped index, and the
 * outer position, holder and dialog given to the constructor. setdata swaps in a new list and
 * outer position and redraws every row. patientclicks must be called before any row is tapped.
 */
package com.dranezo.phlebio.adapter

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dranezo.phlebio.R
import com.dranezo.phlebio.activity.FileSelectionActivity2
import com.dranezo.phlebio.activity.TueDIalog
import com.dranezo.phlebio.helper.ImagePicker2
import com.dranezo.phlebio.model.AddPatientData
import com.dranezo.phlebio.model.TubeeModel

import java.io.File

/**
 * positions, holders and dialog are never shown in a row; they go unchanged into every
 * patientitemclick call.
 */
class PatientSearchAdapter(
    private val mContext: Context,
    var patientList: ArrayList<AddPatientData>,
    var positions: Int, var holders: AddPatientAdapter.AddPatientAdapterViewHolder, val dialog: Dialog
) : RecyclerView.Adapter<PatientSearchAdapter.AddPatientAdapterViewHolder>(), ImagePicker2.Picker,
    TueDIalog.Clicks, FileSelectionActivity2.FilePicker {
    var tubelist = arrayListOf<TubeeModel>()
    private var edit: EditText? = null
    /**
     * Stays null until patientclicks runs; a tap before then throws at the !! in onBindViewHolder.
     */
    var clicks: ItemClicks? = null
    fun patientclicks(onClecks: ItemClicks?) {
        clicks = onClecks
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddPatientAdapterViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_item_collcted, parent, false)
        return AddPatientAdapterViewHolder(v)
    }

    var imgPath = ""
    var pid = ""
    /**
     * Each row's click lambda keeps the adapter position it was bound with. For example, tapping
     * the third row sends position 2 together with the current patientList.
     */
    override fun onBindViewHolder(
        holder: AddPatientAdapterViewHolder, position: Int
    ) {
        holder.et_testcollectedName.text = patientList[position].patient_name
        // The row_item_collcted layout has a cancel icon, and it is hidden on every row here.
        holder.iv_cancel.visibility = View.GONE
        holder.et_testcollectedName.setOnClickListener {
            // The full list goes out rather than one item, so the listener reads the tapped
            // patient as list[position].
            clicks!!.patientitemclick(patientList, position, positions, holders, dialog)
        }
    }

    override fun getItemCount(): Int {
        return patientList.size
    }

    class AddPatientAdapterViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var et_testcollectedName: TextView = itemView.findViewById(R.id.et_testcollectedName)
        var iv_cancel: ImageView = itemView.findViewById(R.id.iv_cancel)
    }


    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun onFilesSelected(
        resultFileList: java.util.ArrayList<File>?,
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
     * Receives each tap on a patient name.
     */
    interface ItemClicks {
        fun patientitemclick(
            list: ArrayList<AddPatientData>,
            position: Int,
            positions: Int,
            holder: AddPatientAdapter.AddPatientAdapterViewHolder,
            dialog: Dialog
        )
    }

    /**
     * Keeps a reference to the given list, not a copy. notifyDataSetChanged rebinds every row, so
     * names and click positions follow the new list.
     */
    fun setdata(patientList: ArrayList<AddPatientData>, position: Int) {
        this.patientList = patientList
        positions = position
        notifyDataSetChanged()
    }
}
