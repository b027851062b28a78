package app.receipts

/** What a receipt in the receipts list was paid for; other kinds come as UNKNOWN. */
enum class ItemModel {
    RIDE,
    PASS,
    UNKNOWN,
}
