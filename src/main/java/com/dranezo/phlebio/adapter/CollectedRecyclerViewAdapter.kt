/*
 * Lists the collected clients with SampleRecyclarViewAdapter2's row holder and layout, and hides
 * the icons that list uses for other states. Loading laboratories and the drop-off dialog are
 * handed to a private SampleRecyclarViewAdapter2 built over the same client list. Its OnClecks
 * callback reloads the screen through CollectedClientsActivity.getClients, so the activity passed
 * in must be a CollectedClientsActivity.
 */
package com.dranezo.phlebio.adapter

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.dranezo.phlebio.R
import com.dranezo.phlebio.activity.CollectedClientsActivity
import com.dranezo.phlebio.activity.PatientsActivity
import com.dranezo.phlebio.model.Clients

/**
 * Rows of the collected clients, in the home list's row layout. A tap opens the visit's patients;
 * on a collected (status "5") row the drop-off icon delivers to a laboratory, through the home
 * list's dialog and requests, which send latitude and longitude.
 */
class CollectedRecyclerViewAdapter(
    val activity: Activity,
    val clientsArrayList: ArrayList<Clients>,
    var latitude: String,
    var longitude: String
) : RecyclerView.Adapter<SampleRecyclarViewAdapter2.ViewHolder>() {

    // After a delivery the collected list is loaded again.
    val labAdapter = SampleRecyclarViewAdapter2(activity, clientsArrayList, object : OnClecks {
        // Needs the adapter's activity to be a CollectedClientsActivity. name, position and count
        // are ignored, because the whole list is loaded again.
        override fun onclicks(name: String?, position: Int, count: Int) {
            (activity as CollectedClientsActivity).getClients()
        }

        // Row selection is not tracked on this screen.
        override fun onGetList(type: Boolean, position: Int, clients: ArrayList<Clients>?) {}
    }, ArrayList(), latitude, longitude)

    /**
     * Builds each row with SampleRecyclarViewAdapter2's holder over view_list_item, which supplies
     * every field bound below.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SampleRecyclarViewAdapter2.ViewHolder {
        return SampleRecyclarViewAdapter2.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.view_list_item, parent, false))
    }

    override fun onBindViewHolder(holder: SampleRecyclarViewAdapter2.ViewHolder, position: Int) {
        val client = clientsArrayList[position]
        holder.textName.text = client.clientName
        holder.txtAddress.text = client.address
        holder.txtDistance.text = client.distance
        holder.textStatus.text = client.statusName
        holder.txtOrdersCount.text = client.totalOrders.toString()
        holder.txtCollectedOrders.text = "" + client.totalCollected
        // The collected block appears only when the count is above zero, for example 0 hides it
        // and 3 shows "3".
        holder.layoutCollected.visibility = if (client.totalCollected == 0) View.GONE else View.VISIBLE
        // These four are hidden on every bind, so no row shows them, whatever the layout's default
        // or the state a recycled holder had.
        holder.txtstate.visibility = View.GONE
        holder.imgWarning.visibility = View.GONE
        holder.imgtranfer.visibility = View.GONE
        holder.imgTimeDraw.visibility = View.GONE
        holder.layout.setOnClickListener {
            val i = Intent(activity, PatientsActivity::class.java)
            i.putExtra("clientID", client.clientId)
            // visitClientId is sent as a string, built by concatenating with an empty string,
            // while clientID keeps its own type.
            i.putExtra("visitClientId", "" + client.visitClientId)
            i.putExtra("orderIds", client.orderids)
            activity.startActivity(i)
        }
        holder.imgPhone.setOnClickListener {
            try {
                // Opens the dialer with the number filled in, which places no call. A device with
                // no dialer app lands in the catch.
                activity.startActivity(Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + client.clientPhone)))
            } catch (activityException: ActivityNotFoundException) {
                Toast.makeText(activity, "Something is not Right", Toast.LENGTH_SHORT).show()
            }
        }
        if (client.status == "5") {
            // As on the home rows, each bind asks for the client's laboratories, so that the
            // drop-off dialog's spinner opens with them.
            labAdapter.getLaboratoryList(activity, client.clientId)
            holder.imgSwipeAccept.setImageResource(R.drawable.droffoff)
            holder.imgSwipeAccept.visibility = View.VISIBLE
            // position and the ids are captured at bind time, and the click uses them as they were
            // when the row was bound.
            holder.imgSwipeAccept.setOnClickListener {
                labAdapter.showLaboratoryDialog(position, client.clientId, client.visitClientId.toString())
            }
        } else {
            // Hidden here so a recycled row that last showed a collected client doesn't keep the
            // drop-off icon.
            holder.imgSwipeAccept.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return clientsArrayList.size
    }
}
