package components

/** The interaction states a colour can be given for: at rest, and while pressed. */
enum class ColorState {
    NORMAL,
    PRESSED,
}
