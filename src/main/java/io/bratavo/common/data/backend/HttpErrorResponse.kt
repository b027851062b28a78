/*
 * Holds the HTTP code, message and an optional mapped error object, with no cause.
 */
package io.bratavo.common.data.backend

import app.backend.apicall.HttpErrorMapper

data class HttpErrorResponse(
    val httpCode: Int,
    val httpMessage: String,
    val errorObject: HttpErrorMapper.BackendRiderHttpError?
) : BackendException()
