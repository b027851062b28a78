package app.inquiry.components

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

/**
 * An InputFilter to limit the maximum number of decimal places
 */
internal class DecimalInputFilter(
    private val maxDecimalDigits: Int,
) : InputFilter {

    /**
     * Built once per filter on first use. With maxDecimalDigits = 2, "12.34" and "12." match but
     * "12.345" does not; "" and "." also match.
     */
    private val pattern by lazy {
        Pattern.compile("^[0-9]*\\.?[0-9]{0,$maxDecimalDigits}$")
    }

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int,
    ): CharSequence? {
        // Rebuild the whole text as it would read after this edit, so the check covers the result
        // and not just the typed characters.
        val insertedSection = source.subSequence(start, end)
        val existingStart = dest.subSequence(0, dstart)
        val existingEnd = dest.subSequence(dend, dest.length)

        val newValue = "$existingStart$insertedSection$existingEnd"
        // Commas count as the decimal point for the check only; the text keeps whatever the user
        // typed.
        val normalizedValue = newValue.replace(',', '.')

        return if (pattern.matcher(normalizedValue).matches()) {
            // if matches the pattern, then we dont need to modify it
            null
        } else {
            // if doesn't match, we either returned the original if its the unchanged state
            // otherwise return empty string to prevent the user from entering
            if (source.isEmpty()) {
                // An empty source is a deletion. Returning the removed span puts it back, so a
                // deletion that would break the pattern is cancelled.
                dest.subSequence(dstart, dend)
            } else {
                ""
            }
        }
    }
}
