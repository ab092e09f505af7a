package com.dranezo.phlebio.activity

import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.github.barteksc.pdfviewer.PDFView
import com.dranezo.phlebio.R
import com.dranezo.phlebio.application.MyApplication
import java.io.IOException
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
        val pdfUrl = intent.getStringExtra("url")
        pdfView = findViewById(R.id.webview)
        imgsCancil = findViewById<ImageView>(R.id.imgsCancil)
        val uri = Uri.parse(pdfUrl)


        imgsCancil!!.setOnClickListener(View.OnClickListener {
            onBackPressed()
        })

        // Opens the PDF's stream off the main thread and hands it to the view on the main thread
        AsyncTask.execute {
            // A null or malformed "url" extra, a missing file or no connection throws here, on the
            // background thread, and is shown as an alert.
            try {
                val input: InputStream = URL(pdfUrl).openStream()
                runOnUiThread { pdfView!!.fromStream(input).load() }
            } catch (e: IOException) {
                e.printStackTrace()
                runOnUiThread { MyApplication.errorAlert(this, "Unable to open the file", "PDF") }
            }
        }
    }
}
