/*
 * An AnalyticsEvent that carries an integer amount together with a currency code string.
 */
package analytics

class CurrencyAmountEvent(
    val amount: Int,
    val currencyCode: String,
) : AnalyticsEvent
