package com.dranezo.phlebio.activity

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.Spinner

/**
 * Holds the values captured when the listener was built and forwards each click, with the clicked
 * view, to NewMainActivity.handleClick.
 */
class NewMainActivityClickListener17(
    text: EditText, index: Int, activity: NewMainActivity,
    spinner: Spinner,
    es: String,
    dialog: Dialog
) :
    View.OnClickListener {
    val text: EditText
    val outerIndex: Int
    val activity: NewMainActivity
    val spinner: Spinner
    /**
     * Backticks are needed because val is a Kotlin keyword.
     */
    val `val`: String
    val dialog: Dialog
    override fun onClick(view: View) {
        NewMainActivity.handleClick(text, outerIndex, activity, spinner, `val`, dialog, view)
    }

    init {
        this.text = text
        outerIndex = index
        this.activity = activity
        this.spinner = spinner
        `val` = es
        this.dialog = dialog
    }
}
