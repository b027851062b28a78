/*
 * Turns web bridge navigate events into navigation from the home fragment. Each known path builds
 * the argument bundle its destination expects and navigates with the matching action, and any
 * other path is ignored.
 */
package io.bratavo.voi.home

import androidx.core.os.bundleOf
import app.webbridge.WebBridgeEvent
import io.bratavo.voi.R

internal class HomeNavigationHandler(
    private val fragment: HomeFragment,
) : (WebBridgeEvent.Navigate) -> Unit {
    override fun invoke(data: WebBridgeEvent.Navigate) {
        val destination = data.path
        val arguments = data.params
        // Paths are matched exactly, and one not listed falls through with no navigation.
        when (destination) {
            "/pricing/product-offer" -> {
                // Params are positional here: index 0 is the zone id and index 1 the product id.
                // The pass screen opens on its detail view and is dismissed after a purchase.
                val args = bundleOf(
                    "io.bratavo.voi_pass_initial_screen" to "detail",
                    "io.bratavo.voi_pass_zone_id" to arguments[0],
                    "io.bratavo.voi_pass_product_id" to arguments[1],
                    "io.bratavo.voi_pass_should_dismiss_after_purchase" to true,
                )
                fragment.navigate(fragment, R.id.action_home_to_voi_pass, args)
            }
            "/pricing/payg-method" -> {
                // For pay-as-you-go, index 0 is the zone id, 1 the latitude and 2 the longitude,
                // each passed on as it arrives in params.
                val args = bundleOf(
                    "io.bratavo.voi_pass_initial_screen" to "payg_method",
                    "io.bratavo.voi_pass_zone_id" to arguments[0],
                    "io.bratavo.voi_pass_lat" to arguments[1],
                    "io.bratavo.voi_pass_lng" to arguments[2],
                )
                fragment.navigate(fragment, R.id.action_home_to_voi_pass, args)
            }
            "/account/payment-methods" -> {
                // The payment methods screen takes no arguments, so no bundle is passed.
                fragment.navigate(fragment, R.id.action_home_to_payment_methods, null)
            }
        }
    }
}
