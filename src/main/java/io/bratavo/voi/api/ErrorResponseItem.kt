/*
 * One API error entry; code and detail are null when the JSON omits them.
 */
package io.bratavo.voi.api

import androidx.annotation.Keep

@Keep
data class ErrorResponseItem(val code: String?, val detail: String?)
