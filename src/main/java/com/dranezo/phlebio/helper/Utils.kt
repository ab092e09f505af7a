/*
 * Downloads a file from a URL behind a progress dialog, saves it in an LTCPHLEBIO folder on
 * external storage, and then opens it in PrintActivity or, in the print variant, may send it
 * straight to a connected printer. Both download methods build the dialog through
 * loadDownloadDialog. They then set a progress callback and a response listener on Progress's
 * shared fields before calling Progress.main. The response listener copies the body of
 * Progress.finalResponse to disk. The saved location is kept in the shared path field, which each
 * successful save overwrites.
 */
package com.dranezo.phlebio.helper

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Environment
import android.util.Log
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import com.dranezo.phlebio.R
import com.dranezo.phlebio.activity.PrintActivity
import com.dranezo.phlebio.print.BluetoothStateHolder
import com.dranezo.phlebio.service.Progress
import com.dranezo.phlebio.service.WebServiceListener

import java.io.File

import okio.buffer
import okio.sink

object Utils {

    /**
     * Absolute path of the most recently saved download; it is set before the body is written, so
     * it holds the new path even if writing then fails.
     */
    var path: String = ""

    @Throws(Exception::class)
    fun downloadFile(fileURL: String, activity: Activity, isMessage: Boolean?) {
        Log.e("downloadURL", fileURL)
        // The returned list is positional: index 0 is the Dialog and index 1 is the
        // NumberProgressBar, so the casts below depend on that order.
        val mutableData = loadDownloadDialog(activity, "Downloading")
        val dialog = mutableData[0] as Dialog
        // Overrides the non-cancelable setting made in loadDownloadDialog, so the user can dismiss
        // the dialog while the download goes on.
        dialog.setCancelable(true)
        val numberProgressBar = mutableData[1] as NumberProgressBar
        dialog.show()
        try {
            Progress();
            // The callback is moved onto the UI thread because the progress bar is a view and is
            // touched here.
            Progress.progressListener = { bytesRead: Long, contentLength: Long, done: Boolean ->
                activity.runOnUiThread { // Update on UI Thread
                    // Integer percentage computed in Long arithmetic, for example 512 bytes of
                    // 2048 gives 100 * 512 / 2048 = 25.
                    var progress = (100 * bytesRead / contentLength)
                    Log.e("aaaa", "update: $progress%")
                    numberProgressBar.setProgress(progress.toInt())

                }
            }

            // Assigned before Progress.main is called, so the listener is already in place when
            // main starts.
            Progress.webServiceListener = object : WebServiceListener {
                override fun onResponse(response: String) {

                    Log.e("check", "onResponse: $response")
                    Log.e("check", "onResponse: $response")

                    var file = File("")

                    val myDir: File
                    val filename: String
                    // From Android R onward the file goes under the public Downloads directory;
                    // older versions use the root of external storage. Both branches create the
                    // LTCPHLEBIO subfolder if it is missing.
                    if (SDK_INT >= Build.VERSION_CODES.R) {
                        var root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                        myDir = File("$root/LTCPHLEBIO/")
                        myDir.mkdirs()
                        val timeStamp = System.currentTimeMillis()
                        // The name is the current millisecond time followed by the URL text after
                        // the last slash, for example time 123 and a URL ending in /report.zpl
                        // give 123report.zpl. A URL with no slash gives lastIndexOf -1, so the
                        // whole URL is appended.
                        filename = "$timeStamp${fileURL.substring(fileURL.lastIndexOf("/") + 1)}"
                    } else {
                        Log.e("check", "onResponse: $response")
                        val root = Environment.getExternalStorageDirectory().toString()
                        myDir = File("$root/LTCPHLEBIO/")
                        myDir.mkdirs()
                        val timeStamp = System.currentTimeMillis()
                        filename = "$timeStamp${fileURL.substring(fileURL.lastIndexOf("/") + 1)}"
                    }
                    try {
                        val file: File
                        file = File(myDir, filename)
                        path = file.path

                        val sink = file.sink().buffer()
                        val body = Progress.finalResponse.body()

                        // use closes the buffered sink once writeAll has copied the whole response
                        // source, even if the copy throws.
                        sink.use { it.writeAll(body!!.source()) }

                        // Asks the media scanner to index the new file so other apps can find it.
                        MediaScannerConnection.scanFile(
                            activity, arrayOf(file.path), null, null
                        )
                        dialog.dismiss()

                        val intentDisplay =
                            Intent(activity, PrintActivity::class.java).putExtra("path", path);
                        activity.startActivity(intentDisplay)

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }


            // Starts the download through Progress with the listeners set above.
            Progress.main(fileURL)

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Same download and save flow as downloadFile, but after saving it prints directly when a
     * printer is active.
     */
    @Throws(Exception::class)
    fun downloadFileAndPrint(
        fileURL: String,
        activity: Activity,
        isMessage: Boolean?,
        bluetoothService: BluetoothStateHolder,
    ) {
        Log.e("downloadURL", fileURL)
        val mutableData = loadDownloadDialog(activity, "Downloading")
        val dialog = mutableData[0] as Dialog
        dialog.setCancelable(true)
        val numberProgressBar = mutableData[1] as NumberProgressBar
        dialog.show()
        try {
            Progress();
            Progress.progressListener = { bytesRead: Long, contentLength: Long, done: Boolean ->
                activity.runOnUiThread { // Update on UI Thread
                    var progress = (100 * bytesRead / contentLength)
                    Log.e("aaaa", "update: $progress%")
                    numberProgressBar.setProgress(progress.toInt())

                }
            }

            Progress.webServiceListener = object : WebServiceListener {
                override fun onResponse(response: String) {

                    Log.e("check", "onResponse: $response")
                    Log.e("check", "onResponse: $response")

                    var file = File("")

                    val myDir: File
                    val filename: String
                    if (SDK_INT >= Build.VERSION_CODES.R) {
                        var root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                        myDir = File("$root/LTCPHLEBIO/")
                        myDir.mkdirs()
                        val timeStamp = System.currentTimeMillis()
                        filename = "$timeStamp${fileURL.substring(fileURL.lastIndexOf("/") + 1)}"
                    } else {
                        Log.e("check", "onResponse: $response")
                        val root = Environment.getExternalStorageDirectory().toString()
                        myDir = File("$root/LTCPHLEBIO/")
                        myDir.mkdirs()
                        val timeStamp = System.currentTimeMillis()
                        filename = "$timeStamp${fileURL.substring(fileURL.lastIndexOf("/") + 1)}"
                    }
                    try {
                        val file: File
                        file = File(myDir, filename)
                        path = file.path

                        val sink = file.sink().buffer()
                        val body = Progress.finalResponse.body()

                        // A null body makes the !! throw, which the catch below prints; in that
                        // case the dialog is not dismissed.
                        sink.use { it.writeAll(body!!.source()) }

                        MediaScannerConnection.scanFile(
                            activity, arrayOf(file.path), null, null
                        )
                        dialog.dismiss()

                        // With an active printer the saved file is passed straight to
                        // PrintActivity.printZplTemplate; without one, PrintActivity is opened
                        // with the path extra, as in downloadFile.
                        if (bluetoothService.activePrinter != null) {
                            PrintActivity.printZplTemplate(path, activity, "2")
                        } else {
                            val intentDisplay =
                                Intent(activity, PrintActivity::class.java).putExtra("path", path);
                            activity.startActivity(intentDisplay)
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }



            Progress.main(fileURL)

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Builds a full-screen, untitled download dialog from dialog_number_progress and sets its
     * title text. A null activity makes the !! below throw.
     */
    fun loadDownloadDialog(activity: Activity?, title: String?): ArrayList<Any> {

        val mutableData = ArrayList<Any>()

        val dialog = Dialog(activity!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_number_progress)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Set as non-cancelable by default; both download methods in this object switch it back to
        // cancelable.
        dialog.setCancelable(false)
        val numberProgressBar = dialog.findViewById<NumberProgressBar>(R.id.numberProgress)
        val textTitle = dialog.findViewById<TextView>(R.id.textTitle)
        textTitle.text = title

        // Order matters: callers read the Dialog from index 0 and the progress bar from index 1.
        mutableData.add(dialog)
        mutableData.add(numberProgressBar)

        return mutableData
    }
}
