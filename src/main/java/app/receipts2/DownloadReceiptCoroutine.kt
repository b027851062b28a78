/*
 * Marks the given loaded state as downloading and downloads the receipt file. On success it opens
 * the saved file through an OpenPdf effect and clears the flag. On failure it clears the flag and
 * raises the generic error dialog.
 */
package app.receipts2

import android.net.Uri
import kotlinx.coroutines.flow.update

internal suspend fun DownloadReceiptCoroutine(
    viewModel: ReceiptDetailViewModel,
    receiptId: String,
    uri: Uri,
    loadedState: ViewState.Loaded
) {
    viewModel.mutableState.update {
        loadedState.copy(isDownloading = true)
    }

    // On success, the returned file goes to OpenPdf as its Uri before the downloading flag is
    // cleared.
    viewModel.fileDownloadHelper.downloadAndSaveFile(receiptId, uri).fold(
        onSuccess = { file ->
            viewModel.mutableEvents.emit(ReceiptEffect.OpenPdf(file))
            viewModel.mutableState.update {
                loadedState.copy(isDownloading = false)
            }
        },
        onFailure = {
            viewModel.mutableState.update {
                loadedState.copy(
                    isDownloading = false,
                    dialog = DialogState.ShowGenericError
                )
            }
        }
    )
}
