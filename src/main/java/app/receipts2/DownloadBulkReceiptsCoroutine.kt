package app.receipts2

import android.net.Uri
import kotlinx.coroutines.flow.update

internal suspend fun PaymentReceiptsViewModel.downloadBulkReceipts(fileName: String, uri: Uri) {
    // Without a Loaded state nothing is downloaded. On failure, the error dialog is applied to the
    // state that is current then; a state that is not loaded is kept as it is.
    if (uiState.value !is ReceiptsState.Loaded) return
    fileDownloadHelper.downloadAndSaveFile(fileName, uri).onFailure {
        uiState.update { state -> (state as? ReceiptsState.Loaded)?.copy(dialogState = ReceiptDialogState.ShowGenericError) ?: state }
    }.onSuccess {
        events.emit(ReceiptNavigationEvent.OpenZipFile(it))
    }
}
