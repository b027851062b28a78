package formatting

/**
 * Formats a score for display, and a null receiver yields "X". With asPercentage the value is
 * scaled by 100, so 0.875 gives "87.5" and 0.9 gives "90".
 */
fun Float?.formatScore(
    numDecimalPlaces: Int,
    asPercentage: Boolean
): String {
    if (this == null) {
        return "X"
    }
    val multiply = (if (asPercentage) 100 else 1)
    val format = "%.${numDecimalPlaces}f"
    // String.format without a Locale uses the device's default locale, so the decimal separator
    // may be a comma, as in "87,5".
    val numString = String.format(format, multiply * this)

    // Drops a trailing zero for either separator, so "90.0" and "90,0" both become "90". Only a
    // single ".0" or ",0" suffix is matched, so with two decimal places "90.00" is returned
    // unchanged.
    return when {
        numString.endsWith(",0") -> numString.substringBefore(",")
        numString.endsWith(".0") -> numString.substringBefore(".")
        else -> {
            numString
        }
    }
}
