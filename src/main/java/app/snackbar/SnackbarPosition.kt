package app.snackbar

/** Edge of the screen the snackbar shows at. */
enum class SnackbarPosition {
    TOP,
    BOTTOM,
}
