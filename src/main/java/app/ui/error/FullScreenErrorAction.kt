/*
 * Pairs a button label with the callback run on press.
 */
package app.ui.error

data class FullScreenErrorAction(
    val label: String,
    val action: () -> Unit,
)
