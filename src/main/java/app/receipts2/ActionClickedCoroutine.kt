/*
 * Turns a tapped receipt action into analytics tracking and one-shot effects on the view model's
 * event flow, choosing the branch by action type. Downloading and emailing report an analytics
 * event first. The other types emit navigation effects carrying the receipt id, and UNKNOWN does
 * nothing.
 */
package app.receipts2

import analytics.DocumentType
import analytics.FooterComponents
import analytics.ProceedApiCallFunction2
import analytics.ReviewParkingClickedEvent
import app.receipts.PaymentReceiptActionModel
import app.receipts.ReceiptActionType
import app.result.Result2

internal suspend fun ActionClickedCoroutine(
    action: PaymentReceiptActionModel,
    viewModel: ReceiptDetailViewModel,
    receiptId: String,
    recipient: String
) {
    when (action.type) {
        // If the action data or its url is null, the let block is skipped, so neither the
        // analytics event nor the download effect is sent.
        ReceiptActionType.DOWNLOAD -> action.data?.url?.let { url ->
            viewModel.analyticsEventDispatcher.track(
                analyticsEvent = FooterComponents(
                    proceedText = ProceedApiCallFunction2.DOWNLOAD,
                    proceedOnly = false,
                    status = DocumentType.INVOICE,
                    numberTransactions = 1
                )
            )
            viewModel.mutableEvents.emit(ReceiptEffect.RequestDownloadDestination(url))
        }

        ReceiptActionType.EMAIL_PDF -> {
            // Cleared before the suspending send so it stays false while the request is in flight;
            // both result branches below set it back to true.
            viewModel.updateEmailPdfFlag(false)

            when (viewModel.backend.sendReceipt(receiptId, recipient)) {
                is Result2.Success<*> -> {
                    // Analytics is tracked only on success; a failure just restores the flag and
                    // shows an error toast.
                    viewModel.analyticsEventDispatcher.track(
                        analyticsEvent = FooterComponents(
                            proceedText = ProceedApiCallFunction2.EMAIL,
                            proceedOnly = false,
                            status = DocumentType.INVOICE,
                            numberTransactions = 1
                        )
                    )

                    viewModel.updateEmailPdfFlag(true)
                    viewModel.mutableEvents.emit(ReceiptEffect.ShowToast(ResultStatus.SUCCESS))
                }

                is Result2.Failure -> {
                    viewModel.updateEmailPdfFlag(true)
                    viewModel.mutableEvents.emit(ReceiptEffect.ShowToast(ResultStatus.ERROR))
                }
            }
        }

        ReceiptActionType.REVIEW_PARKING -> {
            viewModel.analyticsEventDispatcher.track(ReviewParkingClickedEvent())
            viewModel.mutableEvents.emit(ReceiptEffect.ReviewParking(receiptId))
        }

        ReceiptActionType.GET_HELP -> viewModel.mutableEvents.emit(ReceiptEffect.GetHelp(receiptId))

        ReceiptActionType.REPORT_PROBLEM -> viewModel.mutableEvents.emit(ReceiptEffect.ReportProblem(receiptId))

        ReceiptActionType.UNKNOWN -> Unit
    }
}
