package com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.consent

import com.telrofen.welcome_sdk.commons.exceptions.IncodeGenericError
import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess
import com.telrofen.welcome_sdk.results.CombinedConsentResult
import com.telrofen.welcome_sdk.results.ResultCode
import wq.A_2
import wq.w_2

/**
 * Turns a sign response into one consent result, reading only isSuccess.
 */
internal object ConsentSignMapper : (ResponseSuccess) -> A_2<out CombinedConsentResult> {

    override fun invoke(success: ResponseSuccess): A_2<out CombinedConsentResult> {
        return success.mapSignResponse()
    }

    private fun ResponseSuccess.mapSignResponse(): A_2<out CombinedConsentResult> {
        // A false isSuccess yields an error result with a generic message instead of an exception.
        return when (isSuccess) {
            true -> w_2.f(CombinedConsentResult(ResultCode.SUCCESS, null, true))
            false -> w_2.f(
                CombinedConsentResult(
                    ResultCode.ERROR,
                    IncodeGenericError("Exception occurred while signing consents")
                )
            )
        }
    }
}
