/*
 * Moshi model of a pose-state reply: a nullable pose list plus a nullable completion flag.
 */
package com.jalrador.sdk2.inquiry.selfie.network

import com.jalrador.sdk2.inquiry.network.dto.NextStep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class SelfiePoseStateResponse(
    val poses: List<SelfiePoseState>?,
    val complete: Boolean?
) {
  /**
   * Each pose entry's index, pose and token may be missing.
   */
  @JsonClass(generateAdapter = true)
  internal class SelfiePoseState(
      val index: Int?,
      val pose: NextStep.Selfie.SelfiePose?,
      val token: String?
  )
}
