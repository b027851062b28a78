package app.receipts

/** The data a receipt action carries: the address of the file a DOWNLOAD action fetches. */
data class ReceiptActionPayload(
    val url: String?,
)
