/*
 * The static fields are read only in onPicked, after the camera or gallery returns, so the
 * callback gets whatever they hold at that moment.
 */
package com.dranezo.phlebio.helper;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The ImagePicker of a list row: the row's views and position, set before it starts, are handed
 * back with the picture. The gallery is offered only when galleryaccessinapp is 1.
 */
public class ImagePicker2 extends ImagePicker {

    public interface Picker {
        void onImagePicked(Bitmap bitmap, String imagePath, RelativeLayout relativeLayout, TextView textView, ImageView imageView, int poss);
    }

    public static RelativeLayout relativeLayout;
    public static TextView textView;
    public static ImageView imageView;
    public static int poss;
    public static Picker picker;
    public static int galleryaccessinapp;

    @Override
    void chooseSource() {
        // Any other value, including the default 0, skips the dialog and opens the camera at once.
        if (galleryaccessinapp == 1) {
            super.chooseSource();
        } else {
            takePicture();
        }
    }

    @Override
    void onPicked(Bitmap bitmap, String imagePath) {
        if (picker != null) {
            // ImagePicker.picker is a separate static field and is not told.
            picker.onImagePicked(bitmap, imagePath, relativeLayout, textView, imageView, poss);
        }
    }
}
