package app.ui.button

/** Visual style of [Button]: each entry picks the container and content colours there. */
enum class ButtonStyle {
    CONTRAST,
    FILLED,
    OUTLINED,
    TRANSPARENT,
    ACCENT,
    BRAND,
    CORAL,
    NEGATIVE,
    POSITIVE,
    OVERLAY,
}
