package app.payment.card

import app.strings.TextUtils2

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Shows a "/" after the first two characters once the text is longer than two characters.
 */
object DatePatternTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val trimmed = text.text
        // Up to two characters pass through unchanged, so the slash appears only once a third is
        // typed; "1225" shows as "12/25".
        val dateWithSlash = if (trimmed.length <= 2) trimmed else TextUtils2.take(2, trimmed) + "/" + TextUtils2.drop(2, trimmed)
        val offsetMapping = SlashOffsetMapping(dateWithSlash, trimmed)
        return TransformedText(AnnotatedString(dateWithSlash), offsetMapping)
    }
}
