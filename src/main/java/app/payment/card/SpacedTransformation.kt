/*
 * Shows spaces before chosen character indices and keeps cursor offsets consistent in both
 * directions. Positions at or past the text length add nothing, so no trailing space appears.
 */
package app.payment.card

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Inserts spaces at specific positions in the text.
 * insertPositions: character indices (0-based) before which a space is inserted.
 */
class SpacedTransformation(val insertPositions: IntArray) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val trimmed = text.text
        val out = StringBuilder()
        for (i in trimmed.indices) {
            // For [4, 8] and "12345678", only index 4 matches, giving "1234 5678".
            if (insertPositions.contains(i)) {
                out.append(' ')
            }
            out.append(trimmed[i])
        }
        val transformed = out.toString()
        val offsetMapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int {
                var added = 0
                for (p in insertPositions) {
                    // A space counts when it lies at or before offset within the text: offset 4
                    // maps to 5, and offset 8 maps to 9.
                    if (p <= offset && p < trimmed.length) added++
                }
                val r = offset + added
                return if (r > transformed.length) transformed.length else r
            }
            override fun transformedToOriginal(offset: Int): Int {
                var spacesBefore = 0
                for (k in insertPositions.indices) {
                    // Space k sits at position + k in the output. The loop stops at the first
                    // space not before offset, so insertPositions must be ascending.
                    val idx = insertPositions[k] + k
                    if (idx < offset) spacesBefore++ else break
                }
                val orig = offset - spacesBefore
                return orig.coerceIn(0, trimmed.length)
            }
        }
        return TransformedText(AnnotatedString(transformed), offsetMapping)
    }
}
