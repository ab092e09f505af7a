/*
 * Measures the list as tall as all its rows by passing AT_MOST with Int.MAX_VALUE shr 2. That is
 * the largest size a MeasureSpec can hold, because its top two bits carry the mode.
 */
package com.dranezo.phlebio.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/**
 * A ListView that measures to the full height of its rows, so that it can sit inside a scroll view.
 */
class NestedListView(context: Context, attrs: AttributeSet?) : ListView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
    }
}
