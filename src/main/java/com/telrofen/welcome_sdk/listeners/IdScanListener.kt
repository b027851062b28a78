package com.telrofen.welcome_sdk.listeners

import androidx.annotation.Keep
import com.telrofen.welcome_sdk.results.IdScanResult
import com.telrofen.welcome_sdk.ui.id_capture.non_ui.NonUiIdScanController

/**
 * Callbacks for the ID scan results.
 */
@Keep
interface IdScanListener : BaseListener {
    /**
     * Front and back results arrive through separate callbacks; both must be implemented, unlike
     * onIdScanReady.
     */
    fun onIdFrontCompleted(frontIdScanResult: IdScanResult)
    fun onIdBackCompleted(backIdScanResult: IdScanResult)
    fun onIdScanReady(controller: NonUiIdScanController) {
        // Empty by default, so implementers need not override this callback
    }
}
