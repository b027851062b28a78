/*
 * One-off navigation requests: open a receipt's details with its source, open a ZIP file by Uri,
 * or ask where to save a bulk download from a url.
 */
package app.receipts2

import android.net.Uri

sealed class ReceiptNavigationEvent {

    data class NavigateToReceiptDetails(
        val receiptId: String,
        val source: String,
    ) : ReceiptNavigationEvent()

    data class OpenZipFile(
        val uri: Uri,
    ) : ReceiptNavigationEvent()

    data class RequestBulkDownloadDestination(
        val url: String,
    ) : ReceiptNavigationEvent()
}
