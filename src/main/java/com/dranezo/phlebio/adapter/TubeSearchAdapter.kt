/*
 * Lists tube-name strings, showing each in the et_testcollectedName TextView of the layout passed
 * in. The count and items are read from a private copy of the constructor list.
 */
package com.dranezo.phlebio.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.dranezo.phlebio.R

import java.util.ArrayList

/**
 * Adapter listing tube names.
 */
class TubeSearchAdapter
    (
    private val mContext: Context, private val mLayoutResourceId: Int,
    tubeDateList: ArrayList<String>
) : ArrayAdapter<String>(mContext, mLayoutResourceId, tubeDateList) {

    // Taking a copy means later changes to the caller's list do not reach this adapter.
    private val tubelist: MutableList<String> = ArrayList(tubeDateList)

    private var allTubes: MutableList<String> = ArrayList()

    init {
        allTubes = ArrayList(tubeDateList)
    }

    override fun getCount(): Int {
        return tubelist.size
    }

    override fun getItem(position: Int): String {
        return tubelist[position]
    }

    // Reuses convertView when one is given, and otherwise inflates through the Activity's
    // inflater, so mContext must be an Activity. An error while setting the text is printed, and
    // the view is returned as it is.
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        var view = convertView

        if (view == null) {
            val inflater = (mContext as Activity).layoutInflater
            view = inflater.inflate(mLayoutResourceId, parent, false)
        }

        try {

            val tubeData= getItem(position)

            val tubeNameView = view!!.findViewById<TextView>(R.id.et_testcollectedName)
            tubeNameView.text = tubeData.toString()

        } catch (e: Exception) {
            e.printStackTrace()
        }


        return view!!
    }


}
