/*
 * Lets one static function in NewMainActivity serve dialog clicks. init copies the constructor
 * arguments into read-only fields, and onClick passes them, plus the clicked view, unchanged.
 */
package com.dranezo.phlebio.activity

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.Spinner

/**
 * Holds the values captured when the listener was built and forwards each click, with the clicked
 * view, to NewMainActivity.handleClick.
 */
class NewMainSubmitClickListener(
    text: EditText, type: Int, activity: NewMainActivity,
    spinner: Spinner,
    clientId: String,
    dialog: Dialog
) :
    View.OnClickListener {
    val text: EditText
    val type: Int
    val activity: NewMainActivity
    val spinner: Spinner
    val clientId: String
    val dialog: Dialog
    /**
     * The same values go with every click, so inputs taken from a different dialog need a new
     * listener.
     */
    override fun onClick(view: View) {
        NewMainActivity.handleClick(text, type, activity, spinner, clientId, dialog, view)
    }

    init {
        this.text = text
        this.type = type
        this.activity = activity
        this.spinner = spinner
        this.clientId = clientId
        this.dialog = dialog
    }
}
