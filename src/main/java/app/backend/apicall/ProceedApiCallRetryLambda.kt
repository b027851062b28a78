/*
 * Holds a link function with a token and email; invokeSuspend runs it against the repository's
 * riderApi for the retry after refresh.
 */
package app.backend.apicall

import io.bratavo.voi.backend.RiderBackendRepository

internal class ProceedApiCallRetryLambda(
    private val linkFunction: LinkFunction,
    private val repository: RiderBackendRepository,
    private val token: String,
    private val email: String,
) {
    suspend fun invokeSuspend(): Any? =
        linkFunction.invoke(repository.riderApi, token, email)
}
