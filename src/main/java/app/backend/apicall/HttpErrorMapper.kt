package app.backend.apicall

import apicall.ErrorResponseMapper
import com.google.gson.Gson
import io.bratavo.common.data.backend.ErrorBodyProcessedHttpException
import io.bratavo.common.data.backend.HttpErrorResponse
import com.google.gson.JsonElement
import io.bratavo.voi.backend.ApiBackendErrorResponse

class HttpErrorMapper : ErrorResponseMapper {

    /**
     * errorDialog is the server's dialog as sent; the dialog model it is parsed into is not in the
     * tree yet.
     */
    data class BackendRiderHttpError(
        val errorCode: String?,
        val errorDialog: JsonElement?,
    )

    override fun map(httpException: ErrorBodyProcessedHttpException): HttpErrorResponse {
        /**
         * Gson returns null for an empty body, which leaves errorObject null.
         */
        val errorResponse = Gson().fromJson(httpException.errorBody, ApiBackendErrorResponse::class.java)

        return HttpErrorResponse(
            errorObject = errorResponse?.let {
                // The first entry of errors wins over the single error object. A top-level dialog
                // wins over the nested one.
                val errorCode = it.errors?.firstOrNull()?.code ?: it.error?.code
                val errorDialog = it.dialog ?: it.error?.dialog
                BackendRiderHttpError(
                    errorCode = errorCode,
                    errorDialog = errorDialog,
                )
            },
            httpCode = httpException.code(),
            httpMessage = httpException.message(),
        )
    }
}
