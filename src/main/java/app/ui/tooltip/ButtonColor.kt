package app.ui.tooltip

/** Colour scheme of the tooltip-kit buttons (container and content colour pairs in ButtonKt). */
enum class ButtonColor {
    CORAL,
    BLACK,
    WHITE,
}
