/*
 * Server reply with a public key and its version; both are required non-null strings.
 */
package com.jalrador.sdk2.inquiry.tracking.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class PublicKeyResponse(
    @Json(name = "version")
    val version: String,
    @Json(name = "publicKey")
    val publicKey: String
)
