/*
 * Carries a log event's context and user id, both required and non-null.
 */
package io.bratavo.voi.model

import androidx.annotation.Keep
import b.a.a.q0.b_2

@Keep
data class LogaryUserIdReportingFields(
    val eventContext: String,
    val userId: String,
) : b_2()
