package app.ui.text

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import com.fullstory.FS

class TypefaceSpan(
    val typeface: Typeface,
    val color: Int?
) : MetricAffectingSpan() {
    /**
     * Also applied when measuring, so the width measured for the text matches what is drawn.
     */
    fun applyTypeface(paint: TextPaint) {
        // A null color leaves the paint's current color unchanged.
        color?.let { paint.color = it }
        // Keep the style (bold, italic) the paint already has on the new typeface.
        val old = paint.typeface?.style ?: 0
        paint.typeface = FS.typefaceCreateDerived(typeface, old)
    }

    override fun updateDrawState(textPaint: TextPaint) = applyTypeface(textPaint)
    override fun updateMeasureState(textPaint: TextPaint) = applyTypeface(textPaint)
}
