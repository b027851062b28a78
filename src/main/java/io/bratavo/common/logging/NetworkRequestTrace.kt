/*
 * Record of one network request event; response code, error and extras default to null.
 */
package io.bratavo.common.logging

import androidx.annotation.Keep
import okhttp3.HttpUrl

@Keep
data class NetworkRequestTrace(
    val requestId: String,
    val sender: String?,
    val requestUrl: HttpUrl,
    val eventName: String,
    val responseCode: Int? = null,
    val errorDetails: String? = null,
    val extras: Any? = null
)
