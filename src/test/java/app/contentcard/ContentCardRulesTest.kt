/*
 * Checks, without Android, how ContentCard reads its extras map. background_color picks a
 * ChipBackground, size "L" marks the card large, and collapsed_title makes its banner collapsable
 * with that text. toBannerState copies the title, passes the description on as detail and turns
 * the image URL into a string. With a null map the card falls back to SAND, small and a banner
 * that cannot collapse and has empty collapsed text.
 */
package app.contentcard

import app.ui.chip.ChipBackground
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** How a content card's Braze extras decide its look and its banner form. */
class ContentCardRulesTest {

    /**
     * Every field but extras is fixed, so each test changes only what the extras decide.
     */
    private fun card(extras: Map<String, String>?) = ContentCard(
        cardId = "card-1",
        title = "Ride for less",
        description = "Passes are on sale",
        imageUrl = URL("https://cards.example/pass.png"),
        clickAction = ContentCardAction.Deeplink("voi://passes"),
        extras = extras,
    )

    @Test
    fun extrasPickTheBackgroundTheSizeAndTheCollapsedBanner() {
        val card = card(mapOf("background_color" to "WHITE", "size" to "L", "collapsed_title" to "Passes"))
        assertEquals(ChipBackground.WHITE, card.backgroundColor)
        assertTrue(card.isLarge)

        val banner = card.toBannerState()
        assertEquals("Ride for less", banner.title)
        assertEquals("Passes are on sale", banner.detail)
        assertEquals("https://cards.example/pass.png", banner.imageUrl)
        assertTrue(banner.isCollapsable)
        assertEquals("Passes", banner.collapsedText)
    }

    @Test
    fun aCardWithoutExtrasIsASmallSandCardThatCannotCollapse() {
        // A null map, not an empty one: the card has to handle extras being absent altogether.
        val card = card(null)
        assertEquals(ChipBackground.SAND, card.backgroundColor)
        assertFalse(card.isLarge)

        val banner = card.toBannerState()
        assertFalse(banner.isCollapsable)
        assertEquals("", banner.collapsedText)
    }
}
