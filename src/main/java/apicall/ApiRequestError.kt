/*
 * Pairs a failed request with the exception its call ended in, for error reporting.
 */
package apicall

import okhttp3.Request

data class ApiRequestError(
    val request: Request,
    val exception: Exception,
)
