/*
 * Fetches an IDP configuration with a GET request to a fixed url and returns it, or null on any
 * failure. It first dispatches a fetch event, then awaits the call on the client taken from
 * configManager's okHttpClient.value. On success it hands the response to configManager for
 * parsing. A non-200 response, a cancellation or any other exception each gives null, and each is
 * handled through a different path. The scope argument serves only as the log tag on cancellation.
 */
package authorization2

import app.analytics2.EventType
import app.logging2.LogEventMapper
import app.dorlenex.SharedUtils
import di.DependencyContainer
import network.awaitEnqueue
import signin.payload.SignInIdpConfigurationPayload
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response

internal class FetchRemoteConfigurationCoroutine(
    private val configManager: AuthorizationConfigManager,
    private val url: String
) {

    /**
     * This method fetches IDP configuration from the provided configuration url.
     */
    suspend fun fetch(scope: CoroutineScope): IdpConfiguration? {
        return try {
            // The event is skipped when the container or its dispatcher is null, and the fetch
            // still goes ahead.
            configManager.dependencyContainer?.let { container: DependencyContainer ->
                container.eventDispatcher()?.let { eventDispatcher ->
                    eventDispatcher.dispatch(
                        LogEventMapper.toLogEvent(EventType.AUTHORIZATION_FETCHING_IDP_CONFIGURATION)
                            .addPayload(
                                SignInIdpConfigurationPayload(
                                    url = url
                                )
                            )
                    )
                }
            }
            val request = Request.Builder()
                .get()
                .url(url)
                .build()

            val call: Call = configManager.okHttpClient.value.newCall(request)
            val response: Response = call.awaitEnqueue()

            // isSuccessful alone would accept any 2xx code. With the extra check, a 204 goes to
            // reportIdpFetchError and gives null.
            if (response.isSuccessful && response.code == 200) {
                configManager.parseIdpConfigurationResponse(response, url)
            } else {
                configManager.reportIdpFetchError(response)
                null
            }
        } catch (e: CancellationException) {
            SharedUtils.logInfo(scope, "Fetching IDP configuration is cancelled")
            null
        } catch (t: Throwable) {
            // A null exception message becomes "Unknown error", so the reported text always names
            // the url.
            val message =
                "Failed to fetch IDP configuration from endpoint $url. Error: Caught exception with message: ${t.message ?: "Unknown error"}"
            configManager.reportError("signInFetchIDPConfigurationExceptionError", message)
            null
        }
    }
}
