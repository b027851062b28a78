/*
 * Requests a bulk receipt export for the receipts and date range chosen in the export dialog. On
 * failure it shows an error dialog; on success it records an analytics event and asks the screen
 * for a download destination for the returned file URL.
 */
package app.receipts2

import analytics.AnalyticsPage
import analytics.FooterComponents
import analytics.ProceedApiCallFunction2
import app.result.Result2
import io.sentry.config.b_2
import kotlinx.coroutines.flow.update

internal suspend fun PaymentReceiptsViewModel.downloadSelectedReceipts(
    dialogState: ReceiptDialogState.ShowExportBulkReceipts,
    currentState: ReceiptsState.Loaded
) {
    // The ids are read before clearDialog resets the dialog in the state; dialogState is the
    // caller's own reference, so its fields stay usable afterwards.
    val selectedReceiptIds = dialogState.selectedReceiptIds
    clearDialog()
    // A missing date stays null and is passed to the backend as null.
    val formattedDateFrom = dialogState.dateFrom?.let { instant ->
        b_2.h(instant)
    }
    val formattedDateTo = dialogState.dateTo?.let { instant ->
        b_2.h(instant)
    }
    // The selected ids are sent as one comma-separated string, so [a, b] becomes "a,b".
    return when (val bulkReceiptsResp = backend.updateLanguage(
        selectedReceiptIds = selectedReceiptIds.joinToString(","),
        ignoreWithoutCharge = dialogState.ignoreReceiptsWithoutCharge,
        dateFrom = formattedDateFrom,
        dateTo = formattedDateTo,
    )) {
        is Result2.Failure -> uiState.update {
            // The error dialog is applied to the state that is current when the request fails;
            // a state that is not loaded is kept as it is.
            (it as? ReceiptsState.Loaded)?.copy(dialogState = ReceiptDialogState.ShowGenericError) ?: it
        }

        is Result2.Success -> {
            val fileUrl = bulkReceiptsResp.value.url
            analyticsEventDispatcher.track(
                FooterComponents(
                    function = ProceedApiCallFunction2.DOWNLOAD,
                    ignoreReceiptsWithoutCharge = dialogState.ignoreReceiptsWithoutCharge,
                    page = AnalyticsPage.RECEIPT_PAGE,
                    numberOfSelectedReceipts = selectedReceiptIds.size,
                )
            )
            // The event reaches only current collectors of events and is not kept for later ones.
            events.emit(
                ReceiptNavigationEvent.RequestBulkDownloadDestination(fileUrl)
            )
        }
    }
}
