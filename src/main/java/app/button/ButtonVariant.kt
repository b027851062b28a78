package app.button

/** Colour variant of the icon button. */
enum class ButtonVariant {
    OUTLINED,
    FILLED,
    SECONDARY,
    POSITIVE,
    NEGATIVE,
    ACCENT,
    CONTRAST,
    TRANSPARENT,
}
