/*
 * Lists collected tube names, one row per string in selectedTubeNameList, each with a cancel icon
 * that asks a registered listener to remove that row. The adapter never changes the list itself.
 * It passes the list, the row index and the caller's positions index to deleteclick, and the
 * caller is expected to edit the list and hand it back through setdata, which redraws every row.
 */
package com.dranezo.phlebio.adapter

import android.annotation.SuppressLint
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

class TudeCollectedPatientAdapter(
    private val mContext: Context,
    var selectedTubeNameList: ArrayList<String>,
    var positions: Int
) : RecyclerView.Adapter<TudeCollectedPatientAdapter.AddPatientAdapterViewHolder>(), ImagePicker2.Picker,
    TueDIalog.Clicks, FileSelectionActivity2.FilePicker {
    /**
     * Read each time a cancel icon is tapped, so deleteclicks must be called before rows can be
     * clicked.
     */
    var clicks: DeleteClicks? = null
    private var edit: EditText? = null
    var tubelist = ArrayList<TubeeModel>()
    val tudeNameData = ArrayList<String>()
    val tudeIdData = ArrayList<String>()
    val tubechecked = ArrayList<String>()
    var localities = arrayOf("Select Locality", "LAM", "LH", "RAM", "RH", "OTHER")

    var myImagePathList = ArrayList<String>()
    var myImageList = ArrayList<String>()
    var imgPath: String = ""
    var pid = ""

    fun deleteclicks(onClecks: DeleteClicks?) {
        clicks = onClecks

    }

    /**
     * The row is inflated from row_name_collcted without attaching it, because RecyclerView adds
     * it to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddPatientAdapterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.row_name_collcted, parent, false
        )
        return AddPatientAdapterViewHolder(view)
    }


    /**
     * The row index is captured in the cancel handler when the row is bound; after a removal the
     * caller must go through setdata so that rows rebind with shifted indexes.
     */
    override fun onBindViewHolder(holder: AddPatientAdapterViewHolder, @SuppressLint("RecyclerView") position: Int) {
        holder.et_testcollectedName.text = selectedTubeNameList.get(position)
        holder.iv_cancel.setOnClickListener {
            // Example: tapping cancel on the second row of a list set with position 3 calls
            // deleteclick(list, 1, 3).
            clicks!!.deleteclick(selectedTubeNameList, position,positions)
        }
    }

    /**
     * The count follows whichever list was last set, so it changes only after setdata or a direct
     * edit to the shared list.
     */
    override fun getItemCount(): Int {
        return selectedTubeNameList.size
    }

    /**
     * These two overrides keep RecyclerView's defaults: no stable ids, and a single view type.
     */
    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    class AddPatientAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var et_testcollectedName: TextView = itemView.findViewById(R.id.et_testcollectedName)
        var iv_cancel: ImageView = itemView.findViewById(R.id.iv_cancel)
    }

    /**
     * callback for removing a tube from the list
     */
    open interface DeleteClicks {
        /**
         * position is the row whose cancel icon was tapped, and positions is the index last given
         * to the constructor or setdata.
         */
        fun deleteclick(list: ArrayList<String>, position: Int, positions: Int)
    }
    /**
     * The list is kept by reference, so the caller and the adapter share the same list.
     */
    open fun setdata(selectedTubeNameList: ArrayList<String>, position: Int) {
//override the selectedName TubeList
        this.selectedTubeNameList=selectedTubeNameList
        this.positions=position

        // Redraws all rows, because one removal can shift the index of every row after it.
        notifyDataSetChanged()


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
}
