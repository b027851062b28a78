/*
 * A Parcelable bundle of access token, session data and an optional tracking-events URL, null by
 * default.
 */
package com.jalrador.sdk2.inquiry.network.dto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class InquirySessionDataWrapper(
    val accessToken: String,
    val inquirySessionData: InquirySessionData,
    val trackingEventsUrl: String? = null
) : Parcelable
