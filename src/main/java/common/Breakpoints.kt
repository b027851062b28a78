package common

/**
 * The zoom breakpoints of a map layer, as the payload lists them (finite and strictly
 * decreasing). Marker codes are indexed by breakpoint, so [size] is the number of levels.
 */
class Breakpoints(private val values: DoubleArray) {
    val size: Int get() = values.size

    operator fun get(index: Int): Double = values[index]

    override fun equals(other: Any?): Boolean = other is Breakpoints && values.contentEquals(other.values)

    override fun hashCode(): Int = values.contentHashCode()
}
