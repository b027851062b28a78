package app.ui.theme

/** The app's named colours, read under this name by the tooltip-kit buttons. */
typealias AppColors = Colors
