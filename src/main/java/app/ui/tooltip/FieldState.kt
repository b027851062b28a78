package app.ui.tooltip

/** Anchor of the bottom sheet: minimized, normal (peeking) or expanded. */
enum class FieldState {
    Minimized,
    Normal,
    Expanded,
}
