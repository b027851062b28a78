/*
 * Routes each receipt effect to the matching screen callback. Most effects carry a receipt id, a
 * download url or a PDF Uri, and ShowToast hands its type to onNavigationRequest.
 */
package app.receipts2

import android.net.Uri
import kotlinx.coroutines.flow.FlowCollector

class ReceiptDetailNavigationCollector(
    private val onReviewParking: (String) -> Unit,
    private val onGetHelp: (String) -> Unit,
    private val onReportProblem: (String) -> Unit,
    private val onRequestDownloadDestination: (String) -> Unit,
    private val onUriOpened: (Uri) -> Unit,
    private val onNavigationRequest: (ResultStatus) -> Unit,
) : FlowCollector<ReceiptEffect> {

    /**
     * The callback runs inside emit, so a slow callback holds up delivery of the next effect to
     * this collector.
     */
    override suspend fun emit(value: ReceiptEffect) {
        when (value) {
            is ReceiptEffect.ReviewParking -> onReviewParking(value.receiptId)
            is ReceiptEffect.GetHelp -> onGetHelp(value.receiptId)
            is ReceiptEffect.ReportProblem -> onReportProblem(value.receiptId)
            is ReceiptEffect.RequestDownloadDestination -> onRequestDownloadDestination(value.url)
            is ReceiptEffect.OpenPdf -> onUriOpened(value.uri)
            is ReceiptEffect.ShowToast -> onNavigationRequest(value.type)
        }
    }
}
