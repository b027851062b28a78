/*
 * Dialog shown over the loaded receipt: none, or a generic error.
 */
package app.receipts2

internal sealed class DialogState {
    data object Idle : DialogState()
    data object ShowGenericError : DialogState()
}
