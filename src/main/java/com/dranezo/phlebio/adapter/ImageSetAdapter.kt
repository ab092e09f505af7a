/*
 * Shows attachments as rows, each with a small thumbnail and the filename as its title, and opens
 * an attachment when its thumbnail is tapped. Picasso loads the thumbnail from filename and the
 * enlarged view from filelink. A link containing "pdf" starts PdfActivity with the link as the
 * "url" extra. Any other link opens in a centred dialog that shows the image at a larger size.
 * mContext must be an Activity, because showImage casts it to read the screen size; setdata
 * replaces the list and redraws all rows.
 */
package com.dranezo.phlebio.adapter

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.dranezo.phlebio.R
import com.dranezo.phlebio.activity.PdfActivity
import com.dranezo.phlebio.model.AtatchResponse
import com.dranezo.phlebio.model.TubeeModel
import com.squareup.picasso.Picasso

import java.util.ArrayList

/**
 * The context must be an Activity because showImage casts it; the list holds AtatchResponse
 * entries whose filename and filelink drive each row.
 */
class ImageSetAdapter (

    private val mContext: Context,
    var imgList: ArrayList<AtatchResponse>,
) : RecyclerView.Adapter<ImageSetAdapter.AddPatientAdapterViewHolder>(){

    var clicks: DeleteClicks? = null
    var tubelist: ArrayList<TubeeModel> = ArrayList()



    fun deleteclicks(onClecks: DeleteClicks?) {
        clicks = onClecks
    }

    interface DeleteClicks {
        fun deleteclick(list: ArrayList<String>, position: Int,positions: Int)
    }

    class AddPatientAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var txtTitle = itemView.findViewById(R.id.txtTitle) as TextView

        var ivThumbnail= itemView.findViewById(R.id.ivThumbnail) as ImageView

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddPatientAdapterViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_img, parent, false)
        return AddPatientAdapterViewHolder(view)
    }

    override fun onBindViewHolder(holder: AddPatientAdapterViewHolder, position: Int) {

        // The thumbnail is decoded at 50 by 50 pixels from the filename, with the document
        // drawable shown as a placeholder.
        Picasso.with(holder.itemView.context).load(imgList[position]!!.filename)
            .placeholder(R.drawable.document).resize(50,50).into(holder.ivThumbnail)
        holder!!.txtTitle.setText(imgList[position]!!.filename)
        holder.ivThumbnail.setOnClickListener {

            Toast.makeText(mContext,"Please Wait.....", Toast.LENGTH_LONG).show()


            // This is a plain substring test, so a link such as ".../report.pdf", or one with
            // "pdf" anywhere else in it, goes to PdfActivity, and every other link goes to
            // showImage.
            if(imgList[position]!!.filelink!!.contains("pdf")){

                var intent = Intent(holder.itemView.context, PdfActivity::class.java);
                intent.putExtra("url", imgList[position]!!.filelink);
                holder.itemView.context.startActivity(intent);

            } else {

                showImage(imgList[position]!!.filelink!!)
            }



        }

    }

    override fun getItemCount(): Int {
        return imgList.size
    }



    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    fun setdata(
        imgList: ArrayList<AtatchResponse>,
        position: Int
    ) {

        // Only the list is replaced here; notifyDataSetChanged then rebinds every row with its new
        // thumbnail and click handler.
        this.imgList = imgList
        notifyDataSetChanged()
    }


    fun showImage(imageUri: String) {
        // Screen width in pixels is read from the Activity's default display and sets the dialog
        // width below.
        val display = (mContext as Activity).windowManager.defaultDisplay
        // Load the dimensions of the screen.
        val size = Point()

        display.getSize(size)
        var deviceWidth = size.x
        val dialog = Dialog(mContext)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_show_img)

        val window = dialog.window

        // A transparent window background means only the dialog layout's own views are drawn
        // around the image.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val lp = WindowManager.LayoutParams()

        // Copying the current attributes first keeps the dialog's other window settings, so only
        // the width, height and gravity are overridden.
        lp.copyFrom(dialog.window!!.attributes)
        // On a 1080-pixel-wide display the dialog is 1060 pixels wide, leaving 10 pixels on each
        // side once it is centred.
        lp.width = deviceWidth - 20
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        dialog.window!!.attributes = lp

        val imgview = dialog.findViewById<ImageView>(R.id.ivThumbnail)
        val ivcancel = dialog.findViewById<ImageView>(R.id.ivcancel)
        ivcancel!!.setOnClickListener {


            dialog.dismiss()
        }

        // The enlarged image is decoded at 900 by 900 pixels into the dialog's ivThumbnail, with
        // the same placeholder as the rows.
        Picasso.with(mContext).load(imageUri).placeholder(R.drawable.document).resize(900,900).into(imgview)


        // The dialog is shown only after its size, close button and image request are all set up.
        dialog.show()
    }


}
