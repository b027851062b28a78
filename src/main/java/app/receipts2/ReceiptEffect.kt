/*
 * One-shot effects emitted on the view model's event flow: opening a downloaded PDF, a result
 * toast, navigation by receipt id, or asking for a download destination for a URL.
 */
package app.receipts2

import android.net.Uri

sealed class ReceiptEffect {
    data class OpenPdf(
        val uri: Uri
    ) : ReceiptEffect()

    data class ShowToast(
        val type: ResultStatus
    ) : ReceiptEffect()

    data class ReviewParking(
        val receiptId: String
    ) : ReceiptEffect()

    data class GetHelp(
        val receiptId: String
    ) : ReceiptEffect()

    data class ReportProblem(
        val receiptId: String
    ) : ReceiptEffect()

    data class RequestDownloadDestination(
        val url: String
    ) : ReceiptEffect()
}
