/*
 * Moshi-generated adapter shapes a JSON body holding one nullable data object.
 */
package com.jalrador.sdk2.inquiry.selfie.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class SelfiePoseStateRequest(val data: SelfiePoseStateRequestData?)
