/*
 * Restricts a Material3 date picker to days no later than today and, when maxDate is set, no later
 * than maxDate. Both limits pass through b_2.x before the comparison, and years after the current
 * year are refused.
 */
package app.receipts2

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import io.sentry.config.b_2

@OptIn(ExperimentalMaterial3Api::class)
internal class MaxDateSelectableDates(private val maxDate: Long?) : SelectableDates {

    /**
     * Computed once when the object is built, so a picker left open past midnight keeps the
     * earlier limit.
     */
    private val todayMillis = b_2.x(
        System.currentTimeMillis(),
    )

    override fun isSelectableYear(
        year: Int,
    ): Boolean {
        val zone = Py.p_2.f
        val currentYear: Int = Py.r.L0(
            Py.c_2.A0(
                System.currentTimeMillis(),
            ),
            zone,
        ).c.c.c

        return year <= currentYear
    }

    override fun isSelectableDate(
        utcTimeMillis: Long,
    ): Boolean {
        if (utcTimeMillis > todayMillis) return false

        // With a null maxDate, only the today limit applies.
        val max = maxDate ?: return true

        return utcTimeMillis <= b_2.x(max)
    }
}
