/*
 * Turns a sign-consent response into a CombinedConsentResult wrapped in a single-value source.
 * Being an object implementing a function type, it can be passed wherever a mapping lambda is
 * expected.
 */
package com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.consent

import com.telrofen.welcome_sdk.commons.exceptions.IncodeGenericError
import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess
import com.telrofen.welcome_sdk.results.CombinedConsentResult
import com.telrofen.welcome_sdk.results.ResultCode
import io.reactivex.SingleSource
import io.reactivex.Single
internal object ConsentSignMapper : (ResponseSuccess) -> SingleSource<out CombinedConsentResult> {

    override fun invoke(success: ResponseSuccess): SingleSource<out CombinedConsentResult> {
        return success.mapSignResponse()
    }

    private fun ResponseSuccess.mapSignResponse(): SingleSource<out CombinedConsentResult> {
        return when (isSuccess) {
            // Success yields SUCCESS with no error and the third argument set to true.
            true -> Single.f(CombinedConsentResult(ResultCode.SUCCESS, null, true))
            // A false isSuccess is reported as an ERROR result carrying a generic error instead of
            // throwing.
            false -> Single.f(
                CombinedConsentResult(
                    ResultCode.ERROR,
                    IncodeGenericError("Exception occurred while signing consents")
                )
            )
        }
    }
}
