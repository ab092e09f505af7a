/*
 * Lets the user tick tubes and type a quantity for each, and hands the result back through
 * getdata. The row listeners are attached once per holder in onCreateViewHolder, and each writes
 * to the position the holder shows at that moment, read from holder.pos. onBindViewHolder updates
 * pos before it restores the stored tick and text. getdata then walks the ticked positions in
 * order and builds a TubeeModel from each tube and its quantity.
 */
package com.dranezo.phlebio.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dranezo.phlebio.R
import com.dranezo.phlebio.model.TubeData
import com.dranezo.phlebio.model.TubeeModel

/**
 * Tube picker rows: a checkbox and a quantity per tube. The ticks and quantities are kept here by
 * position, so recycled rows show their own values and the shared tube list is left untouched.
 */
class TubeDrawnAdapter(context: Context?, val list: ArrayList<TubeData>?) :
    RecyclerView.Adapter<TubeDrawnAdapter.ViewHolder>() {

    /**
     * Positions of the ticked rows. A quantity can be stored for an unticked row, but getdata
     * ignores it.
     */
    private val checked = HashSet<Int>()
    private val qty = HashMap<Int, String>()

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkbox: CheckBox = itemView.findViewById(R.id.checkbox)
        val etTubeValue: EditText = itemView.findViewById(R.id.etTubeValue)
        val tubename: TextView = itemView.findViewById(R.id.tubename)
        // The adapter position this holder shows, updated on every bind.
        var pos = 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.custom_list_row, parent, false))
        holder.checkbox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) checked.add(holder.pos) else checked.remove(holder.pos)
        }
        holder.etTubeValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                qty[holder.pos] = s.toString()
            }
        })
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Set first, so the listeners fired by the two setters below write to this position.
        holder.pos = position
        holder.tubename.text = list!![position].tubeName
        holder.checkbox.isChecked = checked.contains(position)
        // Setting the text fires afterTextChanged, which stores the same value back, or "" for a
        // row that was never typed in.
        holder.etTubeValue.setText(qty[position] ?: "")
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    /**
     * The ticked tubes in list order, each with the quantity typed for it ("" if none).
     */
    fun getdata(): ArrayList<TubeeModel> {
        val data = ArrayList<TubeeModel>()
        // Sorted so the output follows list order whatever order the boxes were ticked in, for
        // example ticks on 3 and then 0 give tubes 0 and 3.
        for (i in checked.sorted()) {
            data.add(TubeeModel(qty[i] ?: "", "", list!![i].tubeId.toString(), list[i].tubeName, "", ""))
        }
        return data
    }
}
