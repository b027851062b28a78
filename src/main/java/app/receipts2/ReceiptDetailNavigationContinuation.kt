/*
 * Collects the view model's events and turns each effect into a callback through a
 * ReceiptDetailNavigationCollector. It returns Nothing because collecting a SharedFlow never
 * completes, so the function ends only when the calling coroutine is cancelled.
 */
package app.receipts2

import android.net.Uri

private suspend fun collectReceiptNavigation(
    viewModel: ReceiptDetailViewModel,
    onReviewParking: (String) -> Unit,
    onGetHelp: (String) -> Unit,
    onReportProblem: (String) -> Unit,
    onRequestDownloadDestination: (String) -> Unit,
    onUriOpened: (Uri) -> Unit,
    onNavigationRequest: (ResultStatus) -> Unit,
): Nothing = viewModel.events.collect(
    ReceiptDetailNavigationCollector(
        onReviewParking = onReviewParking,
        onGetHelp = onGetHelp,
        onReportProblem = onReportProblem,
        onRequestDownloadDestination = onRequestDownloadDestination,
        onUriOpened = onUriOpened,
        onNavigationRequest = onNavigationRequest,
    ),
)
