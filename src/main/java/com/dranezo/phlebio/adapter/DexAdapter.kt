/*
 * Lists DxcodeItem entries as text rows with a cancel icon and forwards each cancel tap to a
 * registered DeleteClickss listener. The owner constructs it with the list and an integer, then
 * must call deleteclicks before any cancel tap, because the tap handler dereferences clicks with
 * !!. The adapter removes nothing itself. It passes the list, the tapped index and the stored
 * positions value, so the listener can change the list and call setdata. setdata swaps the list
 * reference and redraws every row.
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
import com.dranezo.phlebio.model.dex.DxcodeItem

import java.io.File

class DexAdapter(
    private val mContext: Context,
    var dxCodeList: ArrayList<DxcodeItem>,
    var positions:Int
) : RecyclerView.Adapter<DexAdapter.AddPatientAdapterViewHolder>(),
    ImagePicker2.Picker, TueDIalog.Clicks, FileSelectionActivity2.FilePicker{
    var myImageList = ArrayList<String>()
    var clicks: DeleteClickss? = null

    var tubelist = ArrayList<TubeeModel>()
    val tudeNameData = ArrayList<String>()
    val tudeIdData = ArrayList<String>()
    val tubechecked = ArrayList<String>()
    var localities = arrayOf("Select Locality", "LAM", "LH", "RAM", "RH", "OTHER")
    var myImagePathList = ArrayList<String>()

    var imgPath: String = ""
    var pid: String = ""
    private lateinit var edit: EditText

    /**
     * Holds the name label and cancel icon found once per inflated row_name_collcted row; the
     * casts throw if either id is missing.
     */
    class AddPatientAdapterViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var et_testcollectedName = itemView.findViewById(R.id.et_testcollectedName) as TextView
        var iv_cancel = itemView.findViewById(R.id.iv_cancel) as ImageView
    }

    /**
     * Stores the listener used by every row's cancel icon. A later call replaces it for all rows,
     * because each handler reads the field when tapped, not when bound.
     */
    fun deleteclicks(onClecks:DeleteClickss)
    {
        clicks = onClecks
    }
    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddPatientAdapterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_name_collcted, parent, false)
        return AddPatientAdapterViewHolder(view)
    }

    @SuppressLint("NewApi", "SetTextI18n")
    override fun onBindViewHolder(holder: AddPatientAdapterViewHolder, position: Int) {

        // Only the item's text is shown; the position lies within dxCodeList because getItemCount
        // reports its size.
        holder.et_testcollectedName.text = dxCodeList[position].text
        // The handler captures the bind-time position. Tapping the icon on row 1 sends
        // (dxCodeList, 1, positions) and leaves the list unchanged until the listener acts.
        holder.iv_cancel.setOnClickListener {
            clicks!!.Dexdeleteclick(dxCodeList,position,positions)
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun getItemCount(): Int {
        return dxCodeList.size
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
     * Takes the new list by reference and rebinds all rows, so every cancel handler receives a
     * fresh position and the new positions value.
     */
    fun setdata(dxCodeList: ArrayList<DxcodeItem>,position: Int) {

            this.dxCodeList = dxCodeList
            this.positions = position
            notifyDataSetChanged()
    }


    /**
     * Callback for cancel taps; its first argument is the same list object the adapter displays,
     * not a copy.
     */
    interface DeleteClickss{
        fun Dexdeleteclick(list: ArrayList<DxcodeItem>,position:Int,positions: Int)
    }
}
