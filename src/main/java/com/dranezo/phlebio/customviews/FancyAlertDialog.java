/*
 * Builds an AlertDialog, shows it in one call and returns it already on screen. The negative
 * button appears only when its text is given. The button colours are applied after show, because
 * getButton returns the buttons only once the dialog has been shown.
 */
package com.dranezo.phlebio.customviews;

import android.app.AlertDialog;
import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * An alert with an icon, a title, a message and one or two buttons in the given colour. Only the
 * buttons close it; each calls its listener (if any) after closing.
 */
public class FancyAlertDialog {

    public interface FancyAlertDialogListener {
        void OnClick();
    }

    public static AlertDialog show(Context context, String title, String message, int icon, int color,
                                   String positive, FancyAlertDialogListener onPositive,
                                   String negative, FancyAlertDialogListener onNegative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setIcon(icon)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positive, (dialog, which) -> {
                    // A null listener makes the button just close the dialog.
                    if (onPositive != null) onPositive.OnClick();
                });
        if (negative != null) {
            builder.setNegativeButton(negative, (dialog, which) -> {
                if (onNegative != null) onNegative.OnClick();
            });
        }
        AlertDialog dialog = builder.show();
        // color is a resource id and is resolved here to the actual colour value.
        int buttonColor = ContextCompat.getColor(context, color);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(buttonColor);
        if (negative != null) dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(buttonColor);
        return dialog;
    }
}
