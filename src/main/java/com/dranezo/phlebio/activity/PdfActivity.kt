package com.dranezo.phlebio.activity

import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.github.barteksc.pdfviewer.PDFView
import com.dranezo.phlebio.R
import java.io.InputStream
import java.net.URL

/**
 * Shows the PDF from the "url" intent extra; the close image behaves like back.
 */
class PdfActivity : AppCompatActivity() {
    var pdfView: PDFView? = null
    val dd = "zdfx"
    var imgsCancil: ImageView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf)
        val gliderpdf = intent.getStringExtra("url")
        pdfView = findViewById(R.id.webview)
        imgsCancil = findViewById<View>(R.id.imgsCancil) as ImageView
        val uri = Uri.parse(gliderpdf)


        imgsCancil!!.setOnClickListener(View.OnClickListener {
            onBackPressed()
        })

        // Streams the PDF from the given URL off the main thread
        AsyncTask.execute {
            // A null or malformed "url" extra throws here on the background thread, not in
            // onCreate.
            val input: InputStream = URL(gliderpdf).openStream()
            pdfView!!.fromStream(input).load()
        }
    }
}
