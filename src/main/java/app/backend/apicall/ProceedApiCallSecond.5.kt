/*
 * Calls apiCall once with repo.riderApi, token and email and hands back whatever it returns,
 * unmapped and unchecked.
 */
package app.backend.apicall

import io.bratavo.voi.backend.RiderBackendRepository

class ProceedApiCallSecond(
        private val apiCall: ApiCallFunction7,
        private val repo: RiderBackendRepository,
        private val token: String,
        private val email: String?,
) {
        suspend operator fun invoke(): Any? =
                apiCall(repo.riderApi, token, email)
}
