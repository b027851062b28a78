/*
 * Resets the dialog of a loaded receipt detail to Idle, and does nothing while the state is not
 * Loaded.
 */
package app.receipts2

import kotlinx.coroutines.flow.update

class ClearErrorFunction(private val viewModel: ReceiptDetailViewModel) : Function0<Unit> {

    override fun invoke() {
        val loaded = viewModel.mutableState.value as? ViewState.Loaded ?: return
        viewModel.mutableState.update {
            loaded.copy(
                dialog = DialogState.Idle,
            )
        }
    }
}
