package app.ui.theme2

/** The app typography, read under this name by some screens. */
typealias AppTypography = VoiTypography
