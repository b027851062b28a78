/*
 * Starts a coroutine in the view model's own scope that runs LoadReceiptDetailCoroutine, passing
 * source on as receiptCode, and returns the launched Job.
 */
package app.receipts2

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

internal fun ReceiptDetailViewModel.loadReceiptDetail(
    receiptId: String,
    source: String,
) = launch(
    start = CoroutineStart.DEFAULT,
    block = {
        LoadReceiptDetailCoroutine(
            viewModel = this@loadReceiptDetail,
            receiptId = receiptId,
            receiptCode = source,
        )
    },
)
