package io.bratavo.voi.backend

import moshi.Json
import moshi.JsonClass

/**
 * url is nullable, so a missing or null url still parses.
 */
@JsonClass(generateAdapter = true)
data class ReceiptActionData(@Json(name = "url") val url: String?)
