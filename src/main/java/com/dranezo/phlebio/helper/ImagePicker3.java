/*
 * Skips the dialog, so the camera opens straight from onCreate. Its static picker is separate from
 * those of ImagePicker and ImagePicker2, so a caller sets the one belonging to the class it
 * starts.
 */
package com.dranezo.phlebio.helper;

import android.graphics.Bitmap;

/**
 * The camera-only ImagePicker, for when the gallery is not allowed.
 */
public class ImagePicker3 extends ImagePicker {

    public interface Picker {
        void onImagePicked(Bitmap bitmap, String imagePath);
    }

    public static Picker picker;

    @Override
    void chooseSource() {
        takePicture();
    }

    @Override
    void onPicked(Bitmap bitmap, String imagePath) {
        if (picker != null) {
            picker.onImagePicked(bitmap, imagePath);
        }
    }
}
