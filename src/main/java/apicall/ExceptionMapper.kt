/*
 * Converts any throwable from an API call into a BackendException. HTTP errors are split by
 * status: 5xx becomes an unexpected-backend error, and 401, 404, 426 and 429 become fixed objects.
 * Every other status goes to the ErrorResponseMapper, which reads the error body. IOExceptions
 * become connection errors, and anything else is wrapped as an other exception.
 */
package apicall

import io.bratavo.common.data.backend.ApiAccessLimitReached
import io.bratavo.common.data.backend.BackendConnectionException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.BackendOtherException
import io.bratavo.common.data.backend.ErrorBodyParsingException
import io.bratavo.common.data.backend.ErrorBodyProcessedHttpException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.common.data.backend.NotFoundException
import io.bratavo.common.data.backend.UnexpectedBackendException
import io.bratavo.common.data.backend.UpgradeRequired
import java.io.IOException

class ExceptionMapper(
    private val errorResponseMapper: ErrorResponseMapper
) {

    fun map(exception: Throwable): BackendException {
        return when (exception) {
            is ErrorBodyProcessedHttpException -> {
                // The range is checked first. For example, 503 gives UnexpectedBackendException
                // with code 503, while 400 or 422 falls through to the else branch.
                when (exception.code()) {
                    in 500 until 600 ->
                        UnexpectedBackendException(
                            httpCode = exception.code(),
                            httpMessage = exception.message()
                        )
                    401 -> NotAuthorizedException
                    404 -> NotFoundException
                    426 -> UpgradeRequired
                    429 -> ApiAccessLimitReached
                    else -> {
                        // If the mapper throws, for example on a body of an unexpected shape, the
                        // code, message, raw body and the mapper's exception are kept in an
                        // ErrorBodyParsingException instead of being thrown.
                        try {
                            errorResponseMapper.map(exception)
                        } catch (e: Exception) {
                            ErrorBodyParsingException(
                                httpCode = exception.code(),
                                httpMessage = exception.message(),
                                errorBody = exception.errorBody,
                                exception = e
                            )
                        }
                    }
                }
            }
            is IOException -> BackendConnectionException(exception)
            else -> BackendOtherException(exception)
        }
    }
}
