/*
 * Maps cursor offsets between the typed text and the same text with a slash after its second
 * character.
 */
package app.payment.card

import androidx.compose.ui.text.input.OffsetMapping

class SlashOffsetMapping(
    private val transformed: String,
    private val original: String
) : OffsetMapping {
    override fun originalToTransformed(offset: Int): Int {
        if (offset <= 2) return offset
        // Past the slash, shift by one and clamp: "1225" offset 4 maps to 5 in "12/25".
        val r = offset + 1
        return if (r > transformed.length) transformed.length else r
    }
    override fun transformedToOriginal(offset: Int): Int {
        if (offset <= 2) return offset
        val r = offset - 1
        return if (r > original.length) original.length else r
    }
}
