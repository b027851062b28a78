/*
 * Analytics event holding only a receipt id, which may be null.
 */
package analytics

class ReceiptIdHolder(val receiptId: String?) : AnalyticsEvent
