/*
 * Describes a payment-methods page: its title, its option list, an optional fold and an optional
 * badge-shown analytics event.
 */
package app.payment

import analytics.AnalyticsEvent2

data class PaymentMethodsPageLayoutModel(
    val title: String,
    val options: ArrayList<PaymentOptionLayoutModel>,
    val fold: PaymentMethodsFoldLayoutModel?,
    val badgeShownAnalyticsEvent: AnalyticsEvent2?
)
