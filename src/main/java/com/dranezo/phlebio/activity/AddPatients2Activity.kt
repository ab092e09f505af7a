/*
 * Shows a vertical RecyclerView from activity_add_patient, backed by an AddNewPatientAdapter built
 * with this activity; onCreate wires the layout manager and adapter once.
 */
package com.dranezo.phlebio.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dranezo.phlebio.R
import com.dranezo.phlebio.adapter.AddNewPatientAdapter

class AddPatients2Activity : AppCompatActivity() {
    var recItem: RecyclerView? = null
    var mAdapter: AddNewPatientAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_patient)

        recItem = findViewById<RecyclerView>(R.id.recItem)
        // The final true reverses the layout, so item 0 sits at the bottom and the list fills
        // upward.
        recItem!!.layoutManager = LinearLayoutManager(this@AddPatients2Activity, LinearLayoutManager.VERTICAL, true)

        mAdapter = AddNewPatientAdapter(this@AddPatients2Activity)
        recItem!!.adapter = mAdapter

    }
}
