/*
 * Builds an Error UI state wrapping the current one, with an error model mapped from the captured
 * exception and the repository's remaining attempts and retry flag.
 */
package com.telrofen.welcome_sdk.ui.selfie_scan.viewmodel

import com.telrofen.welcome_sdk.commons.exceptions.IncodeException
import com.telrofen.welcome_sdk.ui.selfie_scan.state.SelfieScanUiState

internal class WithError(
    private val error: IncodeException,
    private val viewModel: SelfieScanViewModel,
) : (SelfieScanUiState) -> SelfieScanUiState {
    /**
     * Repository values are read when invoked, not when constructed.
     */
    override operator fun invoke(current: SelfieScanUiState): SelfieScanUiState =
        SelfieScanUiState.Error(
            current,
            SelfieScanUiState.ErrorModel.map(
                error,
                viewModel.selfieScanRepository.attemptsRemaining(),
                viewModel.selfieScanRepository.canRetry(),
            ),
        )
}
