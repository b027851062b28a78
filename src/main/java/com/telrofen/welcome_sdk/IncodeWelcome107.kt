/*
 * Routes ID capture results to the onboarding listener. An IdScanCompleted result ends the module:
 * it logs a finish event, then cancels, reports an error or advances to the next module depending
 * on its result code, and clears moduleCompositeDisposable afterwards. A front or back
 * ActualIdScanResult is logged as an upload success, stops its matching recording stream, gets
 * welcome's deviceStats and is passed to onIdFrontCompleted or onIdBackCompleted. Any other
 * BaseResult is ignored.
 */
package com.telrofen.welcome_sdk

import timber.log.Timber
import com.telrofen.welcome_sdk.commons.exceptions.IncodeGenericError
import com.telrofen.welcome_sdk.commons.statsig.StatsigEvent
import com.telrofen.welcome_sdk.commons.statsig.StatsigManager
import com.telrofen.welcome_sdk.data.BackendScanType
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.modules.RecordModule
import com.telrofen.welcome_sdk.results.ActualIdScanResult
import com.telrofen.welcome_sdk.results.BaseResult
import com.telrofen.welcome_sdk.results.FrontIdScanResult
import com.telrofen.welcome_sdk.results.IdScanCompleted
import com.telrofen.welcome_sdk.results.ResultCode

private class IncodeWelcome107(
    private val onboardingListener: IncodeWelcome.OnboardingListener,
    private val welcome: IncodeWelcome,
    private val scan: IdScan
) : kotlin.jvm.functions.Function1<BaseResult, kotlin.Unit> {
    override fun invoke(result: BaseResult) {
        onScanResult(result)
    }

    fun onScanResult(result: BaseResult) {
        if (result is IdScanCompleted) {
            processIdScanCompletedResult(
                result,
                onboardingListener,
                welcome,
            )

            // The clear runs after the listener call, so it also comes after advanceToNextModule
            // returns.
            welcome.moduleCompositeDisposable.clear()
        } else if (result is ActualIdScanResult) {
            val idScanResult = result
            val scanResult = idScanResult.result
            if (idScanResult is FrontIdScanResult) {
                Timber.d("Front ID captured successfully.")
                StatsigManager.logEvent(StatsigEvent.FRONT_ID_UPLOAD_SUCCESS)

                // Front recording is handled only when recording is supported; the back branch
                // stops its stream without this check.
                if (scan.isRecordingSupported) {
                    welcome.stopRecordingAndStreamingIfNeeded(scan, BackendScanType.FRONT_ID_SCAN)

                    val isSingleSided = scanResult.actualIdType.isSingleSided

                    // Back recording starts only when the ID is two-sided, both sides are
                    // requested and back capture isn't skipped. For example, a single-sided type
                    // or a scanStep other than BOTH starts nothing.
                    if (!isSingleSided && scan.scanStep == IdScan.ScanStep.BOTH && !scanResult.skipBackIdCapture) {
                        welcome.startRecordingAndStreamingIfNeeded(
                            scan,
                            RecordModule.BACK_ID_SCAN,
                            BackendScanType.BACK_ID_SCAN,
                        )
                    }
                }

                // deviceStats is set before the callback, so the listener gets it on the result.
                scanResult.deviceStats = welcome.deviceStats
                onboardingListener.onIdFrontCompleted(scanResult)
            } else {
                Timber.d("Back ID captured successfully.")
                StatsigManager.logEvent(StatsigEvent.BACK_ID_UPLOAD_SUCCESS)

                welcome.stopRecordingAndStreamingIfNeeded(scan, BackendScanType.BACK_ID_SCAN)
                scanResult.deviceStats = welcome.deviceStats
                onboardingListener.onIdBackCompleted(scanResult)
            }
        }
    }

    companion object {
        private fun processIdScanCompletedResult(
            result: IdScanCompleted,
            onboardingListener: IncodeWelcome.OnboardingListener,
            self: IncodeWelcome,
        ) {
            StatsigManager.logEvent(StatsigEvent.ID_CAPTURE_MODULE_FINISHED)

            when (result.resultCode) {
                ResultCode.USER_CANCELLED -> onboardingListener.onUserCancelled()

                ResultCode.ERROR -> {
                    StatsigManager.logEvent(StatsigEvent.ID_CAPTURE_VALIDATION_SCORE_FAILED)
                    // If the result carries no error, IncodeGenericError is used instead.
                    onboardingListener.onError((result.error ?: IncodeGenericError()))
                }

                // Any other result code advances to the next module
                else -> {
                    StatsigManager.logEvent(StatsigEvent.ID_CAPTURE_VALIDATION_SCORE_OK)
                    self.advanceToNextModule()
                }
            }
        }
    }
}
