/*
 * Data envelope where only id is non-null; type and attributes may be omitted.
 */
package com.jalrador.sdk2.inquiry.selfie.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class SelfiePoseStateRequestData(
    val type: String?,
    val id: String,
    val attributes: SelfiePoseStateRequestAttributes?
)
