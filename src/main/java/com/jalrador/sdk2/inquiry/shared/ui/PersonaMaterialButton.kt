/*
 * A MaterialButton that outlines its bounds while focused and keeps that outline in place when the
 * button's content is scrolled.
 */
package com.jalrador.sdk2.inquiry.shared.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

internal class PersonaMaterialButton : MaterialButton {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private val highlightPaint = Paint().apply {
        color = context.getColor(2131100892)
        strokeWidth = context.resources.getDimension(2131166791)
        style = Paint.Style.STROKE
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // Outline the button while it has focus, following its scroll offset.
        if (isFocused) {
            canvas.run {
                save()
                // The canvas reaches draw shifted by minus the scroll offset, and translating back
                // pins the rectangle to the view's edges: with scrollX 30, a rect at x 0 would
                // otherwise start 30 px left of the button. Save and restore keep this shift out
                // of later drawing.
                translate(scrollX.toFloat(), scrollY.toFloat())
                drawRect(0f, 0f, width.toFloat(), height.toFloat(), highlightPaint)
                restore()
            }
        }
    }
}
