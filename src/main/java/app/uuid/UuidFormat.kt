/*
 * Provides byte-level helpers for UUID forms. One reads eight big-endian bytes into a Long. The
 * other writes chosen bytes of a Long as two characters each, using a lookup table entry that
 * packs both characters into one value.
 */
package app.uuid

import text.HEX_CODE

public open class UuidFormat1 {
    companion object {
        internal fun bytesToLong(offset: Int, bytes: ByteArray): Long {
            // Each byte is masked with 0xFF so sign extension of a negative byte cannot set higher
            // bits; bytes[offset] becomes the top byte.
            var result: ULong = (bytes[offset].toULong() and 0xFFUL) shl 56
            result = result or ((bytes[offset + 1].toULong() and 0xFFUL) shl 48)
            result = result or ((bytes[offset + 2].toULong() and 0xFFUL) shl 40)
            result = result or ((bytes[offset + 3].toULong() and 0xFFUL) shl 32)
            result = result or ((bytes[offset + 4].toULong() and 0xFFUL) shl 24)
            result = result or ((bytes[offset + 5].toULong() and 0xFFUL) shl 16)
            result = result or ((bytes[offset + 6].toULong() and 0xFFUL) shl 8)
            result = result or (bytes[offset + 7].toULong() and 0xFFUL)
            return result.toLong()
        }

        // Writes bytes srcStart until srcEnd of value (counted from the most significant byte)
        // as hex digits into bytes, starting at offset.
        internal fun writeHexDigits(value: Long, bytes: ByteArray, offset: Int, srcStart: Int, srcEnd: Int) {
            var index = offset
            // i counts bytes from the least significant end, so srcStart 0 maps to i = 7, the top
            // byte; srcStart 4 with srcEnd 6 visits i = 3, then 2.
            for (i in 7 - srcStart downTo 8 - srcEnd) {
                val r = (HEX_CODE[(value ushr (i shl 3)).toInt() and 0xFF])
                // The high part of the table entry is written first, then the low part.
                bytes[index++] = (r ushr 8).toByte()
                bytes[index++] = r.toByte()
            }
        }
    }
}
