/*
 * Switches the view model to the help screen by passing a HelpScreenState transform to its UI
 * state update.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

internal class HelpScreenCoroutine(private val viewModel: IdCaptureViewModel) {
    suspend fun runSuspend() {
        viewModel.updateUiState(HelpScreenState(viewModel))
    }
}
