/*
 * Bridges selfie scan events into the onboarding flow. Completion disconnects streaming when it is
 * enabled, stops screen recording, reports the result and advances to the next module. Readiness
 * is forwarded unchanged. Errors and cancellations stop motion tracking and disconnect streaming
 * but do not advance. Every handler except readiness casts the module, so it must be a SelfieScan.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.data.BackendScanType
import com.telrofen.welcome_sdk.listeners.SelfieScanListener
import com.telrofen.welcome_sdk.modules.BaseModule
import com.telrofen.welcome_sdk.modules.SelfieScan
import com.telrofen.welcome_sdk.results.SelfieScanResult
import com.telrofen.welcome_sdk.ui.selfie_scan.non_ui.NonUiSelfieScanController
import timber.log.Timber
internal class SelfieScanOnboardingDelegate(
    private val onboardingListener: IncodeWelcome.OnboardingListener,
    private val module: BaseModule,
    private val welcome: IncodeWelcome
) : SelfieScanListener {
    override fun onSelfieScanCompleted(result: SelfieScanResult) {
        Timber.d("onSelfieScanCompleted called, SelfieScanResult: %s", result)
        if ((module as SelfieScan).streamFramesEnabled) {
            welcome.disconnectOpenTokSession(BackendScanType.SELFIE_SCAN)
        }

        // Recording stops before the listener hears of completion, and the flow advances only
        // after the listener call returns.
        welcome.screenRecordingManager.stopRecording()

        onboardingListener.onSelfieScanCompleted(result)
        welcome.advanceToNextModule()
    }

    override fun onSelfieScanReady(selfieScanController: NonUiSelfieScanController) {
        onboardingListener.onSelfieScanReady(selfieScanController)
    }

    override fun onError(error: Throwable) {
        Timber.e(error, "onError called")
        // The movement detector may be null, and in that case motion tracking is not stopped.
        welcome.movementDetector?.stopMotionDataTracking()
        if ((module as SelfieScan).streamFramesEnabled) {
            welcome.disconnectOpenTokSession(BackendScanType.SELFIE_SCAN)
        }
        onboardingListener.onError(error)
    }

    override fun onUserCancelled() {
        Timber.d("onUserCancelled called")
        welcome.movementDetector?.stopMotionDataTracking()
        if ((module as SelfieScan).streamFramesEnabled) {
            welcome.disconnectOpenTokSession(BackendScanType.SELFIE_SCAN)
        }
        onboardingListener.onUserCancelled()
    }
}
