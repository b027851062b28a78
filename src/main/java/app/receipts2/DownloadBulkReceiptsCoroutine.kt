package app.receipts2

import android.net.Uri
import kotlinx.coroutines.flow.update

internal suspend fun PaymentReceiptsViewModel.downloadBulkReceipts(fileName: String, uri: Uri) {
    // Without a Loaded state nothing is downloaded. On failure, the error dialog is applied to the
    // state captured here.
    val currentState = uiState.value as? ReceiptsState.Loaded ?: return
    fileDownloadHelper.downloadAndSaveFile(fileName, uri).onFailure {
        uiState.update { currentState.copy(dialogState = ReceiptDialogState.ShowGenericError) }
    }.onSuccess {
        events.emit(ReceiptNavigationEvent.OpenZipFile(it))
    }
}
