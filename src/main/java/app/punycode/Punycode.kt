package app.punycode

import okio.ByteString
import okio.ByteString.Companion.encodeUtf8

/**
 * Utility for Punycode encoding, which is a way to encode Unicode characters into Punycode.
 *
 */
object Punycode {
    /**
     * IDNA marks a Punycode-encoded label with this prefix; it is kept as UTF-8 bytes so it can be
     * compared against encoded output.
     */
    @JvmField
    val acePrefix: ByteString = "xn--".encodeUtf8()

    /** Maps a digit value (0..35) to the code of its ASCII character. */
    @JvmStatic
    fun Int.digitToChar() =
        when {
            // Digits 0..25 map to 'a'..'z' and 26..35 to '0'..'9', so 0 gives 'a', 25 gives 'z',
            // 26 gives '0' and 35 gives '9'.
            this < 26 -> this + 'a'.code - 0
            this < 36 -> this + '0'.code - 26
            else -> throw IllegalStateException("unexpected digit: $this")
        }

    /** Computes the new bias after a code point has been handled. */
    @JvmStatic
    fun adaptBias(
        delta: Int,
        numPoints: Int,
        firstTime: Boolean,
    ): Int {
        // The first adaptation damps by 700 and later ones by 2. numPoints must be non-zero or the
        // next line throws ArithmeticException.
        var delta = if (firstTime) delta / 700 else delta / 2
        delta += delta / numPoints
        var k = 0
        // Each pass divides delta by 35 and adds 36 to k until delta is at most 455. For example,
        // adaptBias(1000, 2, false) gives delta 500, then 750, then 21 with k 36, and returns 756
        // / 59 + 36 = 48.
        while (delta > 35 * 13) {
            delta /= 35
            k += 36
        }
        return ((36 * delta) / (delta + 38)) + k
    }
}
