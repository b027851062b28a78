/*
 * Function object that calls the Braintree Cardinal config endpoint. It sends the access token as
 * the authorization and the stored apiCallArg as the argument.
 */
package app.backend.apicall

import io.bratavo.voi.backend.VoiBackendApi

class ApiCallWithAccessToken(
    val apiCallArg: String,
) : (VoiBackendApi, String, String) -> Any? {
    override fun invoke(
        voiBackendApi: VoiBackendApi,
        accessToken: String,
        accessTokenArg: String,
    ) = voiBackendApi.getBraintreeCardinalConfig(
        authorization = accessToken,
        arg = apiCallArg,
    )
}
