/*
 * Records a DateRange analytics event for the chosen from/to pair, with null bounds staying null,
 * and then, only while the screen is Loaded, stores the raw millisecond bounds, closes the dialog
 * and launches a receipt reload.
 */
package app.receipts2

import analytics.DateRange
import io.sentry.config.b_2
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Handles date range changes and triggers a reactive refetch.
 */
class DateRangeChangeHandler(
    private val receiver: PaymentReceiptsViewModel
) : (Long?, Long?) -> Unit {
    override fun invoke(fromMillis: Long?, toMillis: Long?) {
        val fromDate = fromMillis?.let { b_2.h(it) }
        val toDate = toMillis?.let { b_2.h(it) }
        val event = DateRange(fromDate, toDate)
        receiver.analyticsEventDispatcher.dispatch(event)

        val ui = receiver.uiState
        val current = ui.value
        if (current is Loaded) {
            ui.update { current.copy(dateFrom = fromMillis, dateTo = toMillis) }
            receiver.clearDialog()
            // The state is read again after clearDialog, and the reload runs only if it is still
            // Loaded.
            val updated = ui.value
            if (updated is Loaded) {
                receiver.launch { loadReceiptsCoroutine(receiver, updated.dateFrom, updated.dateTo) }
            }
        }
    }
}
