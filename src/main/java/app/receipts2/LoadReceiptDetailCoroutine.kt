/*
 * Shows Loading and fetches the receipt detail from the backend. The state then becomes Loaded,
 * with no download running and no dialog, or Error.
 */
package app.receipts2

import app.result.Result2
import io.bratavo.common.data.backend.BackendException
import kotlinx.coroutines.flow.update

internal suspend fun LoadReceiptDetailCoroutine(
    viewModel: ReceiptDetailViewModel,
    receiptId: String,
    receiptCode: String
) {
    viewModel.mutableState.update {
        ViewState.Loading
    }
    when (val result = viewModel.backend.getReceiptDetail(receiptId, receiptCode)) {
        is Result2.Success -> viewModel.mutableState.update {
            ViewState.Loaded(
                detail = result.value,
                isDownloading = false,
                dialog = DialogState.Idle
            )
        }
        is Result2.Failure -> viewModel.mutableState.update {
            // The failure's error is cast to BackendException, so any other error type throws
            // ClassCastException here.
            ViewState.Error(error = result.error as BackendException)
        }
    }
}
