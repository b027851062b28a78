package app.receipts2

// Emits the navigation event for the clicked receipt
internal suspend fun ReceiptClickedCoroutine(
    viewModel: PaymentReceiptsViewModel,
    receiptId: String,
    receiptUrl: String
) {
    // Suspends the caller until emit returns, so call it from a coroutine.
    viewModel.events.emit(
        ReceiptNavigationEvent.NavigateToReceiptDetails(
            receiptId, receiptUrl
        )
    )
}
