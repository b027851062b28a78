/*
 * Wraps a ride plan payment confirmation as a function of API, access token and a third string:
 * the stored source id and contact details go to confirmRidePlanV2, with the token as auth.
 */
package app.backend.apicall

import app.result.Result2
import io.bratavo.voi.backend.VoiBackendApi

internal class SubmitRequestCall(
    private val sourceId: String,
    private val firstName: String,
    private val lastName: String,
    private val email: String,
    private val phoneNumber: String,
    private val phoneCountryCode: String,
) : (VoiBackendApi, String, String) -> Result2<*> {
    override operator fun invoke(
        api: VoiBackendApi,
        accessToken: String,
        locale: String,
    ): Result2<*> {
        return api.confirmRidePlanV2(
            auth = accessToken,
            sourceId = sourceId,
            request = ApiPaymentConfirm(
                billingContact = firstName,
                email = email,
                lastName = lastName,
                paymentMethod = null,
                phoneNumber = phoneNumber,
                phoneCountryCode = phoneCountryCode,
            ),
            null,
        )
    }
}
