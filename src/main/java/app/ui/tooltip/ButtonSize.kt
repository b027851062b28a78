package app.ui.tooltip

/** NORMAL fills the width and is at least 64 dp high; SMALL is 40 dp high and wraps its content. */
enum class ButtonSize {
    NORMAL,
    SMALL,
}
