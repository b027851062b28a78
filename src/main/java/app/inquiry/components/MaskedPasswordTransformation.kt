/*
 * Masks password text while keeping the literal characters of a format mask visible; a null input
 * becomes an empty string.
 */
package app.inquiry.components

import android.text.method.PasswordTransformationMethod
import android.view.View

class MaskedPasswordTransformation(val mask: String) : PasswordTransformationMethod() {

    override fun getTransformation(value: CharSequence?, view: View?): CharSequence = value?.let { MaskedCharSequence(value, mask) } ?: ""

    // Shows literal mask characters as they are and hides everything else
    class MaskedCharSequence(val source: CharSequence, val mask: String) : CharSequence by source {

        /**
         * Positions past the mask's end, and mask positions that are not literals, show a bullet;
         * length and other members come from source, so the display length matches the typed text.
         */
        override fun get(index: Int): Char {
            if (index < mask.length) {
                val maskChar = mask[index]
                val token = PatternToken.fromChar(maskChar)
                if (token is PatternToken.LiteralToken) {
                    return token.value
                }
            }
            return '\u2022'
        }
    }
}
