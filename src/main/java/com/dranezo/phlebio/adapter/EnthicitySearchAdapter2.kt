/*
 * Shows a list of ethnicity strings as tappable rows and forwards each tap to a listener set
 * through deleteclicks. The listener is expected to be set before a row is tapped, since the click
 * handler invokes it without checking. Each tap reports the whole current list, the tapped index
 * and an extra positions value that the adapter only stores and echoes back. setdata swaps the
 * list and that value and redraws all rows.
 */
package com.dranezo.phlebio.adapter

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
import com.dranezo.phlebio.model.TubeeModel

import java.io.File
import java.util.ArrayList

/**
 * positions is an opaque index from the caller, returned unchanged with each tap; nothing here
 * reads it for layout.
 */
class EnthicitySearchAdapter2 (

    private val mContext: Context,
    var ethnicityList: ArrayList<String>, var positions: Int
) : RecyclerView.Adapter<EnthicitySearchAdapter2.AddPatientAdapterViewHolder>(),
    ImagePicker2.Picker,
    TueDIalog.Clicks, FileSelectionActivity2.FilePicker {

    private var edit: EditText? = null

    var clicks: ItemClicks? = null
    var tubelist: ArrayList<TubeeModel> = ArrayList()
    var imgPath = ""
    var pid = ""


    /**
     * Replaces any previously stored listener; null clears it.
     */
    fun deleteclicks(onClecks: ItemClicks?) {
        clicks = onClecks
    }

    /**
     * Receivers get the adapter's current ethnicityList, so the tapped string is list[position];
     * positions is whatever the constructor or setdata last supplied.
     */
    interface ItemClicks {
        fun enthcityitemclick(list: ArrayList<String>, position: Int, positions: Int)
    }

    class AddPatientAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var et_testcollectedName = itemView.findViewById(R.id.et_testcollectedName) as TextView

        var iv_cancel= itemView.findViewById(R.id.iv_cancel) as ImageView

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddPatientAdapterViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_item_collcted, parent, false)
        return AddPatientAdapterViewHolder(view)
    }

    /**
     * Each string is shown as is, and the cancel icon from the shared row layout is hidden.
     */
    override fun onBindViewHolder(holder: AddPatientAdapterViewHolder, position: Int) {
        holder.et_testcollectedName.setText(ethnicityList[position])
        holder.iv_cancel.visibility=View.GONE


        // position is captured when the row is bound; with ["A", "B", "C"], tapping "C" sends
        // index 2.
        holder.et_testcollectedName.setOnClickListener {

            clicks!!.enthcityitemclick(ethnicityList, position, positions)


        }

    }

    override fun getItemCount(): Int {
        return ethnicityList.size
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
        bitmap: Bitmap?, imagePath: String?, relativeLayout: RelativeLayout?, textView: TextView?,
        img: ImageView?, poss: Int
    ) {
        TODO("Not yet implemented")
    }

    /**
     * The list and positions are updated first, then every row is rebound so old click handlers
     * holding the previous list are replaced.
     */
    fun setdata(
        ethnicityList: ArrayList<String>,
        position: Int
    ) {

        this.ethnicityList = ethnicityList
        this.positions = position

        notifyDataSetChanged()
    }

}
