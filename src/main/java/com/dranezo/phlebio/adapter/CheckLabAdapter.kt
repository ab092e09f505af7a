/*
 * Shows a list of tube entries, each as a checkbox labelled with the tube name, and reports every
 * check change to a registered listener. The caller passes the list and an extra integer,
 * positions, then registers a CheckClicks through checkclicks. Binding writes the box state back
 * into the shared TubeData objects, so the caller's list sees each change directly. setdata swaps
 * in a new list and integer and redraws all rows.
 */
package com.dranezo.phlebio.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dranezo.phlebio.R
import com.dranezo.phlebio.activity.FileSelectionActivity2
import com.dranezo.phlebio.activity.TueDIalog
import com.dranezo.phlebio.helper.ImagePicker2
import com.dranezo.phlebio.model.TubeData
import com.dranezo.phlebio.model.TubeeModel

import java.io.File

class CheckLabAdapter(
    private val mContext: Context,
    var selectedTubeNameList: ArrayList<TubeData>,
    var positions:Int
) : RecyclerView.Adapter<CheckLabAdapter.AddPatientAdapterViewHolder>(),
    ImagePicker2.Picker, TueDIalog.Clicks, FileSelectionActivity2.FilePicker{
    var myImageList = ArrayList<String>()
    var clicks: CheckClicks? = null

    var tubelist = ArrayList<TubeeModel>()
    val tudeNameData = ArrayList<String>()
    val tudeIdData = ArrayList<String>()
    val tubechecked = ArrayList<String>()
    var localities = arrayOf("Select Locality", "Left Arm", "Left Hand", "RAM", "RH", "OTHER")
    var myImagePathList = ArrayList<String>()

    var imgPath: String = ""
    var pid: String = ""
    private lateinit var edit: EditText

    /**
     * Holds the checkbox and label found once per inflated check_lab_item row; the casts throw if
     * either id is missing from that layout.
     */
    class AddPatientAdapterViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var checkBox = itemView.findViewById(R.id.checkbox) as CheckBox
        var textView = itemView.findViewById(R.id.text1) as TextView
    }

/**
 * Registers the receiver of check changes. Until it is called, clicks stays null and a change only
 * updates the item's flag, because the call in the listener uses a safe call.
 */
fun checkclicks(onClecks:CheckClicks)
{
    clicks = onClecks
}
    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddPatientAdapterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.check_lab_item, parent, false)
        return AddPatientAdapterViewHolder(view)
    }

    @SuppressLint("NewApi", "SetTextI18n")
    override fun onBindViewHolder(holder: AddPatientAdapterViewHolder, position: Int) {

        // The label comes from the item at the bound position, which stays below the list size
        // because getItemCount reports that size.
        holder.textView.text = selectedTubeNameList[position].tubeName


        // The box shows the item's own flag; the listener of the holder's earlier item is taken
        // off first so that setting it changes nothing else. Checking and unchecking both set the
        // flag and notify the listener.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = selectedTubeNameList[position].isCheck
        // The lambda captures this bind's position and the positions value current at bind time,
        // and passes the whole list so the receiver can read every flag. For example, ticking row
        // 2 sends (selectedTubeNameList, 2, positions).
        holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            selectedTubeNameList[position].setCheck(isChecked)
            clicks?.itemclicks(selectedTubeNameList, position,positions)
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun getItemCount(): Int {
        // The row count follows the list, so an empty list shows no rows.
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
     * Keeps the passed list by reference rather than copying it, so later edits to it and to its
     * TubeData flags are shared. notifyDataSetChanged rebinds every visible row, which sets new
     * listeners carrying the new positions value.
     */
    fun setdata(selectedTubeNameList: ArrayList<TubeData>,position: Int) {

            this.selectedTubeNameList = selectedTubeNameList
            this.positions = position
            notifyDataSetChanged()
    }


    /**
     * Implemented by the owner of this adapter. The third argument echoes the positions value
     * given to the constructor or to setdata.
     */
    interface CheckClicks{
        fun itemclicks(list: ArrayList<TubeData>,position:Int,positions: Int)
    }
}
