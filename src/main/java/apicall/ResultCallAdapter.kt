/*
 * Adapts a Retrofit call into a Result2 by running it synchronously inside adapt. The request's
 * LoggingParams tag drives the ApiCallLogger: an attempt event before execution, a success event
 * for successful responses and a failure event at the end. Every failure goes first to the
 * ApiRequestErrorHandler and then to the failure log. This covers an exception from execute, a
 * non-2xx status wrapped in ErrorBodyProcessedHttpException, and an error while building the
 * result.
 */
package apicall

import io.bratavo.common.data.backend.ErrorBodyProcessedHttpException
import java.lang.reflect.Type
import okhttp3.Request
import app.result.Result2
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Response

/**
 * responseType is the Result2 type argument passed in by the factory; it is compared with Unit to
 * choose the Unit success path.
 */
class ResultCallAdapter<R : Any>(
    private val responseType: Type,
    private val logger: ApiCallLogger?,
    private val callback: ApiRequestErrorHandler?,
) : CallAdapter<R, Any?> {

    override fun responseType() = responseType

    override fun adapt(call: Call<R>): Any? {
        // Catches anything thrown by execute, such as an IOException, or by attempt logging, so no
        // exception leaves adapt from this step.
        val result: Result2<Response<R>> = try {
            with(call.request()) {
                if (logger != null) {
                    // Attempt logging needs three things: a logger, a LoggingParams tag on the
                    // request and a non-null attempt event name.
                    tag(LoggingParams::class.java)?.let { params ->
                        params.apiCallAttemptEvent?.let { event ->
                            logger.onAttempt(
                                requestId = params.requestId,
                                sender = params.sender,
                                url = url,
                                apiCallAttemptEvent = event,
                                headers = headers,
                                extras = params.extras,
                            )
                        }
                    }
                }
            }
            // execute blocks the thread that called adapt until the response arrives.
            Result2.Success(call.execute())
        } catch (e: Exception) {
            Result2.failure(e)
        }

        val mapped: Result2<Any?> = try {
            when (result) {
                is Result2.Success -> {
                    val response = result.value
                    // isSuccessful means a 2xx status. Any other status, for example 404, becomes
                    // a failure that carries the whole response.
                    if (response.raw().isSuccessful) {
                        logSuccess(call.request(), response)

                        // Unit endpoints always yield Unit, whatever the body holds.
                        if (responseType == Unit::class.java) {
                            Result2.Success(Unit)
                        } else {
                            // body() is nullable and is passed on without a check.
                            Result2.Success(response.body())
                        }
                    } else {
                        Result2.failure(ErrorBodyProcessedHttpException(response))
                    }
                }
                is Result2.Failure -> Result2.failure(result.error)
            }
        } catch (e: Exception) {
            // Also turns exceptions from logSuccess into failures, so they reach the error
            // handler.
            Result2.failure(e)
        }

        when (mapped) {
            is Result2.Success -> Unit
            is Result2.Failure -> {
                // Each failure built above comes from an Exception, so this cast holds for them.
                val exception = mapped.error as Exception
                // The error handler is called once per failed call, before the failure log.
                callback?.reportError(ApiRequestError(call.request(), exception))
            }
        }

        when (mapped) {
            is Result2.Success -> Unit
            is Result2.Failure -> {
                val exception = mapped.error as Exception
                with(call.request()) {
                    if (logger != null) {
                        tag(LoggingParams::class.java)?.let { params ->
                            params.apiCallFailureEvent?.let { event ->
                                val httpException = exception as? HttpException
                                // For processed HTTP errors the message is the error body; for any
                                // other exception it is its toString.
                                val message = when (exception) {
                                    is ErrorBodyProcessedHttpException -> exception.errorBody
                                    else -> exception.toString()
                                }
                                // Read but not passed to the logger.
                                val requestHeaders = httpException?.response()?.raw()?.request?.headers
                                val responseHeaders = httpException?.response()?.raw()?.headers
                                logger.onFailure(
                                    requestId = params.requestId,
                                    sender = params.sender,
                                    url = url,
                                    apiCallFailureEvent = event,
                                    code = httpException?.response()?.raw()?.code,
                                    message = message,
                                    extras = params.extras,
                                )
                            }
                        }
                    }
                }
            }
        }

        // The Result2 is returned as Any? and reaches the service method declared to return
        // Result2.
        return mapped
    }

    /**
     * Called only for 2xx responses. Request headers come from the raw response's request, which
     * can differ from call.request().
     */
    private fun logSuccess(request: Request, response: Response<*>) {
        if (logger != null) {
            with(request) {
                tag(LoggingParams::class.java)?.let { params ->
                    params.apiCallSuccessEvent?.let {
                        logger.onSuccess(
                            requestId = params.requestId,
                            sender = params.sender,
                            url = url,
                            apiCallSuccessEvent = it,
                            requestHeaders = response.raw().request.headers,
                            headers = response.raw().headers,
                            code = response.raw().code,
                            extras = params.extras,
                        )
                    }
                }
            }
        }
    }
}
