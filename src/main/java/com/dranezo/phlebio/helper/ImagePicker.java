/*
 * onCreate shows the source dialog, and the choice starts the camera or a content picker for a
 * result. onActivityResult then turns that result into a Bitmap and a file. The caller sets the
 * static picker before starting the activity; it outlives the activity and is the result's only
 * way out. Subclasses override chooseSource and onPicked.
 */
package com.dranezo.phlebio.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Takes a picture with the camera or picks one from the gallery, saves it as a JPEG in the cache
 * folder and hands the Bitmap and the file's path to the static picker, then finishes.
 */
public class ImagePicker extends Activity {

    public interface Picker {
        void onImagePicked(Bitmap bitmap, String imagePath);
    }

    /**
     * Shared by every instance and kept until replaced; while it is null, a picked image is still
     * saved but reported to no one.
     */
    public static Picker picker;

    static final int REQUEST_CAMERA = 1;
    static final int REQUEST_GALLERY = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a re-creation the camera or gallery is already open.
        if (savedInstanceState == null) {
            chooseSource();
        }
    }

    void chooseSource() {
        // Cancelling the dialog finishes the activity without a callback.
        new AlertDialog.Builder(this)
                .setTitle("Select Image")
                .setItems(new String[]{"Camera", "Gallery"}, (dialog, which) -> {
                    if (which == 0) {
                        takePicture();
                    } else {
                        pickFromGallery();
                    }
                })
                .setOnCancelListener(dialog -> finish())
                .show();
    }

    void takePicture() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    void pickFromGallery() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker, or a missing Intent, goes straight to finish with no
        // callback.
        if (resultCode == RESULT_OK && data != null) {
            try {
                Bitmap bitmap;
                if (requestCode == REQUEST_CAMERA) {
                    // Without EXTRA_OUTPUT the camera returns a thumbnail in "data".
                    bitmap = data.getParcelableExtra("data");
                } else {
                    // decodeStream gives null for data it cannot decode, and the check below then
                    // skips both saving and the callback.
                    try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                }
                if (bitmap != null) {
                    // The millisecond time keeps file names apart between picks.
                    File file = new File(getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        // Quality 100 still re-encodes, so a gallery PNG comes out as a JPEG
                        // without transparency.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    }
                    onPicked(bitmap, file.getPath());
                }
            } catch (IOException e) {
                Log.e("ImagePicker", e.toString());
            }
        }
        // Reached alike after a pick, a cancel, a null bitmap or a logged IOException, so the
        // activity closes in every case.
        finish();
    }

    void onPicked(Bitmap bitmap, String imagePath) {
        if (picker != null) {
            picker.onImagePicked(bitmap, imagePath);
        }
    }
}
