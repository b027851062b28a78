/*
 * Screen state for the receipt detail: loading, the loaded detail with its download and dialog
 * status, or a backend error.
 */
package app.receipts2

import app.receipts.PaymentReceiptDetailLayoutModel
import io.bratavo.common.data.backend.BackendException

internal sealed class ViewState {
    object Loading : ViewState()

    data class Loaded(
        val detail: PaymentReceiptDetailLayoutModel,
        val isDownloading: Boolean,
        val dialog: DialogState
    ) : ViewState()

    data class Error(
        val error: BackendException
    ) : ViewState()
}
