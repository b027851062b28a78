/*
 * Collects the view model's eventsFlow and hands each navigation event to a caller callback:
 * receipt details pass id and source to onPair, bulk download requests pass the url to onText, and
 * zip openings pass the uri to onUri.
 */
package app.receipts2

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects one-shot navigation events from the ViewModel and dispatches to provided callbacks.
 */
suspend fun ReceiptsNavigationCollector(
    viewModel: PaymentReceiptsViewModel,
    onPair: (String, String) -> Unit,
    onText: (String) -> Unit,
    onUri: (android.net.Uri) -> Unit
) {
    // This suspends until the flow completes or the calling coroutine is cancelled.
    viewModel.eventsFlow.collect(EventCollector(onPair, onText, onUri))
}

private class EventCollector(
    private val onPair: (String, String) -> Unit,
    private val onText: (String) -> Unit,
    private val onUri: (android.net.Uri) -> Unit
):  FlowCollector<ReceiptNavigationEvent> {
    override suspend fun emit(value: ReceiptNavigationEvent) {
        when (value) {
            is ReceiptNavigationEvent.NavigateToReceiptDetails ->
                onPair(value.receiptId, value.source)
            is ReceiptNavigationEvent.RequestBulkDownloadDestination ->
                onText(value.url)
            is ReceiptNavigationEvent.OpenZipFile ->
                onUri(value.uri)
        }
    }
}
