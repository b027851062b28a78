/*
 * Restricts a Material3 date picker to days between an optional minDate and today, both passed
 * through b_2.x. Years after the current year are refused, so the same year check as the max-date
 * variant applies.
 */
package app.receipts2

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import io.sentry.config.b_2

@OptIn(ExperimentalMaterial3Api::class)
internal class MinDateSelectableDates(
    private val minDate: Long?,
) : SelectableDates {

    /**
     * Computed once when the object is built, so the upper limit does not move while the picker
     * stays open.
     */
    private val todayMillis = b_2.x(System.currentTimeMillis())

    override fun isSelectableYear(year: Int): Boolean {
        val zone = Py.p_2.f
        val currentYear: Int = Py.r.L0(
            Py.c_2.A0(
                System.currentTimeMillis(),
            ),
            zone,
        ).c.c.c
        return year <= currentYear
    }

    override fun isSelectableDate(utcTimeMillis: Long): Boolean {
        if (utcTimeMillis > todayMillis) return false

        // A null minDate removes the lower bound, so every day up to today is selectable.
        val minimumDate = minDate ?: return true

        val normalizedMinimumDate: Long = b_2.x(
            minimumDate,
        )

        // Inclusive: a day equal to the normalized minimum passes.
        val meetsOrExceedsMinimum: Boolean = utcTimeMillis >= normalizedMinimumDate
        return meetsOrExceedsMinimum
    }
}
