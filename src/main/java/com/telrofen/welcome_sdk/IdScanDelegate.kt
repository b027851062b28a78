/*
 * Reacts to ID scan events for an onboarding module by stopping recording or streaming and
 * informing the onboarding listener before the flow moves on. After the back side the flow
 * advances to the next module. After the front side the ID type is persisted, and the flow goes
 * either to biometric consent or to the step after the front ID. The module is cast to IdScan in
 * every handler, so it must be an IdScan.
 */
package com.telrofen.welcome_sdk

import android.content.Context
import com.telrofen.welcome_sdk.data.BackendScanType
import com.telrofen.welcome_sdk.listeners.IdScanListener
import com.telrofen.welcome_sdk.modules.BaseModule
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.results.IdScanResult
import com.telrofen.welcome_sdk.ui.id_capture.non_ui.NonUiIdScanController
import timber.log.Timber
internal class IdScanDelegate(
    private val welcome: IncodeWelcome,
    private val module: BaseModule,
    private val onboardingListener: IncodeWelcome.OnboardingListener,
    private val context: Context,
    private val key: String,
    private val flowConfig: FlowConfig
) : IdScanListener {
    override fun onIdBackCompleted(result: IdScanResult) {
        Timber.d("onIdBackCompleted called")
        // Recording and streaming for the back scan stop before the listener is told, and the next
        // module starts only after that.
        welcome.stopRecordingAndStreamingIfNeeded(module as IdScan, BackendScanType.BACK_ID_SCAN)

        onboardingListener.onIdBackCompleted(result)
        welcome.advanceToNextModule()
    }

    override fun onIdFrontCompleted(result: IdScanResult) {
        Timber.d("onIdFrontCompleted called")
        welcome.stopRecordingAndStreamingIfNeeded(module as IdScan, BackendScanType.FRONT_ID_SCAN)
        onboardingListener.onIdFrontCompleted(result)
        welcome.incodeWelcomeRepository.persistIdType(result.actualIdType, result.idCategory)

        // Both branches receive this delegate as idScanListener, so later scan events come back to
        // this class.
        if (welcome.shouldAskForBiometricConsent()) {
            welcome.startBiometricConsent(
                context = context,
                key = key,
                onboardingListener = onboardingListener,
                flowConfig = flowConfig,
                idScan = module as IdScan,
                idScanListener = this,
                idScanResult = result
            )
        } else {
            welcome.advanceToNextStepAfterFrontIdCompleted(
                context = context,
                key = key,
                idScan = module as IdScan,
                idScanListener = this,
                idScanResult = result
            )
        }
    }

    override fun onIdScanReady(idScanController: NonUiIdScanController) {
        super.onIdScanReady(idScanController)
    }

    override fun onError(error: Throwable) {
        Timber.e(error, "onError called")
        // On error or cancel, motion tracking stops only if a detector exists. When frames are
        // streamed, both the front and back sessions are disconnected whichever side was in
        // progress.
        welcome.movementDetector?.stopMotionDataTracking()
        if ((module as IdScan).isStreamFramesEnabled) {
            welcome.disconnectOpenTokSession(BackendScanType.FRONT_ID_SCAN)
            welcome.disconnectOpenTokSession(BackendScanType.BACK_ID_SCAN)
        }
        onboardingListener.onError(error)
    }

    override fun onUserCancelled() {
        Timber.d("onUserCancelled called")
        welcome.movementDetector?.stopMotionDataTracking()
        if ((module as IdScan).isStreamFramesEnabled) {
            welcome.disconnectOpenTokSession(BackendScanType.FRONT_ID_SCAN)
            welcome.disconnectOpenTokSession(BackendScanType.BACK_ID_SCAN)
        }
        onboardingListener.onUserCancelled()
    }
}
