/*
 * Turns an embed's navigate action into a section key plus positional string arguments. Three
 * known URL paths are matched, each with its own query names, and any other path maps to
 * "Unknown".
 */
package app.oyster.embed

import android.net.Uri
import app.payment.button.EmbedAction

/** Parse navigation URLs from the embed and map to section key + typed args. */
public object OysterNavigation {

  public data class OysterNavigationData(
    val key: String,
    val args: List<String?>,
  )

  public fun toNavigationData(effect: EmbedAction.Navigate): OysterNavigationData {
    val uri = Uri.parse(effect.url)
    /**
     * Only the path is compared, so scheme and host do not matter. Missing query values stay as
     * null entries to keep positions fixed; for example, "/pricing/payg-method?zone_id=5" gives
     * ["5", null, null].
     */
    return when (uri.path) {
      "/pricing/payg-method" -> OysterNavigationData(
        key = "/pricing/payg-method",
        args = listOf(
          uri.getQueryParameter("zone_id"),
          uri.getQueryParameter("lat"),
          uri.getQueryParameter("lng"),
        ),
      )
      "/pricing/product-offer" -> OysterNavigationData(
        key = "/pricing/product-offer",
        args = listOf(
          uri.getQueryParameter("zone_id"),
          uri.getQueryParameter("product_offer_id"),
        ),
      )
      "/account/payment-methods" -> OysterNavigationData(
        key = "/account/payment-methods",
        args = emptyList(),
      )
      else -> OysterNavigationData(key = "Unknown", args = emptyList())
    }
  }
}
