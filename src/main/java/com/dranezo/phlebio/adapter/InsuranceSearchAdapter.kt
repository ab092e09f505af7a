/*
 * Puts each string of a list into its own row of the row_item_collcted layout, with the cancel
 * icon hidden, and passes a tap on a row's text to one listener. The listener is set through
 * deleteclicks. It receives the current list, the tapped row's index and the stored outer index.
 * setdata replaces the list and the outer index together, then redraws all rows, so any tap after
 * it carries the new values.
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

/**
 * Shows one row per string in insuranceNameList. positions is an outer index this adapter never
 * reads itself; it only forwards it with every row click.
 */
class InsuranceSearchAdapter(
    private val mContext: Context,
    var insuranceNameList: ArrayList<String>,
    var positions: Int

) : RecyclerView.Adapter<InsuranceSearchAdapter.AddPatientAdapterViewHolder>(),
    ImagePicker2.Picker, TueDIalog.Clicks, FileSelectionActivity2.FilePicker {

    var tubelist: ArrayList<TubeeModel> = ArrayList()
    /**
     * Must be set through deleteclicks before any row text is tapped, because the click handler
     * dereferences it with !!.
     */
    var clicks: ItemClicks? = null

    var imgPath = ""
    var pid = ""
    private var edit: EditText? = null

    fun deleteclicks(onClecks: ItemClicks?) {
        clicks = onClecks
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddPatientAdapterViewHolder {
        var mView: View =
            LayoutInflater.from(parent.context).inflate(R.layout.row_item_collcted, parent, false)
        return AddPatientAdapterViewHolder(mView)
    }

    override fun onBindViewHolder(holder: AddPatientAdapterViewHolder, position: Int) {
        holder.et_testcollectedName.setText(insuranceNameList[position])
        // The icon is hidden on every bind, so a recycled holder always comes back with it hidden.
        holder.iv_cancel.visibility=View.GONE

// The lambda keeps the position from bind time but reads insuranceNameList and positions when the
// tap happens; for example, tapping row 2 after setdata(list, 5) calls itemsclick(list, 2, 5).
holder.et_testcollectedName.setOnClickListener {
    clicks!!.itemsclick(insuranceNameList,position, positions)
}
    }

    /**
     * Follows the list held now, so an empty list shows no rows.
     */
    override fun getItemCount(): Int {
        return insuranceNameList.size
    }

    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }


    class AddPatientAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var et_testcollectedName: TextView
        var iv_cancel: ImageView

        /**
         * Both views are looked up once per holder, and the casts fail if the layout lacks either
         * id.
         */
        init {
            et_testcollectedName = itemView.findViewById(R.id.et_testcollectedName) as TextView
            iv_cancel = itemView.findViewById(R.id.iv_cancel) as ImageView
        }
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

    interface ItemClicks {
        fun itemsclick(list: ArrayList<String>,position: Int,positions:Int)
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
     * Keeps a reference to the caller's list, not a copy; notifyDataSetChanged rebinds every row
     * so each handler picks up the new data.
     */
    fun setdata(insuranceNameList: ArrayList<String>, position: Int) {
        this.insuranceNameList = insuranceNameList
        this.positions = position
        notifyDataSetChanged()
    }

}
