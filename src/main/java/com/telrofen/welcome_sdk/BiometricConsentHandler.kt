/*
 * Reacts to the outcome of the biometric consent screen and decides how onboarding continues. With
 * consent given, the flow either resumes after a completed front ID capture or starts from the
 * first module, depending on whether an ID scan was supplied. Refusal, errors and cancellation all
 * delete local user data and report to the onboarding listener.
 */
package com.telrofen.welcome_sdk

import android.content.Context
import com.telrofen.welcome_sdk.commons.exceptions.BiometricConsentNotGiven
import com.telrofen.welcome_sdk.listeners.IdScanListener
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.results.BiometricConsentResult
import com.telrofen.welcome_sdk.results.IdScanResult
import com.telrofen.welcome_sdk.results.ResultCode
import timber.log.Timber
class BiometricConsentHandler(
    private val welcome: IncodeWelcome,
    private val scan: IdScan?,
    private val context: Context,
    private val proofTrieScreenResultResponseDTO: String?,
    private val listener: IdScanListener,
    private val result: IdScanResult,
    private val listener1: IncodeWelcome.OnboardingListener,
    private val config: FlowConfig
) : (BiometricConsentResult) -> Unit {
    override fun invoke(result: BiometricConsentResult) {
        // Clears the shared module disposables first, whatever the result code.
        welcome.moduleCompositeDisposable.clear()
        Timber.d("%s, result: biometricConsentBus subscribe called", result)
        when (result.resultCode) {
            ResultCode.SUCCESS -> {
                // The choice is stored on welcome before branching, so later steps can read it
                // from there.
                welcome.biometricConsentGiven = result.consentGiven
                if (welcome.biometricConsentGiven) {
                    // A null scan means consent was asked before any ID capture, so onboarding
                    // starts fresh with the given config.
                    if (scan != null) {
                        welcome.advanceToNextStepAfterFrontIdCompleted(
                            context, proofTrieScreenResultResponseDTO,
                            scan, listener, this.result
                        )
                    } else {
                        welcome.startFirstModule(context, listener1, config)
                    }
                } else {
                    welcome.deleteUserLocalData()
                    listener1.onError(BiometricConsentNotGiven())
                }
            }
            ResultCode.ERROR, ResultCode.USER_CANCELLED -> {
                welcome.deleteUserLocalData()
                listener1.onError(welcome.getResultError(result))
            }
            else -> {}
        }
    }
}
