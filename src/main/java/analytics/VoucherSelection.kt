/*
 * Analytics event carrying one required voucher id string.
 */
package analytics

class VoucherSelection(val voucherId: String) : AnalyticsEvent
