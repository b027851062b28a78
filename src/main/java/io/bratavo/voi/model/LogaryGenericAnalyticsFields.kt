/*
 * Wraps untyped extras and an optional sender as a b_2 subtype.
 */
package io.bratavo.voi.model

import androidx.annotation.Keep
import b.a.a.q0.b_2

@Keep
data class LogaryGenericAnalyticsFields(
        val extras: Any?,
        val sender: String? = null
) : b_2()
