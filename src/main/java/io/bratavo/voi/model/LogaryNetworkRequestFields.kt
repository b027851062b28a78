/*
 * Carries one network request's log fields; only requestUrl must be given, and the rest default to
 * null.
 */
package io.bratavo.voi.model

import androidx.annotation.Keep
import b.a.a.q0.b_2

@Keep
data class LogaryNetworkRequestFields(
    val requestId: String? = null,
    val requestUrl: String,
    val sender: String? = null,
    val responseCode: Int? = null,
    val errorDetails: String? = null,
    val extras: Any? = null,
    val eventContext: String? = null,
) : b_2()
