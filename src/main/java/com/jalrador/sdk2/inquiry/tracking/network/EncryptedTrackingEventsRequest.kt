/*
 * Request body carrying an encrypted event plus its encrypted key and key version, serialized
 * under snake_case JSON names.
 */
package com.jalrador.sdk2.inquiry.tracking.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class EncryptedTrackingEventsRequest(
    @Json(name = "key_version")
    val keyVersion: String,
    @Json(name = "encrypted_key")
    val encryptedKey: String,
    @Json(name = "event")
    val event: String,
)
