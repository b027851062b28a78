/*
 * Builds an HttpErrorResponse from an HTTP error with a processed body; ExceptionMapper treats
 * anything thrown here as a body parse failure.
 */
package apicall

import io.bratavo.common.data.backend.ErrorBodyProcessedHttpException
import io.bratavo.common.data.backend.HttpErrorResponse

interface ErrorResponseMapper {

    fun map(e: ErrorBodyProcessedHttpException): HttpErrorResponse
}
