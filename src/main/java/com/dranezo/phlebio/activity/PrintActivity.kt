/*
 * Lets the user pick a paired printer and prints a file on it. onCreate registers the activity
 * with BluetoothStateHolder, which hands the holder back through attachStateHolder; showPrinters
 * and choosePrinter then read the paired printers and the active one from that holder. Choosing a
 * row makes that device active and calls printZplTemplate. printZplTemplate reads the file and
 * sends its bytes on a worker thread. It then returns to the UI thread to show a toast and finish,
 * or to redraw the list and show an error alert.
 */
package com.dranezo.phlebio.activity

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.dranezo.phlebio.R
import com.dranezo.phlebio.application.MyApplication
import com.dranezo.phlebio.print.BluetoothStateHolder

import java.io.File
import java.io.IOException

/**
 * Opened with the "path" of a ZPL file when no printer is active. It shows the active printer,
 * lets the user choose one of the paired printers, then sends the file to it and closes.
 */
class PrintActivity : AppCompatActivity(), BluetoothStateHolder.BluetoothStateListener {
    /**
     * Set only by attachStateHolder. Every use below dereferences it with !!, so attachStateHolder
     * must have run before showPrinters or choosePrinter is called.
     */
    var bluetoothService: BluetoothStateHolder? = null
    var path = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_print)
        // Read once here and passed on to printZplTemplate when a printer is chosen in
        // choosePrinter.
        path = intent.getStringExtra("path").toString()
        BluetoothStateHolder.attachContextListener(this, this)
        findViewById<Button>(R.id.connect_btn_scan_again).setOnClickListener { showPrinters() }
        findViewById<Button>(R.id.view_printers).setOnClickListener { choosePrinter() }
        // From Android 12 the paired devices can only be read with BLUETOOTH_CONNECT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.BLUETOOTH_CONNECT), REQUEST_BLUETOOTH)
        }
        // Runs even while the permission request is still open; onRequestPermissionsResult calls
        // it again once the user answers.
        showPrinters()
    }

    /**
     * requestCode and grantResults are not checked, so any answer, granted or denied, just redraws
     * the printer text.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        showPrinters()
    }

    fun showPrinters() {
        val printers = bluetoothService!!.printers
        val active = bluetoothService!!.activePrinter
        // Hides the spinner that choosePrinter shows while printing, so a failed print, which
        // calls this again, leaves no spinner behind.
        findViewById<View>(R.id.connect_progress_bar).visibility = View.GONE
        findViewById<TextView>(R.id.active_printer).text = if (active == null) "No printer selected" else printerName(active)
        // Only the count is shown here, for example 2 devices give "2 paired printer(s) found";
        // the devices themselves appear in choosePrinter's dialog.
        findViewById<TextView>(R.id.connect_human_text).text = if (printers.isEmpty()) {
            "No paired printer found. Pair the printer in the Bluetooth settings, then tap Scan again."
        } else {
            "${printers.size} paired printer(s) found. Choose the printer to print on."
        }
    }

    /**
     * The chosen printer becomes the active one, and the file is sent to it.
     */
    fun choosePrinter() {
        val printers = bluetoothService!!.printers
        // Rows are drawn by position from the printers list captured above, so the dialog's index
        // which picks the same device its row showed.
        val adapter = object : ArrayAdapter<BluetoothDevice>(this, R.layout.component_printer_display, printers) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                // A recycled row view is reused when the list hands one in; otherwise the printer
                // row layout is inflated.
                val view = convertView ?: layoutInflater.inflate(R.layout.component_printer_display, parent, false)
                view.findViewById<TextView>(R.id.printer_name).text = printerName(printers[position])
                view.findViewById<TextView>(R.id.printer_address).text = printers[position].address
                return view
            }
        }
        AlertDialog.Builder(this)
            .setTitle("Choose Printer")
            .setAdapter(adapter) { _, which ->
                bluetoothService!!.setActivePrinter(printers[which])
                // Redraws the active printer's name first; the next two lines then put back the
                // spinner and the printing text that showPrinters had just cleared.
                showPrinters()
                findViewById<View>(R.id.connect_progress_bar).visibility = View.VISIBLE
                findViewById<TextView>(R.id.connect_human_text).text = "Printing..."
                printZplTemplate(path, this, "1")
            }
            .setNegativeButton("cancel", null)
            .show()
    }

    /**
     * A device with no name falls back to its address.
     */
    private fun printerName(printer: BluetoothDevice): String = printer.name ?: printer.address

    /**
     * Left empty, so printer state changes don't redraw this screen; only Scan again, the chooser
     * and the permission result refresh it.
     */
    override fun onBluetoothStateUpdate() {
    }

    override fun attachStateHolder(bluetoothStateHolder: BluetoothStateHolder) {
        bluetoothService = bluetoothStateHolder
    }

    companion object {
        const val REQUEST_BLUETOOTH = 121

        /**
         * Sends the file's bytes to the active printer on a background thread. PrintActivity
         * closes once the file is sent; any other caller stays open.
         */
        fun printZplTemplate(path: String, activity: Activity, mode: String) {
            // The holder is looked up from the activity passed in rather than from a PrintActivity
            // field, so any activity can call this.
            val bluetoothService = BluetoothStateHolder.get(activity)
            Thread {
                try {
                    // Reads the whole file into memory. A missing or unreadable file throws
                    // IOException and takes the same error path as a failed send.
                    bluetoothService.send(File(path).readBytes())
                    // The toast and finish are posted to the UI thread, because this block runs on
                    // the worker thread.
                    activity.runOnUiThread {
                        Toast.makeText(activity, "Sent to the printer", Toast.LENGTH_SHORT).show()
                        if (activity is PrintActivity) {
                            activity.finish()
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    activity.runOnUiThread {
                        if (activity is PrintActivity) {
                            // Puts the screen back in its list state, with the spinner hidden and
                            // the printer count shown, so the user can choose again.
                            activity.showPrinters()
                        }
                        MyApplication.errorAlert(activity, "Couldn't print: " + e.message, "Print")
                    }
                }
            }.start()
        }
    }
}
