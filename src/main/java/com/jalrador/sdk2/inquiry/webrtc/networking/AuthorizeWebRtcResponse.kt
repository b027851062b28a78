/*
 * Moshi-generated JSON reply carrying a username, credential and server URL, with server_url
 * mapped to serverUrl.
 */
package com.jalrador.sdk2.inquiry.webrtc.networking

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class AuthorizeWebRtcResponse(
    val username: String,
    val credential: String,
    @Json(name = "server_url") val serverUrl: String
)
