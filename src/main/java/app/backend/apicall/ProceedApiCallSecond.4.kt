/*
 * Invokes the caller's API function on riderApi for the retry, using the freshly refreshed token
 * and the same email.
 */
package app.backend.apicall

import io.bratavo.voi.backend.RiderApi
import io.bratavo.voi.backend.RiderBackendRepository

internal suspend fun RiderBackendRepository.proceedApiCallSecond(
    function: ApiCallFunction5,
    accessToken: String,
    email: String,
): Any? {
    val api: RiderApi = this.riderApi
    return function.invoke(api, accessToken, email)
}
