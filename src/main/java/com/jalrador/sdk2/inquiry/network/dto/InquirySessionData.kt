/*
 * A Parcelable, Moshi-serializable session record holding an id, attributes and optional
 * relationships, usable as Included.
 */
package com.jalrador.sdk2.inquiry.network.dto

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
class InquirySessionData(
    val id: String,
    val attributes: Attributes,
    val relationships: Relationships?
) : Included, Parcelable
