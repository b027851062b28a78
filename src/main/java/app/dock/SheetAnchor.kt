package app.dock

/**
 * The resting positions of the dock sheet, from fully open to minimized. Offsets grow from
 * Expanded toward Minimized.
 */
enum class SheetAnchor {
    Expanded,
    HalfExpanded,
    Minimized,
}
