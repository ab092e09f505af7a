/*
 * The checked flag lives only in this view, setChecked is the single place it changes, and both
 * toggle and the drawable-state pass read it.
 */
package com.dranezo.phlebio.helper

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import android.widget.RelativeLayout

/**
 * A list row that can be checked: its checked state is passed on to the Checkable views it holds
 * and shows in its drawable state.
 */
class CheckableRelativeLayout(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs), Checkable {

    private var checked = false

    override fun isChecked(): Boolean = checked

    override fun setChecked(checked: Boolean) {
        this.checked = checked
        // Only direct children are updated; Checkable views nested deeper keep their own state.
        for (i in 0 until childCount) {
            (getChildAt(i) as? Checkable)?.isChecked = checked
        }
        refreshDrawableState()
    }

    override fun toggle() {
        isChecked = !checked
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved so state_checked can be merged in without overflowing the
        // array.
        val state = super.onCreateDrawableState(extraSpace + 1)
        if (checked) mergeDrawableStates(state, intArrayOf(android.R.attr.state_checked))
        return state
    }
}
