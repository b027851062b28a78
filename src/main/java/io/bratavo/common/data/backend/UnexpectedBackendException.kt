/*
 * Module-internal backend failure that holds only the HTTP code and message.
 */
package io.bratavo.common.data.backend

internal data class UnexpectedBackendException(
    val httpCode: Int,
    val httpMessage: String
) : BackendException()
