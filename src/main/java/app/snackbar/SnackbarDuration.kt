/*
 * Snackbar display lengths in milliseconds, passed to Snackbar.make as its duration.
 */
package app.snackbar

enum class SnackbarDuration(val milliSeconds: Int) {
    DEFAULT(5_000),
    SHORT(2_500)
}
