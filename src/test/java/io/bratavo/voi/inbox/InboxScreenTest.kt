package io.bratavo.voi.inbox

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.BaseApplication
import app.contentcards.ContentCardsRepository
import app.contentcards.ContentCardsUpdateSubscriber
import com.braze.events.ContentCardsUpdatedEvent
import com.google.firebase.analytics.FirebaseAnalytics
import com.braze.models.cards.ShortNewsCard
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.R
import app.result.Result2
import io.bratavo.voi.backend.ApiAccessAndAuthTokens
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.backend.SignInCompleteRequest
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.home.HomeFragment
import io.bratavo.voi.stubserver.StubBackendServer
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * In the started app: the home's profile tab opens the inbox by its inbox tile; the inbox lists
 * the rider's inbox content cards, marks a shown one read, and a message's click opens its link and
 * takes the rider back to the map.
 */
@RunWith(ManifestStartRunner::class)
class InboxScreenTest {
    companion object {
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            server = StubBackendServer()
            System.setProperty(BackendEndpoint.PROPERTY, server.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopStubBackend() {
            server.close()
            System.clearProperty(BackendEndpoint.PROPERTY)
        }
    }

    private val component get() = (ApplicationProvider.getApplicationContext<Application>() as BaseApplication).get() as AppComponent

    private lateinit var activity: MainActivity

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // The window is laid out as a frame would: the message list composes its rows in layout.
            activity.window.decorView.run {
                measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
                layout(0, 0, 1080, 1920)
            }
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    // A compose root's own nodes, then those of the views it hosts (the home's tabs are compose views in its AndroidViews).
    private fun nodes(view: View, merged: Boolean = true): List<SemanticsNode> =
        (if (view is RootForTest) view.semanticsOwner.getAllSemanticsNodes(merged) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { nodes(view.getChildAt(it), merged) } else emptyList())

    /**
     * A rider signed in before the app starts gets at the start the user switch a sign-in makes (UserAuth.showError): the
     * analytics user, seen here, and Braze's, which starts the content cards' subscription (only a sign-in made it, so after
     * a restart the cards stayed empty). Braze itself, without its key in the test app, sends no user change to watch.
     */
    @Test
    fun aRiderSignedInBeforeTheStartIsTheAnalyticsUserAtTheStart() {
        val phone = "+46700000951"
        val tokens = (component.backendClient.get() as VoiRetrofitBackend).riderApi
            .completeSignIn(SignInCompleteRequest(server.registerRider(phone, "rider@example.com"), null), null) as Result2.Success<ApiAccessAndAuthTokens>
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)

        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { FirebaseAnalytics.getInstance(activity).userId == server.riderIdOf(phone) }
        activity.finish()
    }

    @Test
    fun aMessageIsListedMarkedReadAndItsClickOpensItsLink() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val card = ShortNewsCard(
            JSONObject().put("id", "msg-1").put("tp", "short_news").put("ca", System.currentTimeMillis() / 1000).put("ea", -1)
                .put("v", false).put("cl", false).put("d", false).put("r", false).put("p", false).put("db", true)
                .put("e", JSONObject(mapOf("belongs_to" to "inbox")))
                .put("tt", "Weekend offer").put("ds", "Two free unlocks").put("i", "https://cards.test/msg-1.png")
                .put("u", "bratavo://cards/msg-1"),
        )
        ContentCardsUpdateSubscriber(component.contentCardsRepository.get() as ContentCardsRepository)
            .trigger(ContentCardsUpdatedEvent(listOf(card), "rider-1", 0L, false))
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        fun tap(match: (SemanticsNode) -> Boolean) {
            lateinit var node: SemanticsNode
            idleUntil { nodes(activity.window.decorView).firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && match(it) }?.also { node = it } != null }
            node.config[SemanticsActions.OnClick].action!!.invoke()
        }
        val profileTab = activity.getString(R.string.home_tab_profile)
        tap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == profileTab } }
        tap { it.config.getOrNull(SemanticsProperties.TestTag) == "profileInboxButtonTestTag" }
        idleUntil { host.childFragmentManager.primaryNavigationFragment is InboxFragment }

        fun message() = nodes(host.childFragmentManager.primaryNavigationFragment!!.requireView()).firstOrNull {
            it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == "Weekend offer" }
        }
        idleUntil { message() != null && card.viewed }
        // The message shows its card's image.
        assertTrue(nodes(host.childFragmentManager.primaryNavigationFragment!!.requireView(), merged = false)
            .any { it.config.getOrNull(SemanticsProperties.TestTag) == "inboxMessageImageTestTag" })
        message()!!.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { host.childFragmentManager.primaryNavigationFragment is HomeFragment }
        val opened = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened?.action)
        assertEquals("bratavo://cards/msg-1", opened?.dataString)
        // The card's link is the app's own (scheme bratavo): the link the inbox opens reaches the app's deep-link handler.
        assertEquals(MainActivity::class.java.name, activity.packageManager.resolveActivity(opened!!, 0)?.activityInfo?.name)
    }
}
