/*
 * Models a template version: a required id and optional attributes holding an optional theme with
 * a nullable icon style, each level parcelable with a generated Moshi adapter.
 */
package com.jalrador.sdk2.inquiry.network.dto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Parcelize
class InquiryTemplateVersion(
  val id: String,
  val attributes: Attributes?
) : Parcelable, Included {
  @JsonClass(generateAdapter = true)
  @Parcelize
  data class Attributes(
    val theme: InquiryTheme?,
  ) : Parcelable

  @JsonClass(generateAdapter = true)
  @Parcelize
  data class InquiryTheme(
    val iconStyle: String? = null,
  ) : Parcelable
}
