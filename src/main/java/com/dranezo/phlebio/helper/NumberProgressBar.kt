/*
 * setProgress stores a clamped value and asks for a redraw; onDraw lays out, on one centre line,
 * the reached bar, the text and the unreached bar.
 */
package com.dranezo.phlebio.helper

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import com.dranezo.phlebio.R

/**
 * A horizontal progress bar with the percentage written at the end of the reached part.
 */
class NumberProgressBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var progress = 0
    private val density = resources.displayMetrics.density
    private val reachedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.colorPrimary)
    }
    private val unreachedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.colorPrimary)
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
    }

    fun setProgress(progress: Int) {
        // Values outside 0..100 are clamped, so 150 shows 100% and -5 shows 0%.
        this.progress = progress.coerceIn(0, 100)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // One line of 12 sp text plus vertical padding sets the height; the width takes what the
        // parent offers.
        val height = (textPaint.descent() - textPaint.ascent()).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(height, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val text = "$progress%"
        val textWidth = textPaint.measureText(text)
        val gap = 3 * density
        val barHeight = 2 * density
        val centerY = height / 2f
        // The bar space leaves out the text and a 3 dp gap on each side, so a full bar still
        // leaves room for the text.
        val barWidth = width - paddingLeft - paddingRight - textWidth - 2 * gap
        // For example, with 300 px of bar space, progress 40 ends the reached part 120 px after
        // the left padding.
        val reachedEnd = paddingLeft + barWidth * progress / 100
        if (progress > 0)
            canvas.drawRect(paddingLeft.toFloat(), centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, reachedPaint)
        // At 0 there is no reached bar and no leading gap, so the text starts right at the
        // padding.
        val textStart = if (progress > 0) reachedEnd + gap else paddingLeft.toFloat()
        // Shifting the baseline by half of descent plus ascent centres the glyphs on centerY.
        canvas.drawText(text, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
        val unreachedStart = textStart + textWidth + gap
        // At 100% the text ends exactly at the right padding, so no unreached part is drawn.
        if (unreachedStart < width - paddingRight)
            canvas.drawRect(unreachedStart, centerY - barHeight / 2, (width - paddingRight).toFloat(), centerY + barHeight / 2, unreachedPaint)
    }
}
