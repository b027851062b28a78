/*
 * Feeds action and navigation URIs to OysterEffectParser and OysterNavigation and checks the data
 * each one yields. An accept-offer action needs both zone_id and product_offer_id, and recurring
 * defaults to false; navigation keeps the path as its key and lists argument values by position.
 */
package app.oyster.embed

import android.app.Application
import app.oyster.embed.OysterEffectParser.OysterAction
import app.payment.button.EmbedAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The pass (subscription) actions and links a pricing document hands to the app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OysterEffectParserTest {

    @Test
    fun acceptOfferNeedsZoneAndOfferAndDefaultsToNotRecurring() {
        val accept = EmbedAction.ActionUri("app://x/actions/accept-product-offer?zone_id=z1&product_offer_id=p9")
        assertEquals(OysterAction.OysterAcceptProductOfferActionData("z1", "p9", false), OysterEffectParser.parseAction(accept))
        // Without product_offer_id the result is null even when recurring is given, and an action
        // path the parser does not know also gives null.
        assertNull(OysterEffectParser.parseAction(EmbedAction.ActionUri("app://x/actions/accept-product-offer?zone_id=z1&recurring=true")))
        assertNull(OysterEffectParser.parseAction(EmbedAction.ActionUri("app://x/actions/cancel-contract")))
    }

    @Test
    fun productOfferLinkKeepsArgsInPlaceAndUnknownPathIsUnknown() {
        val offer = OysterNavigation.toNavigationData(EmbedAction.Navigate("https://x/pricing/product-offer?product_offer_id=p9"))
        // The host is dropped from the key, and the argument list keeps its positions, with null
        // first and p9 second.
        assertEquals(OysterNavigation.OysterNavigationData("/pricing/product-offer", listOf(null, "p9")), offer)
        // A path with no match gets the key "Unknown".
        assertEquals("Unknown", OysterNavigation.toNavigationData(EmbedAction.Navigate("https://x/other")).key)
    }
}
