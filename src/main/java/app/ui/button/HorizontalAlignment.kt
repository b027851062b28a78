package app.ui.button

/** Side of the button's text that its icon stands on. */
enum class HorizontalAlignment {
    START,
    END,
}
