/*
 * Exception carrying a backend error code; data-class equality compares only errorCode.
 */
package io.bratavo.voi.backend

data class SuccessResponseScopedError(
    val errorCode: String
) : Exception()
