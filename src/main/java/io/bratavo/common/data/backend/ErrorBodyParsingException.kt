/*
 * Holds HTTP status, message and raw error body; the exception becomes its cause.
 */
package io.bratavo.common.data.backend

data class ErrorBodyParsingException(
    val httpCode: Int,
    val httpMessage: String,
    val errorBody: String?,
    val exception: Exception?
) : BackendException(exception)
