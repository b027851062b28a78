package com.telrofen.welcome_sdk.listeners

import androidx.annotation.Keep
import com.telrofen.welcome_sdk.results.SelfieScanResult
import com.telrofen.welcome_sdk.ui.selfie_scan.non_ui.NonUiSelfieScanController

/**
 * Callbacks for the selfie scan result.
 */
@Keep
interface SelfieScanListener : BaseListener {
    /**
     * Only the completion callback is required; onSelfieScanReady does nothing unless overridden.
     */
    fun onSelfieScanCompleted(selfieScanResult: SelfieScanResult)
    fun onSelfieScanReady(controller: NonUiSelfieScanController) {
        // Empty by default, so implementers need not override this callback
    }
}
