/*
 * Routes the combined consent screen's result to the onboarding listener and moves the flow on
 * only when the result is neither an error nor a cancellation.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.commons.exceptions.IncodeGenericError
import com.telrofen.welcome_sdk.results.BaseResult
import com.telrofen.welcome_sdk.results.CombinedConsentResult
import com.telrofen.welcome_sdk.results.ResultCode

class CombinedConsentHandler(
    private val listener: IncodeWelcome.OnboardingListener,
    private val welcome: IncodeWelcome
) : (BaseResult) -> Unit {
    override fun invoke(result: BaseResult) {
        when (result.resultCode) {
            ResultCode.USER_CANCELLED -> listener.onUserCancelled()
            ResultCode.ERROR -> listener.onError(result.error ?: IncodeGenericError())
            else -> {
                listener.onCombinedConsentCompleted(result as CombinedConsentResult)
                welcome.advanceToNextModule()
            }
        }
    }
}
