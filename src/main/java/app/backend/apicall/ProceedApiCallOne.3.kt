/*
 * Makes the first attempt by passing the rider API, access token and email to uiHelpers and
 * returning its raw result.
 */
package app.backend.apicall

import app.result.Result2
import io.bratavo.voi.backend.RiderBackendRepository

class ProceedApiCallOne(
    val uiHelpers: UiHelpers,
    val repository: RiderBackendRepository,
    val token: String,
    val email: String,
) {
    suspend fun invoke(): Result2<Any?> = uiHelpers.invoke(repository.riderApi, token, email)
}
