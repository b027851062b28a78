/*
 * Turns an HTTP error whose body has already been read into an HttpErrorResponse by parsing the
 * body with Gson into ApiBackendErrorResponse and keeping the status code and message. The error
 * code comes from the first entry of errors, falling back to error.code, and the dialog comes from
 * dialog, falling back to error.dialog.
 */
package app.backend.apicall

import apicall.ErrorResponseMapper
import com.google.gson.Gson
import io.bratavo.common.data.backend.ErrorBodyProcessedHttpException
import io.bratavo.common.data.backend.HttpErrorResponse
import io.bratavo.oyster.ThemedColorHolder
import io.bratavo.voi.backend.ApiBackendErrorResponse

class HttpErrorMapper : ErrorResponseMapper {

    data class BackendRiderHttpError(
        val errorCode: String?,
        val errorDialog: ThemedColorHolder?,
    )

    override fun map(httpException: ErrorBodyProcessedHttpException): HttpErrorResponse {
        /**
         * When Gson yields null for the body, errorObject is null while the HTTP code and message
         * are still kept.
         */
        val errorResponse = Gson().fromJson(httpException.errorBody, ApiBackendErrorResponse::class.java)

        return HttpErrorResponse(
            errorObject = errorResponse?.let {
                val errorCode = it.errors?.firstOrNull()?.code ?: it.error?.code
                val errorDialog = it.dialog ?: it.error?.dialog
                BackendRiderHttpError(
                    errorCode = errorCode,
                    errorDialog = runCatching { errorDialog?.toString()?.let { dt -> ThemedColorHolder.parse(dt) } }
                        .getOrNull(),
                )
            },
            httpCode = httpException.code(),
            httpMessage = httpException.message(),
        )
    }
}
