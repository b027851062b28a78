package io.bratavo.voi.backend

import apicall.LoggingParams
import app.backend.apicall.AnonymousApiCallForTokens
import app.backend.apicall.ApiLocation
import app.backend.apicall.BackendCallLambda
import kotlinx.coroutines.withContext

/**
 * Token refresh step of [VoiRetrofitBackend]: runs the wrapped token call on the backend's coroutine context.
 */
class RefreshTokenCoroutine(
    private val backend: VoiRetrofitBackend,
    private val refreshToken: String,
    private val credentials: ApiLocation,
    private val context: LoggingParams,
) {
    /**
     * Suspends until the wrapped token call finishes and returns that call's result unchanged.
     */
    suspend fun refresh(): Any? {
        val refreshTask = BackendCallLambda(refreshToken, credentials, context, 0)
        val apiCall = AnonymousApiCallForTokens(refreshTask, backend, null)

        // apiCall is passed as the block, so it runs on backend.uiCoroutineContext rather than the
        // caller's context.
        return withContext(backend.uiCoroutineContext, apiCall)
    }
}
