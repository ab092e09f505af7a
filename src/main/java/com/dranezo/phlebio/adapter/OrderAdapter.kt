/*
 * Fills row_order views with the orders of one status and opens OrderDetailActivity on a tap.
 * getCount is overridden so the count comes from orderList and not from the base adapter's empty
 * store. getView binds the text fields and passes on the order id along with its status parsed as
 * an int.
 */
package com.dranezo.phlebio.adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.dranezo.phlebio.R
import com.dranezo.phlebio.activity.OrderDetailActivity
import com.dranezo.phlebio.model.Order

/**
 * Rows of the orders of one status (OrdersActivity). Like NewOrderAdapter, the base adapter gets
 * no items and the rows come from orderList. A tap opens the order's details.
 */
class OrderAdapter(context: Activity, val resId: Int, val orderList: ArrayList<Order>, val orderType: String) :
    ArrayAdapter<Order>(context, resId) {

    override fun getCount(): Int {
        return orderList.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses a recycled row when one is handed in; the hide loop below still runs on every
        // call.
        val view = convertView ?: LayoutInflater.from(context).inflate(resId, parent, false)
        val order = orderList[position]
        // row_order is shared with NewOrderAdapter; the icons and fields it alone handles are hidden.
        for (id in intArrayOf(R.id.txtstate, R.id.imgWarning, R.id.imgnoImg, R.id.imgtranfer, R.id.txtCurrency, R.id.txtRoom,
                R.id.imgTime, R.id.txtTime, R.id.imgPhone, R.id.imgCapture, R.id.imgPrint, R.id.imgMessage, R.id.imgStatus)) {
            view.findViewById<View>(id).visibility = View.GONE
        }
        // orderCode is shown with a leading "#", for example code 1042 shows "#1042".
        view.findViewById<TextView>(R.id.txtOrderId).text = "#" + order.orderCode
        view.findViewById<TextView>(R.id.txtPatientName).text = order.patientName
        view.findViewById<TextView>(R.id.txtClientName).text = order.clientName
        view.findViewById<TextView>(R.id.txtAddress).text = order.address
        view.findViewById<TextView>(R.id.txtDistance).text = order.distance
        view.findViewById<TextView>(R.id.txtServiceDate).text = order.serviceDate
        view.findViewById<TextView>(R.id.txtStatus).text = order.currentStatus
        val openDetail = View.OnClickListener {
            // status is parsed when the row is tapped, so a status that isn't a number throws
            // NumberFormatException at that moment.
            context.startActivity(Intent(context, OrderDetailActivity::class.java).putExtra("orderId", order.orderId).putExtra("status", Integer.parseInt(order.status)))
        }
        // The card and the view icon share one listener, so both open the same detail screen.
        view.findViewById<View>(R.id.card1).setOnClickListener(openDetail)
        view.findViewById<View>(R.id.imgView).setOnClickListener(openDetail)
        return view
    }
}
