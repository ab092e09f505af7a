/*
 * Builds its whole content once, in the constructor: five equal dots in a centred horizontal row,
 * with no state or later changes of its own.
 */
package com.dranezo.phlebio.customviews

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.dranezo.phlebio.R

/**
 * The row of dots of the loading dialog.
 */
class ProgressLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        // Ten density-independent pixels turned into whole pixels by truncation; at density 2.0
        // each dot is 20 px square.
        val size = (10 * resources.displayMetrics.density).toInt()
        repeat(5) {
            val dot = View(context)
            dot.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            }
            // Half a dot of margin on each side leaves one full dot-width between neighbours, 10
            // px at density 2.0.
            addView(dot, LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) })
        }
    }
}
