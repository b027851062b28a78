package app.ui.tooltip

/** Side of the anchor a tooltip popup stands on: its arrow points up for TopCenter, down for BottomCenter. */
enum class PopupAnchor {
    TopCenter,
    BottomCenter,
}
