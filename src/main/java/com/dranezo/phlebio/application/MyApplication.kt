/*
 * Keeps the running Application in instance, starts OneSignal, and offers shared helpers: an
 * internet check and alert shortcuts. errorAlert, warningAlert and the two action alerts all go
 * through FancyAlertDialog.show with preset icons and colours. alertDialog uses a plain
 * AlertDialog instead.
 */
package com.dranezo.phlebio.application

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.dranezo.phlebio.R
import com.dranezo.phlebio.customviews.FancyAlertDialog
import com.onesignal.OneSignal

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        OneSignal.initWithContext(this)
    }

    companion object {
        /**
         * Set in onCreate. isConnectingToInternet dereferences it with !!, so it may only be
         * called once the Application has been created.
         */
        var instance: MyApplication? = null

        fun isConnectingToInternet(): Boolean {
            val manager = instance!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // With no active network, activeNetworkInfo is null, which compares unequal to true,
            // so the result is false.
            return manager.activeNetworkInfo?.isConnected == true
        }

        fun errorAlert(context: Context?, message: String?, title: String?) {
            // context!! requires a non-null context despite the nullable parameter. The alert has
            // a single Ok button with no action.
            FancyAlertDialog.show(context!!, title, message, android.R.drawable.ic_dialog_alert,
                R.color.colorAccent, "Ok", null, null, null)
        }

        fun warningAlert(context: Context, message: String, title: String) {
            FancyAlertDialog.show(context, title, message, R.drawable.ic_circle_information,
                R.color.fancyColorInfo, "Ok", null, null, null)
        }

        fun alertDialog(context: Context, message: String, title: String) {
            AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Ok", null)
                .show()
        }

        fun singleActionWarningAlert(
            activity: Activity,
            message: String,
            title: String,
            buttonText: String,
            @DrawableRes icon: Int,
            @ColorRes color: Int,
            listener: FancyAlertDialog.FancyAlertDialogListener
        ) {
            // The listener runs when the single button is pressed; no second button is added.
            FancyAlertDialog.show(activity, title, message, icon, color, buttonText, listener, null, null)
        }

        fun doubleActionWarningAlert(
            activity: Activity,
            message: String,
            title: String,
            positive: String,
            negative: String,
            onPositive: FancyAlertDialog.FancyAlertDialogListener,
            onNegative: FancyAlertDialog.FancyAlertDialogListener
        ) {
            FancyAlertDialog.show(activity, title, message, R.drawable.ic_circle_information,
                R.color.fancyColorInfo, positive, onPositive, negative, onNegative)
        }
    }
}
