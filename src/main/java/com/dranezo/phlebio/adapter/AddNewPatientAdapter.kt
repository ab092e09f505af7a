/*
 * Supplies a fixed set of five rows, each inflated from row_add_patients2 with a patient-name
 * field and a nested RecyclerView. Binding only gives each nested list a vertical
 * LinearLayoutManager; no adapter or data is attached to the nested list here. The class also
 * declares the image-picker, dialog-click and file-picker callbacks, so an instance can be handed
 * to code that expects any of those interfaces.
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

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dranezo.phlebio.R
import com.dranezo.phlebio.activity.FileSelectionActivity2
import com.dranezo.phlebio.activity.TueDIalog
import com.dranezo.phlebio.helper.ImagePicker2
import com.dranezo.phlebio.model.TubeeModel

import java.io.File

class AddNewPatientAdapter(private val mContext: Context) :
    RecyclerView.Adapter<AddNewPatientAdapter.AddPatientAdapterViewHolder>(),
    ImagePicker2.Picker, TueDIalog.Clicks, FileSelectionActivity2.FilePicker{
    var myImageList = ArrayList<String>()

    /**
     * Labels for a locality choice; the first entry is a placeholder prompt rather than a real
     * locality.
     */
    var localities = arrayOf("Select Locality", "LAM", "LH", "RAM", "RH", "OTHER")
    var myImagePathList = ArrayList<String>()

    var imgPath: String = ""
    var pid: String = ""
    private lateinit var edit: EditText

    /**
     * Holds the two views looked up once per inflated row, so binding does not search the layout
     * again; the casts throw if the layout lacks either id.
     */
    class AddPatientAdapterViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var recItem  = itemView.findViewById(R.id.recitem) as RecyclerView
        var patientName = itemView.findViewById(R.id.etPatientName) as EditText
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddPatientAdapterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_add_patients2, parent, false)
        return AddPatientAdapterViewHolder(view)
    }

    @SuppressLint("NewApi", "SetTextI18n")
    override fun onBindViewHolder(holder: AddPatientAdapterViewHolder, position: Int) {

        // The third argument reverses the layout, so the nested list's first item sits at the
        // bottom and later items stack above it. A new manager is set on every bind, replacing the
        // one from the holder's earlier use.
        holder.recItem.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, true)

        holder.patientName.setOnClickListener {

        }

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun getItemCount(): Int {
        // The count does not depend on any list, so exactly five rows are created whatever data
        // exists.
        return 5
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


}
