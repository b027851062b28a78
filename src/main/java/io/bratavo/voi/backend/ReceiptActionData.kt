/*
 * Holds the optional URL attached to a receipt action, parsed by Moshi.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReceiptActionData(@Json(name = "url") val url: String?)
