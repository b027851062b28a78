/*
 * Moshi-serializable request body: data whose type defaults to "inquiry", and meta carrying the
 * fromStep and fromComponent strings.
 */
package com.jalrador.sdk2.inquiry.document.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SubmitDocumentRequest(val data: Data = Data(), val meta: Meta) {
  @JsonClass(generateAdapter = true)
  class Data(val type: String = "inquiry")

  @JsonClass(generateAdapter = true)
  class Meta(val fromStep: String, val fromComponent: String)

  companion object
}
