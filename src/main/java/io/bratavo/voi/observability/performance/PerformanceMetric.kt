/*
 * Closed set of performance tracing keys, with profile screen loading as the only one.
 */
package io.bratavo.voi.observability.performance

import androidx.annotation.Keep

sealed class PerformanceMetric(
    val tracingKey: String
) {
    @Keep
    object ProfileLoading : PerformanceMetric("profile_screen_loading")
}
