/*
 * Selects or deselects one receipt, found by resolving a group index and an item index against the
 * receiptGroups of the captured Loaded snapshot.
 */
package app.receipts2

class ItemToggleHandler(
    private val state: Loaded,
    private val viewModel: PaymentReceiptsViewModel
) : (Int, Int, ReceiptFilter, Boolean) -> Unit {
    override fun invoke(g: Int, i: Int, f: ReceiptFilter, selected: Boolean) {
        val item = state.receiptGroups[g].items[i]
        viewModel.selectReceipt(item.receiptId, selected)
    }
}
