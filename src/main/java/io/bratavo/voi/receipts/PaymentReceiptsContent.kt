/*
 * Shows the receipt export screen and wires its callbacks: detail and download go through the
 * fragment's injected receiptRepository, and back goes to the activity's dispatcher.
 */
package io.bratavo.voi.receipts

import androidx.compose.runtime.Composable
import receipt.ExportScreen

@Composable
fun PaymentReceiptsContent(fragment: PaymentReceiptsFragment) {
    ExportScreen(
        null,
        { receiptId, receiptSource -> fragment.receiptRepository.openReceiptDetail(receiptId, receiptSource) },
        { receiptId, receiptSource -> fragment.receiptRepository.downloadReceipt(receiptId, receiptSource) },
        { fragment.requireActivity().onBackPressedDispatcher.onBackPressed() },
    )
}
