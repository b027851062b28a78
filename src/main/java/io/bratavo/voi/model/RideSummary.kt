/*
 * Bundles a ride's time, scooter, endpoints and cost for display.
 */
package io.bratavo.voi.model

import androidx.annotation.Keep
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Keep
data class RideSummary(
        val timestamp: Date,
        val scooter: Scooter,
        val startPosition: Position,
        val endPosition: Position,
        val totalCost: String
) {
    /**
     * Year-month-day with 24-hour time, in the default time zone; builds a new formatter each
     * call.
     */
    fun formattedDate(): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(timestamp)
}
