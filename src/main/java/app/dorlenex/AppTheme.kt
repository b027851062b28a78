package app.dorlenex

/** The app theme; it stands in app.ui.theme. */
typealias AppTheme = app.ui.theme.AppTheme
