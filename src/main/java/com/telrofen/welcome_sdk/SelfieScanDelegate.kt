/*
 * Wraps a SelfieScanListener so that every end of a selfie scan, whether completion, error or
 * cancellation, first cleans up and then forwards the event. Cleanup disconnects the selfie
 * session when the scan streams frames and stops activity stack tracking. Because this runs before
 * the wrapped listener is called, the tracking is already stopped when that listener runs.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.data.BackendScanType
import com.telrofen.welcome_sdk.listeners.SelfieScanListener
import com.telrofen.welcome_sdk.modules.SelfieScan
import com.telrofen.welcome_sdk.results.SelfieScanResult
import com.telrofen.welcome_sdk.ui.selfie_scan.non_ui.NonUiSelfieScanController

class SelfieScanDelegate(
    private val scan: SelfieScan,
    private val welcome: IncodeWelcome,
    private val listener: SelfieScanListener
) : SelfieScanListener {
    override fun onSelfieScanCompleted(result: SelfieScanResult) {
        if (scan.streamFramesEnabled) {
            welcome.disconnectOpenTokSession(BackendScanType.SELFIE_SCAN)
        }
        welcome.stopActivityStackTracking()
        listener.onSelfieScanCompleted(result)
    }

    /**
     * Readiness is not forwarded to the wrapped listener; only the interface's default runs.
     */
    override fun onSelfieScanReady(selfieScanController: NonUiSelfieScanController) {
        super.onSelfieScanReady(selfieScanController)
    }

    override fun onError(error: Throwable) {
        if (scan.streamFramesEnabled) {
            welcome.disconnectOpenTokSession(BackendScanType.SELFIE_SCAN)
        }
        welcome.stopActivityStackTracking()
        listener.onError(error)
    }

    override fun onUserCancelled() {
        if (scan.streamFramesEnabled) {
            welcome.disconnectOpenTokSession(BackendScanType.SELFIE_SCAN)
        }
        welcome.stopActivityStackTracking()
        listener.onUserCancelled()
    }
}
