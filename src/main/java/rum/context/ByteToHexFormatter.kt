/*
 * Formats a byte as two lowercase hex digits; negative bytes wrap, so -1 gives "ff".
 */
package rum.context

import java.util.Locale

internal object ByteToHexFormatter : (Byte) -> CharSequence {

    override fun invoke(value: Byte): CharSequence {
        return String.format(Locale.US, "%02x", value)
    }
}
