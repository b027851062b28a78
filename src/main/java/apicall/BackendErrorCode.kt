package apicall

import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.HttpErrorResponse

/**
 * The backend's error code carried by an HTTP error answer; null for every other failure and for an
 * answer without a readable error body.
 */
fun BackendException.errorCode(): String? = (this as? HttpErrorResponse)?.errorObject?.errorCode
