/*
 * Navigation argument type for boolean arrays. Parsing turns one string into a one-element array,
 * and parsing onto an existing value appends the new element to that array. Values are stored in a
 * Bundle, with null written as a separate marker rather than a missing key.
 */
package app.dispatch2

import android.os.Bundle
import app.dorlenex.SharedUtils
import bundles.BundleReader
import bundles.BundleWriter

class BooleanArrayNavType(isNullableAllowed: Boolean) : ArrayNavType<BooleanArray>(
    isNullableAllowed
) {
    override fun b(): String = "boolean[]"

    override fun d(value: String) = parseBooleanArray(value)

    override fun a(bundle: Bundle, key: String): BooleanArray? {
        // The array is read only when the key exists and is not marked null; a null array at that
        // point goes to SharedUtils.throwMissingSavedState, and an absent or null-marked key gives
        // null.
        val result = if (bundle.containsKey(key) && !BundleReader.isNull(bundle, key)) {
            bundle.getBooleanArray(key) ?: SharedUtils.throwMissingSavedState(key)

        } else {
            null
        }

        return result
    }

    override fun e(bundle: Bundle, key: String, value: BooleanArray?) {
        if (value != null) {
            bundle.putBooleanArray(key, value)
        } else {
            // A null value is written through BundleWriter.putNull, which keeps the key present so
            // the null check on reading matches it.
            BundleWriter.putNull(bundle, key)
        }
    }

    /**
     * Both arrays are boxed and compared element by element, so two null arrays compare equal, and
     * a null array never equals a non-null empty one.
     */
    override fun g(value: BooleanArray?, other: BooleanArray?): Boolean =
        value?.toTypedArray() contentEquals other?.toTypedArray()

    /**
     * Appending example: value [true] with input "false" gives a copy [true, false] sized 2, and
     * the parsed element is written at offset 1.
     */
    override fun c(value: BooleanArray?, input: String): BooleanArray {
        val parsed = parseBooleanArray(input)
        return if (value != null) {
            val result = value.copyOf(value.size + parsed.size)
            parsed.copyInto(result, destinationOffset = value.size)
            result
        } else {
            parsed
        }
    }

    override fun createEmptyValue() = BooleanArray(0)

    companion object {
        @JvmStatic
        fun parseBooleanArray(value: String) = booleanArrayOf(androidx.navigation.l_2.l.d(value) as Boolean)
    }
}
