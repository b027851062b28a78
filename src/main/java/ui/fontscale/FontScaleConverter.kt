/*
 * Converts sp to dp and back through a piecewise-linear table of paired values, swapping which
 * array is searched for each direction. The arrays must be equal-length and non-empty, and they
 * must be sorted ascending for binarySearch. Equality and hashing compare array contents.
 */
package ui.fontscale

import androidx.compose.ui.unit.fontscaling.FontScaleConverter as ScaleConverter
import java.util.Arrays
import kotlin.math.abs
import kotlin.math.sign

internal class FontScaleConverter internal constructor(
    private val fromSpValues: FloatArray,
    private val toDpValues: FloatArray
) : ScaleConverter {

    init {
        require(fromSpValues.size == toDpValues.size && fromSpValues.isNotEmpty()) {
            "Array lengths must match and be nonzero"
        }
    }

    override fun convertSpToDp(sp: Float): Float = interpolate(sp, fromSpValues, toDpValues)

    override fun convertDpToSp(dp: Float): Float = interpolate(dp, toDpValues, fromSpValues)

    override fun equals(other: Any?): Boolean {
        if(this === other)
            return true

        if(other == null)
            return false

        if(other !is FontScaleConverter)
            return false

        return fromSpValues.contentEquals(other.fromSpValues) && toDpValues.contentEquals(other.toDpValues)
    }

    override fun hashCode(): Int = fromSpValues.contentHashCode() * 31 + toDpValues.contentHashCode()

    override fun toString(): String = "FontScaleConverter{fromSpValues=${Arrays.toString(fromSpValues)}, toDpValues=${Arrays.toString(toDpValues)}}"

    companion object {

        /**
         * Searches by magnitude and reapplies the sign, so negative inputs mirror positive ones;
         * an exact hit returns the paired value.
         */
        private fun interpolate(value: Float, fromValues: FloatArray, toValues: FloatArray): Float {
            val absoluteValue = abs(value)
            val sign = sign(value)

            var index = fromValues.binarySearch(absoluteValue)

            if (index >= 0)
                return sign * toValues[index]

            // A miss returns -(insertion point) - 1; this recovers the index of the first entry
            // larger than the value.
            index = -(index + 1)

            // Beyond the last entry the ratio of the last pair is applied.
            if (index - 1 >= (fromValues.size - 1)) {
                // For example, if the last pair is 100 sp to 200 dp, an input of 150 gives 200 /
                // 100 * 150 = 300; the signed value is used here.
                val fromLast = fromValues[fromValues.size - 1]
                val toLast = toValues[fromValues.size - 1]

                if (fromLast == 0f)
                    return 0f

                return toLast / fromLast * value
            }

            val fromLow: Float
            val fromHigh: Float
            val toLow: Float
            val toHigh: Float

            // Below the first entry the segment starts at the origin, so a first pair of 10 to 20
            // maps 5 to 10.
            if (index - 1 == -1) {
                fromLow = 0f
                toLow = 0f

                fromHigh = fromValues[0]
                toHigh = toValues[0]
            } else {
                fromLow = fromValues[index - 1]
                fromHigh = fromValues[index]

                toLow = toValues[index - 1]
                toHigh = toValues[index]
            }

            // Alpha is the fraction along the segment, clamped to [0, 1]; equal endpoints give 0
            // to avoid dividing by zero.
            val alpha = (if (fromLow == fromHigh) 0f else (absoluteValue - fromLow) / (fromHigh - fromLow)).coerceIn(0f, 1f)

            return sign * (toLow + alpha * (toHigh - toLow))
        }
    }
}
