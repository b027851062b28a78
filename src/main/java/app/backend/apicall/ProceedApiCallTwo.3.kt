/*
 * Makes the retry after a token refresh, passing the rider API, refreshed token and email to
 * uiHelpers unchanged.
 */
package app.backend.apicall

import app.result.Result2
import io.bratavo.voi.backend.RiderBackendRepository

class ProceedApiCallTwo(
    val uiHelpers: UiHelpers,
    val repository: RiderBackendRepository,
    val token: String,
    val email: String,
) {
    suspend fun invoke(): Result2<Any?> = uiHelpers.invoke(repository.riderApi, token, email)
}
