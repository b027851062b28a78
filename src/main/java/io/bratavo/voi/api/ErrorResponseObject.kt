/*
 * Error reply wrapper; errors is nullable, so check it before iterating.
 */
package io.bratavo.voi.api

import androidx.annotation.Keep

@Keep
data class ErrorResponseObject(val errors: List<ErrorResponseItem>?)
