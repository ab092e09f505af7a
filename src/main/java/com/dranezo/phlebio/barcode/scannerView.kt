/*
 * Runs a camera preview on a plain SurfaceView and hands the requested frames to ZXing one at a
 * time. The camera is opened when the surface appears and released when it goes. A frame with no
 * barcode asks for the next frame; a successful read passes the text to the static barcodePicker
 * and closes the screen.
 */
package com.dranezo.phlebio.barcode

import android.hardware.Camera
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.SurfaceView

import androidx.appcompat.app.AppCompatActivity

import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer

/**
 * Shows the camera's preview and decodes its frames one at a time until a barcode is read; the
 * text goes to the listener set through setOnBarcodePickListener and the screen closes.
 */
class scannerView : AppCompatActivity(), SurfaceHolder.Callback, Camera.PreviewCallback {

    interface BarcodePicker {
        fun onBarcodePicked(barCodeData: String?)
    }

    companion object {
        /**
         * Static, so it has to be set before the screen starts. Until it is set, a barcode that is
         * read is dropped and the screen still closes.
         */
        private var barcodePicker: BarcodePicker? = null

        @JvmStatic
        fun setOnBarcodePickListener(picker: BarcodePicker) {
            barcodePicker = picker
        }
    }

    private var camera: Camera? = null
    private val reader = MultiFormatReader()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val surfaceView = SurfaceView(this)
        setContentView(surfaceView)
        // TRY_HARDER also reads a 1D barcode turned by 90 degrees, as a portrait screen shows it.
        reader.setHints(mapOf(DecodeHintType.TRY_HARDER to true))
        surfaceView.holder.addCallback(this)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        camera = Camera.open()
        camera?.apply {
            // Rotates only the on-screen preview for a portrait screen; the frame bytes keep the
            // sensor's own orientation.
            setDisplayOrientation(90)
            setPreviewDisplay(holder)
            // Requests a single frame; onPreviewFrame asks again when that frame holds no barcode.
            setOneShotPreviewCallback(this@scannerView)
            startPreview()
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        camera?.stopPreview()
        camera?.release()
        camera = null
    }

    /**
     * A frame is NV21, whose first width * height bytes are the luminance that ZXing reads.
     */
    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        val size = camera.parameters.previewSize
        // Reads the whole preview, from 0,0 to the full width and height, without mirroring.
        val source = PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false)
        try {
            val result = reader.decodeWithState(BinaryBitmap(HybridBinarizer(source)))
            barcodePicker?.onBarcodePicked(result.text)
            finish()
        } catch (e: NotFoundException) {
            camera.setOneShotPreviewCallback(this)
        } finally {
            // Clears the reader's state after every attempt, hit or miss, so the next frame starts
            // fresh.
            reader.reset()
        }
    }
}
