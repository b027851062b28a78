/*
 * Moshi-mapped envelope whose single required data key holds the receipt detail layout.
 */
package io.bratavo.voi.backend

import app.backend.apicall.ApiModelBase
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReceiptDetailWrapperResponse(
  @Json(name = "data")
  val data: ReceiptDetailLayoutResponse
) : ApiModelBase()
