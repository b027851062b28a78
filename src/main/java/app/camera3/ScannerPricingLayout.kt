/*
 * Pairs an optional pricing payment layout with an optional themed color holder.
 */
package app.camera3

import io.bratavo.oyster.ThemedColorHolder
import ride.PricingPaymentLayout

data class ScannerPricingLayout(
    val layout: PricingPaymentLayout?,
    val document: ThemedColorHolder?
)
