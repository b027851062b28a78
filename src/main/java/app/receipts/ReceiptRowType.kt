package app.receipts

/** How a receipt detail row is drawn; types the app does not know come as UNKNOWN. */
enum class ReceiptRowType {
    TEXT,
    SUMMARY,
    UNKNOWN,
}
