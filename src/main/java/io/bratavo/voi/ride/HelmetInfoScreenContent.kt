/*
 * Composable content that builds close, confirm and analytics callbacks from the fragment's view
 * model and passes them to UnlockInfoComposables.
 */
package io.bratavo.voi.ride

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import ride.UnlockInfoComposables

class HelmetInfoScreenContent(private val fragment : HelmetInfoFragment) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val vm = fragment.viewModel
        // Keyed on vm, so the callbacks survive recomposition and are rebuilt only when the view
        // model changes.
        val onClose = remember(vm) { CancelReference(vm) }
        val onConfirm = remember(vm) { ConfirmReference(vm) }
        val dispatchUiEvent = remember(vm) { DispatchUiEventReference(vm) }
        UnlockInfoComposables(
            onConfirm = onConfirm,
            onClose = onClose,
            dispatchUiEvent = dispatchUiEvent
        )
    }
}
