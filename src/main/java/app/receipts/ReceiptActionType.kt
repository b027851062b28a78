package app.receipts

/** What a receipt detail action does when clicked; types the app does not know come as UNKNOWN. */
enum class ReceiptActionType {
    DOWNLOAD,
    EMAIL_PDF,
    REVIEW_PARKING,
    REPORT_PROBLEM,
    GET_HELP,
    UNKNOWN,
}
