/*
 * Invokes the caller's API function on the repository's riderApi for the first attempt, with the
 * current token and email.
 */
package app.backend.apicall

import io.bratavo.voi.backend.RiderApi
import io.bratavo.voi.backend.RiderBackendRepository

internal suspend fun RiderBackendRepository.proceedApiCallFirst(
    function: ApiCallFunction5,
    accessToken: String,
    email: String,
): Any? {
    val api: RiderApi = this.riderApi
    return function.invoke(api, accessToken, email)
}
