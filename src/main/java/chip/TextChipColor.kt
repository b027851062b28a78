package chip

/** The fills a text chip can take. */
enum class TextChipColor {
    LIGHT_GREY,
    CORAL,
    THUNDER,
}
