package app.ui.button

/** Height step of [Button], from the smallest to the largest. */
enum class ButtonSize {
    SMALL,
    MEDIUM,
    LARGE,
    EXTRA_LARGE,
}
