package chip

/** The two chip sizes; each picks a row of the chip size table (height, corner radius, padding, icon size, spacing and text style). */
enum class ChipSize {
    SMALL,
    LARGE,
}
