/*
 * Request body for updating an inquiry session. It nests Attributes inside Data inside a top-level
 * data field, and every attribute is nullable and defaults to null.
 */
package com.jalrador.sdk2.inquiry.internal.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class UpdateInquirySessionRequest(
  val data: Data
) {
  companion object {
    /**
     * Sets only referrer and callbackUrl, so every other attribute stays null. Location, device,
     * threat or timestamp values need an Attributes built directly.
     */
    fun create(
      referrer: String? = null,
      callbackUrl: String? = null
    ): UpdateInquirySessionRequest {
      return UpdateInquirySessionRequest(
        Data(
          Attributes(
            referrer = referrer,
            callbackUrl = callbackUrl
          )
        )
      )
    }
  }

  @JsonClass(generateAdapter = true)
  class AppdomeThreatEvent(
    val code: String,
    val name: String,
    val level: String
  )

  @JsonClass(generateAdapter = true)
  class Attributes(
    val latitude: Double? = null,
    val longitude: Double? = null,
    val userAgent: String? = null,
    val appdomeThreatEvents: List<AppdomeThreatEvent>? = null,
    val deviceId: String? = null,
    val referrer: String? = null,
    val callbackUrl: String? = null,
    val createdAt: Long? = null,
    val updatedAt: Long? = null,
    val expiresAt: Long? = null,
    val locale: String? = null
  )

  @JsonClass(generateAdapter = true)
  class Data(
    val attributes: Attributes
  )
}
