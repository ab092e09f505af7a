/*
 * Lists orders as numbered rows of client names, each with a print icon that fetches a ZPL label
 * file for that order and sends it to a Bluetooth printer. A tap records the row in selectedPos
 * and calls getFile, which posts the order's ids to the lab ZPL endpoint through
 * WebServiceHandler. The answer is handled on the UI thread: an OK status leads to
 * Utils.downloadFileAndPrint, and anything else leads to an error alert. As a PermissionHelper
 * callback, the adapter re-runs getFile for selectedPos when permission is granted and shows a
 * storage-permission alert on denial. The context must be an Activity, since every alert and the
 * print path cast it.
 */
package com.dranezo.phlebio.adapter

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.dranezo.phlebio.R
import com.dranezo.phlebio.application.AppConstants
import com.dranezo.phlebio.application.MyApplication
import com.dranezo.phlebio.helper.PermissionHelper
import com.dranezo.phlebio.helper.Utils
import com.dranezo.phlebio.model.Order
import com.dranezo.phlebio.print.BluetoothStateHolder
import com.dranezo.phlebio.service.WebServiceHandler
import com.dranezo.phlebio.service.WebServiceListener
import java.util.ArrayList
import okhttp3.FormBody
import org.json.JSONException
import org.json.JSONObject

/**
 * The print icon shows only when barcodeprinting is 1. bluetoothService may be null here; a
 * successful file fetch then prints through the app's one holder.
 */
class OrderPrintBarsAdapter(context: Context, val resId: Int, val orderList: ArrayList<Order>, var barcodeprinting: Int, var bluetoothService: BluetoothStateHolder?) :
    ArrayAdapter<Order>(context, resId), PermissionHelper.PermissionCallback {

    /**
     * Holds the three child views of one row; they are set once at inflation and reused whenever
     * the row is recycled.
     */
    class ViewHolder {
        internal var txtCount: TextView? = null
        internal var txtName: TextView? = null
        internal var imgPrint: ImageView? = null
    }

    var mContext = context
    /**
     * Index of the row whose print icon was tapped last. It starts at 0 and lets
     * onPermissionGranted repeat that row's request.
     */
    var selectedPos = 0

    /**
     * The superclass gets no items, so the count is the size of orderList.
     */
    override fun getCount(): Int {
        return orderList.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val vi: View
        val viewHolder: ViewHolder

        if (convertView == null) {
            val inflater = LayoutInflater.from(context)
            vi = inflater.inflate(resId, parent, false)

            viewHolder = ViewHolder()

            viewHolder.txtCount = vi.findViewById(R.id.txtCount)
            viewHolder.txtName = vi.findViewById(R.id.txtName)
            viewHolder.imgPrint = vi.findViewById(R.id.imgPrint)

            vi.tag = viewHolder
        } else {
            vi = convertView
            viewHolder = vi.tag as ViewHolder
        }

        // Rows are numbered from 1, so position 0 shows "1".
        viewHolder.txtCount?.text = (position + 1).toString()

        var clientName = orderList[position].clientName
        // Drops only one trailing comma: "Doe, Jane," becomes "Doe, Jane", while "Doe,," still
        // keeps one comma.
        if (clientName.endsWith(","))
            clientName = clientName.substring(0, clientName.length - 1)

        viewHolder.txtName?.text = clientName

        // The !! means the row layout must contain imgPrint. Any value other than 1 hides the
        // icon, and visibility is set on every bind because rows are recycled.
        if(barcodeprinting==1)
        {
            viewHolder.imgPrint!!.visibility=View.VISIBLE
        }else
        {
            viewHolder.imgPrint!!.visibility=View.GONE

        }
        // The listener is set even while the icon is hidden, and it is replaced on each bind so it
        // holds this bind's position. Assigning selectedPos first means both lookups read the same
        // row.
        viewHolder.imgPrint?.setOnClickListener {
            selectedPos = position
            getFile(orderList[position].orderId, orderList[selectedPos].primeInsuranceId)
        }

        return vi
    }

    /**
     * Left empty: only the all-granted callback below triggers a retry.
     */
    override fun onIndividualPermissionGranted(grantedPermission: Array<String>, requestCode: Int) {

    }

    /**
     * Repeats the fetch for the row tapped last, as kept in selectedPos.
     */
    override fun onPermissionGranted(requestCode: Int) {
        getFile(orderList[selectedPos].orderId,orderList[selectedPos].primeInsuranceId)
    }

    override fun onPermissionDeniedBySystem(requestCode: Int) {
        MyApplication.errorAlert(
            mContext as Activity,
            "You need to allow Write Storage Permission",
            "Write Permission"
        )
    }

    override fun onPermissionDenied(requestCode: Int) {
        MyApplication.errorAlert(
            mContext as Activity,
            "You need to allow Write Storage Permission",
            "Write Permission"
        )
    }

    /**
     * The form sends orderId as "order_id" and labId as "labid"; the callers pass the row's
     * primeInsuranceId as labId.
     */
    private fun getFile(orderId: String, labId:String) {
        val builder: FormBody.Builder = WebServiceHandler.createBuilder(arrayOf("order_id","labid"), arrayOf(orderId, labId))
        val webServiceHandler = WebServiceHandler(mContext)

        webServiceHandler.setServiceListener(object : WebServiceListener {
            override fun onResponse(response: String) {
                // The raw response is logged at error level under the tag "SingleZPL" before any
                // parsing.
                Log.e("SingleZPL", response)
                (mContext as Activity).runOnUiThread {run{
                    // An answer that is not JSON, or has no "status", is refused like a NOT_OK one.
                    val jObject = try { JSONObject(response) } catch (e: JSONException) { JSONObject() }
                    if (jObject.optString("status") == "OK") {
                        // An OK answer must also carry "link", which getString reads as the URL of
                        // the file to download and print.
                        val fileURL = jObject.getString("link")
                        Utils.downloadFileAndPrint(fileURL, mContext as Activity, false, bluetoothService ?: BluetoothStateHolder.get(mContext))
                    } else {
                        MyApplication.errorAlert(
                            mContext as Activity,
                            "Unable to get order file",
                            "ZPL File"
                        )
                    }
                }
                }
            }
        })

        // Sends the request. The response arrives in the listener registered above, which is why
        // that listener is set before post is called.
        webServiceHandler.post(AppConstants.URL_GET_SIGNLE_LAB_ZPL_FILE, builder, true)
    }
}
