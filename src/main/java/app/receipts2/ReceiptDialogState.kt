/*
 * Describes which receipt dialog is showing: a filter dialog with optional from and to dates, a
 * bulk export dialog with its selected ids and options, a generic error, or none.
 */
package app.receipts2

sealed class ReceiptDialogState {

    data class ShowFilterReceipts(
        val dateFrom: Long?,
        val dateTo: Long?,
    ) : ReceiptDialogState()

    data class ShowExportBulkReceipts(
        val selectedReceiptIds: Set<String> = emptySet(),
        val ignoreReceiptsWithoutCharge: Boolean = false,
        val dateFrom: Long? = null,
        val dateTo: Long? = null,
    ) : ReceiptDialogState()

    data object ShowGenericError : ReceiptDialogState()

    object Dismissed : ReceiptDialogState()
}
