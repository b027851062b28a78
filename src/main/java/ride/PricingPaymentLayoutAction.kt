/*
 * Pairs an action's title with an optional styled right-hand icon.
 */
package ride

import app.layout.IconWithStyleLayoutModel

data class PricingPaymentLayoutAction(
    val title: String, val rightIcon: IconWithStyleLayoutModel?,
)
