/*
 * Carries a pose index and step name; Moshi treats both as required.
 */
package com.jalrador.sdk2.inquiry.selfie.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class SelfiePoseStateRequestAttributes(
    val index: Int,
    val stepName: String
)
