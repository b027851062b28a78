/*
 * Request body shaped as {"meta":{"fromStep":...}}, serialized by generated Moshi adapters.
 */
package com.jalrador.sdk2.inquiry.internal.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class TransitionBackRequest(public val meta: Meta) {
  public companion object

  @JsonClass(generateAdapter = true)
  public class Meta(public val fromStep: String)
}
