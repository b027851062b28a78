package io.bratavo.voi.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.content.res.ResourcesCompat
import io.bratavo.voi.R
import java.util.Locale
import compat.ColorCompat
import kotlin.math.sqrt

class RibbonTextView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private lateinit var ribbonPaint: Paint
    private lateinit var textPaint: Paint
    private val path: Path = Path()
    private var text: String = ""

    private val textOffset: Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        4f,
        context.resources.displayMetrics
    )
    private val textSize: Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        10f,
        context.resources.displayMetrics
    )
    /**
     * Band width measured across the ribbon is textSize + 2 * textOffset (10dp + 8dp = 18dp); a
     * 45° cut needs that times sqrt(2), about 25.5dp, along each edge.
     */
    private val diagonalLength = sqrt(2f) * (textSize + 2 * textOffset)

    init {
        // TypedArray objects are a shared resource and must be recycled after use
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.RibbonTextView,
            0, 0
        ).apply {
            try {
                // A missing attribute leaves the text empty, so only the ribbon is drawn.
                text = getString(R.styleable.RibbonTextView_text) ?: ""
                val ribbonBackgroundColor = ColorCompat.getColor(
                    context,
                    getInt(
                        R.styleable.RibbonTextView_color,
                        R.color.blueStandard
                    )
                )
                val fontId = getInteger(
                    R.styleable.RibbonTextView_font_gothum_res_id,
                    R.font.gotham_bold
                )
                ribbonPaint = Paint().apply {
                    color = ribbonBackgroundColor
                    isAntiAlias = true
                    style = Paint.Style.FILL
                }
                textPaint = Paint().apply {
                    isAntiAlias = true
                    this.textSize = this@RibbonTextView.textSize
                    color = ColorCompat.getColor(context, R.color.white)
                    typeface = ResourcesCompat.getFont(context, fontId)
                }
            } finally {
                recycle()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        path.reset()
        path.moveTo(0f, height.toFloat())
        path.lineTo(0f, height.toFloat() - diagonalLength)
        path.lineTo(width.toFloat() - diagonalLength, 0f)
        path.lineTo(width.toFloat(), 0f)
        path.close()
        canvas.drawPath(path, ribbonPaint)

        // Measure the resulting text size so that we can center it
        val textWidth = textPaint.measureText(text)

        // Get the diagonal length and center the text on it
        val diagonal = sqrt((width * width).toDouble() + height * height)
        val x = ((diagonal - textWidth).toFloat() / 2)
            .let {
                // Text longer than the diagonal starts at the corner instead of a negative x, so
                // its end overflows rather than its start. For a 100×100 view the diagonal is
                // about 141.4; a 60px text gets x ≈ 40.7.
                if (it < 0) {
                    0f
                } else {
                    it
                }
            }

        // Save the current state of the canvas (i.e. to reverse any imminent modifications)
        canvas.save()

        // Rotate the canvas to draw the text at a 45-degree angle
        canvas.rotate(-45f, 0f, height.toFloat())

        // Move to the baseline of the text
        canvas.translate(0f, height.toFloat())

        // Draw the text on the canvas
        canvas.drawText(text.uppercase(Locale.ROOT), x, -textOffset, textPaint)

        // Restore the canvas to its original state
        canvas.restore()
    }

    /**
     * The view's size does not depend on the text, so a redraw is enough.
     */
    fun setText(text: String) {
        this.text = text
        invalidate()
    }

    /**
     * Goes through ColorCompat like the XML attribute, not used as a raw ARGB value.
     */
    fun setRibbonColor(color: Int) {
        ribbonPaint.color = ColorCompat.getColor(context, color)
        invalidate()
    }

    fun setFontId(fontId: Int) {
        textPaint.typeface = ResourcesCompat.getFont(context, fontId)
        invalidate()
    }
}
