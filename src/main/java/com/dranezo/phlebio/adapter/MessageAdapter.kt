/*
 * Binds a chat list of Message objects to rows of one inflated layout that holds both a left and a
 * right bubble. getView either inflates a new row and caches its child views in a ViewHolder
 * stored in the view's tag, or reuses a recycled row and its holder. It then shows one side and
 * hides the other, depending on the sender. Message bodies are rendered as HTML, with inline
 * images going through URLImageParser. A tap on a row's attachment icon hands that message's
 * fileLink to Utils.downloadFile, so the context must be an Activity for those taps to work.
 */
package com.dranezo.phlebio.adapter

import android.app.Activity
import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dranezo.phlebio.R
import com.dranezo.phlebio.helper.URLImageParser
import com.dranezo.phlebio.helper.Utils
import com.dranezo.phlebio.model.Message
import java.util.ArrayList

class MessageAdapter(context: Context, val resId: Int, val messageList: ArrayList<Message>) :
    ArrayAdapter<Message>(context, resId) {

    /**
     * Caches the ten child views of one row so findViewById runs once per inflated row rather than
     * on every bind. A field stays null if the layout has no view with that id.
     */
    class ViewHolder {
        internal var txtLeftName: TextView? = null
        internal var txtRightName: TextView? = null
        internal var txtLeftMessage: TextView? = null
        internal var txtRightMessage: TextView? = null
        internal var imgLeft: ImageView? = null
        internal var imgRight: ImageView? = null
        internal var txtLeftDateTime: TextView? = null
        internal var txtRightDateTime: TextView? = null
        internal var layoutLeft: RelativeLayout? = null
        internal var layoutRight: RelativeLayout? = null
    }

    var mContext = context

    /**
     * The superclass is built without items, so the row count comes straight from messageList; an
     * empty list draws no rows.
     */
    override fun getCount(): Int {
        return messageList.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val vi: View
        val viewHolder: ViewHolder
        if (convertView == null) {
            val inflater = LayoutInflater.from(context)
            vi = inflater.inflate(resId, parent, false)

            viewHolder = ViewHolder()

            viewHolder.txtLeftName = vi.findViewById(R.id.txtLeftName)
            viewHolder.txtRightName = vi.findViewById(R.id.txtRightName)
            viewHolder.txtLeftMessage = vi.findViewById(R.id.txtLeftMessage)
            viewHolder.txtRightMessage = vi.findViewById(R.id.txtRightMessage)
            viewHolder.imgLeft = vi.findViewById(R.id.imgLeft)
            viewHolder.imgRight = vi.findViewById(R.id.imgRight)
            viewHolder.txtLeftDateTime = vi.findViewById(R.id.txtLeftDateTime)
            viewHolder.txtRightDateTime = vi.findViewById(R.id.txtRightDateTime)
            viewHolder.layoutLeft = vi.findViewById(R.id.layoutLeft)
            viewHolder.layoutRight = vi.findViewById(R.id.layoutRight)

            vi.tag = viewHolder
        } else {
            vi = convertView
            // A recycled row always carries the holder set when it was inflated, because every
            // inflation goes through the branch above.
            viewHolder = vi.tag as ViewHolder
        }

        // Messages sent by the current user are shown on the right side
        if (messageList[position].senderName.equals("You", true)) {
            viewHolder.layoutRight?.visibility = View.VISIBLE
            viewHolder.layoutLeft?.visibility = View.GONE

            viewHolder.txtRightName?.text = messageList[position].senderName
            viewHolder.txtRightMessage?.text =
                Html.fromHtml(messageList[position].message, URLImageParser(viewHolder.txtRightMessage, mContext), null)
            viewHolder.txtRightDateTime?.text = messageList[position].dateTime

            // An empty or null fileLink hides the icon. Visibility is set in both cases because a
            // recycled row may keep the state of an earlier message.
            if (TextUtils.isEmpty(messageList[position].fileLink))
                viewHolder.imgRight?.visibility = View.GONE
            else {
                viewHolder.imgRight?.visibility = View.VISIBLE
                // The listener is replaced on each bind, so it reads the position this row now
                // shows. The cast throws if the adapter was built with a context that is not an
                // Activity.
                viewHolder.imgRight?.setOnClickListener {
                    Utils.downloadFile(messageList[position].fileLink, mContext as Activity, true)
                }
            }

        } else {
            viewHolder.layoutRight?.visibility = View.GONE
            viewHolder.layoutLeft?.visibility = View.VISIBLE

            viewHolder.txtLeftName?.text = messageList[position].senderName
            viewHolder.txtLeftMessage?.text =
                Html.fromHtml(messageList[position].message, URLImageParser(viewHolder.txtLeftMessage, mContext), null)
            viewHolder.txtLeftDateTime?.text = messageList[position].dateTime

            if (TextUtils.isEmpty(messageList[position].fileLink))
                viewHolder.imgLeft?.visibility = View.GONE
            else {
                viewHolder.imgLeft?.visibility = View.VISIBLE
                viewHolder.imgLeft?.setOnClickListener {
                    Utils.downloadFile(messageList[position].fileLink, mContext as Activity, true)
                }
            }
        }

        return vi
    }
}
