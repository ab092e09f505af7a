/*
 * The row values are static fields like the listener, so the last call to setOnFilePickListener
 * applies to every later screen of this kind until it is called again.
 */
package com.dranezo.phlebio.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

/**
 * The FileSelectionActivity of a list row: the row's views and position, set with the listener,
 * are handed back with the files.
 */
public class FileSelectionActivity2 extends FileSelectionActivity {

    public interface FilePicker {
        void onFilesSelected(ArrayList<File> files, RelativeLayout rl, TextView tv, ImageView iv, int pos);
    }

    private static FilePicker filePicker;
    private static RelativeLayout relativeLayout;
    private static TextView textView;
    private static ImageView imageView;
    private static int position;

    public static void setOnFilePickListener(FilePicker picker, RelativeLayout rl, TextView tv, ImageView iv, int pos) {
        filePicker = picker;
        relativeLayout = rl;
        textView = tv;
        imageView = iv;
        position = pos;
    }

    /**
     * Does not call super, so a listener set through FileSelectionActivity.setOnFilePickListener
     * is never told from this screen.
     */
    @Override
    void onFilesChosen(ArrayList<File> files) {
        if (filePicker != null) {
            filePicker.onFilesSelected(files, relativeLayout, textView, imageView, position);
        }
    }
}
