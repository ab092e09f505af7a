/*
 * A dialog fragment that lists tube entries from the static list in a RecyclerView through
 * TubeDrawnAdapter. On confirm, it passes the adapter's selection to the static clicks callback,
 * together with the static text view and posd, and then dismisses. Because list, text, clicks and
 * posd live in the companion object, callers must set them before showing the dialog, and every
 * instance shares them.
 */
package com.dranezo.phlebio.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dranezo.phlebio.R
import com.dranezo.phlebio.adapter.TubeDrawnAdapter
import com.dranezo.phlebio.model.TubeData
import com.dranezo.phlebio.model.TubeeModel

class TueDIalog : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.recycler_layout, container)

        val ss = arrayOf("Dennis Ritchie", "Rodney Brooks", "Sergey Brin", "Larry Page",
                "Cynthia Breazeal", "Jeffrey Bezos", "Berners-Lee Tim",
                "Centaurus A", "Virgo Stellar Stream")
        val myListView = rootView.findViewById<RecyclerView>(R.id.listview)
        val btnYes = rootView.findViewById<Button>(R.id.yess)
        val btnnon = rootView.findViewById<Button>(R.id.btnnon)
        // The adapter reads the companion list as it is when the view is created.
        val  mTubeDrawnAdapter = TubeDrawnAdapter(activity, list)
        myListView.layoutManager=LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false)
        myListView.adapter=mTubeDrawnAdapter

        // Set the dialog title
        dialog!!.setTitle("Tech Pioneers")
        btnYes.setOnClickListener {
            selectedTubes = mTubeDrawnAdapter.getdata()
            // An empty selection keeps the dialog open, so the callback never receives an empty
            // list.
            if (selectedTubes!!.size != 0) {
                // Throws NullPointerException if clicks or text was not set before the dialog was
                // shown.
                clicks!!.oneclick(selectedTubes!!, text!!, posd)
                dismiss()
            }
        }

        btnnon.setOnClickListener { dismiss() }

        return rootView
    }


    /**
     * Gets the selected tubes, the caller's TextView and posd, so the caller can update that view
     * for that position.
     */
    interface Clicks {
        fun oneclick(list: ArrayList<TubeeModel>, text: TextView, posd: Int?)
    }
    var selectedTubes:ArrayList<TubeeModel>? = ArrayList()

    companion object {
        var list: ArrayList<TubeData>? = null

        var text: TextView? = null
        var clicks: Clicks? = null
        var posd:Int?=null

    }
}
