/*
 * Models the receipts screen as Idle, Loaded or Error, where Error wraps a backend failure.
 */
package app.receipts2

import app.layout.TextLayoutModel
import app.receipts.ItemModel
import app.receipts.ReceiptGroup
import io.bratavo.common.data.backend.BackendException

sealed class ReceiptsState {

    object Idle : ReceiptsState()

    /**
     * Every field has a default, so Loaded() gives an empty screen with no filters, no selection,
     * no refresh and a dismissed dialog. The dates and emptyStateMessage stay null until set.
     */
    data class Loaded(
        val originalReceiptGroups: List<ReceiptGroup> = emptyList(),
        val receiptGroups: List<ReceiptGroup> = emptyList(),
        val isRefreshing: Boolean = false,
        val isMultiSelectActive: Boolean = false,
        val selectedReceiptIds: Set<String> = emptySet(),

        // Sections where every item is selected.
        val fullySelectedSections: Set<Int> = emptySet(),
        val selectedTypes: Set<ItemModel> = emptySet(),
        val selectedYears: Set<Int> = emptySet(),
        val dateFrom: Long? = null,
        val dateTo: Long? = null,
        val dialog: ReceiptDialogState = ReceiptDialogState.Dismissed,
        val emptyStateMessage: List<TextLayoutModel>? = null,
    ) : ReceiptsState()

    data class Error(val error: BackendException) : ReceiptsState()
}
