/*
 * The placeholder has empty bounds and draws nothing until the main-thread post gives it the real
 * drawable and size. A failed download, or data that does not decode, leaves it that way; only
 * exceptions leave a log entry.
 */
package com.dranezo.phlebio.helper

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.Log
import android.widget.TextView
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Html.ImageGetter for message texts: each <img src> gets an empty drawable at once, the image is
 * downloaded on a background thread, and the TextView's text is set again once it is in.
 */
class URLImageParser(private val textView: TextView?, private val context: Context) : Html.ImageGetter {

    override fun getDrawable(source: String): Drawable {
        val urlDrawable = URLDrawable()
        // Each image gets its own thread, which keeps textView and context referenced until the
        // download ends.
        Thread {
            try {
                val response = client.newCall(Request.Builder().url(source).build()).execute()
                val bitmap = response.body()!!.use { BitmapFactory.decodeStream(it.byteStream()) }
                if (bitmap != null) {
                    Handler(Looper.getMainLooper()).post {
                        val drawable = BitmapDrawable(context.resources, bitmap)
                        drawable.setBounds(0, 0, bitmap.width, bitmap.height)
                        urlDrawable.drawable = drawable
                        // The text layout reserves space by these outer bounds; left empty, the
                        // image would take no room.
                        urlDrawable.setBounds(0, 0, bitmap.width, bitmap.height)
                        // Setting the text again makes the TextView lay it out anew with the new
                        // bounds; a null textView skips this.
                        textView?.let { it.text = it.text }
                    }
                }
            } catch (e: Exception) {
                Log.e("URLImageParser", e.toString())
            }
        }.start()
        return urlDrawable
    }

    class URLDrawable : BitmapDrawable() {
        var drawable: Drawable? = null

        override fun draw(canvas: Canvas) {
            // Draws only the downloaded drawable, never the inherited BitmapDrawable, which holds
            // no bitmap.
            drawable?.draw(canvas)
        }
    }

    companion object {
        private val client = OkHttpClient()
    }
}
