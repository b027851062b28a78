/*
 * State transform that wraps the current UI state in debug feedback carrying the bitmap captured
 * at construction time.
 */
package com.telrofen.welcome_sdk.ui.selfie_scan.viewmodel

import android.graphics.Bitmap

import com.telrofen.welcome_sdk.ui.selfie_scan.state.SelfieScanUiState

internal class WithFeedbackDebug(private val bitmap: Bitmap) : (SelfieScanUiState) -> SelfieScanUiState {
    override operator fun invoke(current: SelfieScanUiState): SelfieScanUiState =
        SelfieScanUiState.FeedbackDebug(current, "", bitmap)
}
