/*
 * Parses a server-driven document with ThemedColorHolder.parse, draws it with OysterEmbed in a
 * Robolectric ComponentActivity, and reads texts and fires clicks through the merged Compose
 * semantics tree. A tap ends up either as an EmbedAction handed to the host callback or as an
 * AnalyticsEvent2 sent to the EventTracker, and the main looper is idled after each tap. The
 * second test covers parsing alone: a bad field value fails with a ParseException that carries its
 * JSON path, and a document holding only a background has no content and a single colour for both
 * themes.
 */
package app.oyster.embed

import analytics.AnalyticsEvent
import analytics.AnalyticsEvent2
import analytics.EventTracker
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.payment.button.EmbedAction
import io.bratavo.oyster.Gen
import io.bratavo.oyster.ThemedColorHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The wallet's pay-as-you-go document drawn by OysterEmbed: its text shows, a link hands a
 * navigation to the host, a tracked block's tap goes to analytics, and a pay button the host has
 * none of shows its fallback.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OysterEmbedTest {

    /**
     * A column with four children: a heading paragraph, a text with an open_screen effect, a row
     * with a track effect around an icon and a text, and a pay button with a text fallback.
     */
    private val document = """
        {"background": {"light": "#FFFFFF", "dark": "#000000"},
         "content": {"type": "block", "arrangement": "column", "width": "stretch", "padding": 16, "vertical_spacing": 8,
           "children": [
             {"type": "paragraph", "spans": [{"text": "Pay as you go", "font_size": 20, "weight": 700}]},
             {"type": "text", "spans": [{"text": "Add payment method",
               "effects": [{"type": "open_screen", "destination": "https://app.example/account/payment-methods"}]}]},
             {"type": "block", "arrangement": "row", "horizontal_spacing": 4,
               "effects": [{"type": "track", "event": "payg_info_opened", "properties": {"zone": "z1"}}],
               "children": [{"type": "icon", "asset": "wallet", "size": 24, "color": "#1C1C1C"},
                            {"type": "text", "spans": [{"text": "How it works"}]}]},
             {"type": "apple_pay_button", "height": 48, "fallback": {"type": "text", "spans": [{"text": "Pay by card"}]}}
           ]}}
    """

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Gathers semantics nodes from every ViewRootForTest under the decor view. Merging puts child
     * texts on clickable parents, so the tracked row carries "How it works".
     */
    private fun nodes(activity: ComponentActivity): List<SemanticsNode> {
        fun roots(view: View): List<View> =
            if (view is ViewRootForTest) listOf(view) else if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList()
        return roots(activity.window.decorView).flatMap { (it as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
    }

    /**
     * Joins all of a node's text entries with the default ", " separator, and a node without text
     * gives an empty string.
     */
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }.orEmpty()

    @Test
    fun paygDocumentShowsItsTextAndHandsTapsOn() {
        val actions = mutableListOf<EmbedAction>()
        val tracked = mutableListOf<AnalyticsEvent>()
        val tracker = object : EventTracker {
            override fun track(analyticsEvent: AnalyticsEvent) { tracked += analyticsEvent }
        }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { OysterEmbed(Modifier, ThemedColorHolder.parse(document), tracker) { actions += it } }
        idle()

        val texts = nodes(activity).map { it.text() }
        // Matched by substring, since a merged node may join several texts; on failure the message
        // lists every text found.
        assertTrue(texts.toString(), listOf("Pay as you go", "Add payment method", "How it works", "Pay by card").all { text -> texts.any { it.contains(text) } })

        // Takes the first node that both contains the text and has an OnClick action, so nodes
        // with the same text that cannot be clicked are skipped.
        fun tap(text: String) {
            nodes(activity).first { it.text().contains(text) && it.config.getOrNull(SemanticsActions.OnClick) != null }
                .config[SemanticsActions.OnClick].action!!.invoke()
            idle()
        }
        tap("Add payment method")
        // single fails unless the link tap produced exactly one action.
        val navigate = actions.single() as EmbedAction.Navigate
        // The host is dropped from the destination, leaving its path as the key.
        assertEquals("/account/payment-methods", OysterNavigation.toNavigationData(navigate).key)

        tap("How it works")
        // The tracked row adds no host action, so actions stays at one, and exactly one event
        // reaches the tracker with the effect's name and properties.
        assertEquals(1, actions.size)
        val event = tracked.single() as AnalyticsEvent2
        assertEquals("payg_info_opened" to mapOf("zone" to "z1"), event.name to event.properties)
    }

    @Test
    fun malformedDocumentFailsNamingTheFieldAndThemingOnlyDocumentHasNoContent() {
        // The weight value 450 is refused, and the exception's path names the exact field through
        // the content, the children index and the spans index.
        val bad = runCatching { ThemedColorHolder.parse("""{"content": {"type": "block", "children": [{"type": "text", "spans": [{"text": "x", "weight": 450}]}]}}""") }
        assertEquals("document.content.children[0].spans[0].weight", (bad.exceptionOrNull() as Gen.ParseException).path)

        val themingOnly = ThemedColorHolder.parse("""{"background": "#102030"}""")
        // A plain colour string as the background gives the same theme colour for light and dark.
        assertEquals(null, themingOnly.data.sdui)
        assertEquals(themingOnly.themeColor(io.bratavo.oyster.OysterTheme.LIGHT), themingOnly.themeColor(io.bratavo.oyster.OysterTheme.DARK))
    }
}
