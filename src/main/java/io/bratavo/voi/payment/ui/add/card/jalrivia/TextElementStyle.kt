/*
 * Applies one fixed text style to a TextElement when the instance is called as a function. The
 * typeface is read from its State on each call, so every call uses the current value, which may be
 * null.
 */
package io.bratavo.voi.payment.ui.add.card.jalrivia

import android.graphics.Typeface
import androidx.compose.runtime.State
import com.jalrivia.elements.view.TextElement

internal class TextElementStyle(
    private val textColor: Int,
    private val hintTextColor: Int,
    private val textSize: Float,
    private val typeface: State<Typeface?>,
) : (TextElement) -> Unit {
    override fun invoke(element: TextElement) {
        element.apply {
            setRemoveDefaultStyles(true)
            setTextColor(this@TextElementStyle.textColor)
            setHintTextColor(this@TextElementStyle.hintTextColor)
            setTextSize(this@TextElementStyle.textSize)
            setTypeface(this@TextElementStyle.typeface.value)
        }
    }
}
