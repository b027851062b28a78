package app.geo

/** The minimum age a zone requires of riders; only these ages are known. */
enum class MinimumRiderAge {
    FIFTEEN, SIXTEEN, SEVENTEEN, EIGHTEEN, NINETEEN, TWENTY;

    /** The age in years (15 to 20), as the group ride terms show it. */
    fun asInt(): Int = 15 + ordinal
}
