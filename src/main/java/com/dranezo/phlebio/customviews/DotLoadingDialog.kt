/*
 * Builds the loading dialog from the dot_loading_dialog layout. setContext must be called before
 * build, or the lateinit context throws when build reads it.
 */
package com.dranezo.phlebio.customviews

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import com.dranezo.phlebio.R

/**
 * Builds the loading dialog (layout dot_loading_dialog: a row of dots and a title) that
 * WebServiceHandler shows while a request runs.
 */
class DotLoadingDialog {

    class Builder {
        private lateinit var context: Context

        fun setContext(context: Context): Builder {
            this.context = context
            return this
        }

        fun build(): AlertDialog {
            val view = LayoutInflater.from(context).inflate(R.layout.dot_loading_dialog, null)
            return AlertDialog.Builder(context).setView(view).create()
        }
    }
}
