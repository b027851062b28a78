package io.bratavo.voi.backend

import apicall.ApiCallLogger
import apicall.ApiRequestErrorHandler
import apicall.ExceptionMapper
import apicall.LoggingParams
import apicall.ResultCallAdapterFactory
import app.navigation2.JwtHelper
import app.network.callbacks.Logger2
import app.result.Result2
import app.ui.text.Clock
import auth.AuthenticationDataStore
import auth.AuthenticationStore
import errors.ErrorReporter2
import featureconfig.BackendFeatures
import io.bratavo.common.data.backend.ApiAccessLimitReached
import io.bratavo.common.data.backend.BackendConnectionException
import io.bratavo.common.data.backend.BackendOtherException
import io.bratavo.common.data.backend.ErrorBodyParsingException
import io.bratavo.common.data.backend.HttpErrorResponse
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.common.data.backend.NotFoundException
import io.bratavo.common.data.backend.UnexpectedBackendException
import io.bratavo.common.data.backend.UpgradeRequired
import io.bratavo.voi.observability.errors.NonFatalError
import java.util.UUID
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import network.NetworkStateKeeper
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import sync.ServerTimeSync

/**
 * The rider backend client: [riderApi] makes the HTTP calls, and the handleApiCall functions run
 * them with the rider's access token, refreshing it when it is missing, expiring or rejected.
 */
class VoiRetrofitBackend(
    val riderApi: VoiBackendApi,
    val authenticationData: AuthenticationDataStore,
    val authentication: AuthenticationStore,
    val sessionStore: ApiModelMapper,
    val exceptionsMapper: ExceptionMapper,
    val errorsDispatcher: ErrorReporter2,
    val networkStateKeeper: NetworkStateKeeper,
    val clock: Clock,
    val serverTimeSync: ServerTimeSync,
    val jwtHelper: JwtHelper,
    val featuresRegistry: Provider<BackendFeatures>,
    val logDispatcher: Logger2,
    val ioCoroutineContext: CoroutineContext,
) {

    /** Held while the access token is read or refreshed. */
    val lock = Mutex()

    data class RefreshedAuthTokens(val accessToken: String, val authenticationToken: String)

    /**
     * If [failedAccessToken] doesn't match the stored access token, another refresh has already
     * succeeded and the stored token is returned. Otherwise the tokens are refreshed with the
     * stored authentication token, stored, and the new access token is returned.
     */
    suspend fun refreshAccessToken(failedAccessToken: String?): Result2<String> {
        val refreshedAccessToken = authenticationData.accessToken()
            ?.takeIf { it != failedAccessToken }
        if (refreshedAccessToken != null) {
            return Result2.Success(refreshedAccessToken)
        }

        // With no refresh token there is nothing to refresh with.
        val refreshToken = authenticationData.refreshToken() ?: return Result2.failure(NotAuthorizedException)

        authentication.lockAuthentication()

        // One id is shared by the attempt/success/failure logs and every report below.
        val requestId = UUID.randomUUID().toString()
        val loggingParams = LoggingParams(
            sender = VoiRetrofitBackend::class.java.simpleName,
            requestId = requestId,
            apiCallAttemptEvent = "REFRESH_TOKEN_API_ATTEMPT",
            apiCallSuccessEvent = "REFRESH_TOKEN_API_SUCCESS",
            apiCallFailureEvent = "REFRESH_TOKEN_API_FAILURE",
        )

        val result = withContext(ioCoroutineContext) {
            riderApi.refreshAccessToken(ApiAuthenticationToken(refreshToken), loggingParams)
        }
        return when (result) {
            is Result2.Success -> {
                val tokens = RefreshedAuthTokens(result.value.accessToken, result.value.authenticationToken)
                // Stored before the token is returned, so a later caller whose token then fails
                // takes the early return above.
                authentication.update(tokens.authenticationToken, tokens.accessToken)
                Result2.Success(tokens.accessToken)
            }
            is Result2.Failure -> {
                val exception = exceptionsMapper.map(result.error as? Exception ?: Exception(result.error))
                when (exception) {
                    // A rejected refresh token ends the session without a report.
                    NotAuthorizedException -> authentication.signOut()

                    is HttpErrorResponse -> {
                        // 403 is an expected rejection and is not reported; the session ends
                        // either way.
                        if (exception.httpCode != 403) {
                            errorsDispatcher.reportNonFatal(
                                NonFatalError.WeirdRefreshAccessTokenException(
                                    requestId = requestId,
                                    failureHttpCode = exception.httpCode,
                                    failureDescription = exception.errorObject?.toString()
                                )
                            )
                        }
                        authentication.signOut()
                    }

                    is ErrorBodyParsingException -> {
                        if (exception.httpCode != 403) {
                            errorsDispatcher.reportNonFatal(
                                NonFatalError.WeirdRefreshAccessTokenException(
                                    requestId = requestId,
                                    failureHttpCode = exception.httpCode,
                                    failureDescription = exception.errorBody
                                )
                            )
                        }
                        authentication.signOut()
                    }

                    is BackendConnectionException -> Unit
                    is BackendOtherException,
                    is UnexpectedBackendException,
                    ApiAccessLimitReached,
                    UpgradeRequired,
                    NotFoundException -> errorsDispatcher.reportNonFatal(
                        NonFatalError.WeirdRefreshAccessTokenException(
                            requestId = requestId,
                            failureDescription = "$exception",
                        )
                    )
                }
                Result2.failure(exception)
            }
        }
    }

    companion object {

        /**
         * The HTTP client over [baseUrl] (see [BackendEndpoint]) reading and writing bodies with
         * [converterFactory] (ApiModelConverterFactory): every response's Date header feeds
         * [serverTimeSync].
         */
        fun createApi(
            baseUrl: String,
            serverTimeSync: ServerTimeSync,
            converterFactory: Converter.Factory,
            logger: ApiCallLogger? = null,
            errorHandler: ApiRequestErrorHandler? = null,
        ): VoiBackendApi {
            val client = OkHttpClient.Builder()
                .addNetworkInterceptor { chain ->
                    val response = chain.proceed(chain.request())
                    response.headers.getDate("Date")?.let { serverTimeSync.onServerTime(it.time) }
                    response
                }
                .build()
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(ResultCallAdapterFactory(logger, errorHandler))
                .addConverterFactory(converterFactory)
                .build()
                .create(VoiBackendApi::class.java)
        }
    }
}
