/*
 * A TextView that outlines its bounds with a stroked rectangle while focused.
 */
package com.jalrador.sdk2.inquiry.shared.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.TextView

internal class PersonaTextView : TextView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Set up once per view with the same fixed color and width resources as the other outlined
     * views here.
     */
    private val highlightPaint = Paint().apply {
        color = context.getColor(2131100892)
        strokeWidth = context.resources.getDimension(2131166791)
        style = Paint.Style.STROKE
    }

    override fun draw(canvas: Canvas) {
        // Super draws the text first, so the outline sits over it; with the stroke centred on the
        // edges, about half its width lies inside the view.
        super.draw(canvas)
        // Outline the view while it has focus.
        if (isFocused) {
            canvas.run {
                drawRect(0f, 0f, width.toFloat(), height.toFloat(), highlightPaint)
            }
        }
    }
}
