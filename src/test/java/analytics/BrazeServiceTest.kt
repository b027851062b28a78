/*
 * Builds a BrazeService for a signed-out rider and checks three cases. A mapped event is reported
 * as a non-fatal instead of being sent. An event the service does not map throws and is not
 * reported. Opening a Braze session leaves the content cards repository's inbox as it was. Reports
 * collect in nonFatals through the errors reporter, and the scope is cancelled after each test.
 */
package analytics

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.contentcards.BrazeBannerHandler
import app.contentcards.ContentCardsRepository
import app.contentcards.ContentCardsUpdateSubscriber
import com.braze.Braze
import com.braze.configuration.BrazeConfig
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.events.SessionStateChangedEvent
import com.braze.models.cards.ShortNewsCard
import app.resources.ResourceProvider
import app.user.UserInfoProvider
import errors.ErrorReporter
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

/** Braze takes a rider's events only once the rider is signed in, and only the events it maps. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BrazeServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val nonFatals = mutableListOf<NonFatalError>()

    private val errors = object : ErrorReporter {
        override fun reportFatal(fatalError: FatalError) = Unit
        override fun reportNonFatal(nonFatalError: NonFatalError) {
            nonFatals += nonFatalError
        }
    }

    /**
     * This rider has no user id, phone or email, so the service sees a signed-out rider.
     */
    private val signedOut = object : UserInfoProvider {
        override val userId: String? = null
        override fun getPhoneNumber(): String? = null
        override fun hasPhone() = false
        override fun getEmail(): String? = null
    }

    /**
     * The resource provider is a proxy that fails on any call, and the banner handler fails too,
     * so a test path that touches either one breaks at once. Unconfined runs the service's
     * dispatched work on the calling thread.
     */
    private fun braze(cards: ContentCardsRepository = ContentCardsRepository(app, errors)) = BrazeService(
        app,
        app,
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ResourceProvider::class.java)) { _, m, _ -> error("unused: ${m.name}") } as ResourceProvider,
        signedOut,
        errors,
        cards,
        BrazeBannerHandler { error("unused") },
        scope,
        Dispatchers.Unconfined,
    )

    @After
    fun tearDown() = scope.cancel()

    @Test
    fun anEventBeforeSignInIsReportedAndNotSent() {
        braze().track(LogInEvent())

        val reported = nonFatals.single()
        assertTrue(reported is NonFatalError.NotAuthenticatedBrazeEvent)
        // The report's text names the event as log_in, which ties it to the LogInEvent just
        // tracked.
        assertTrue(reported.toString(), reported.toString().contains("log_in"))
    }

    @Test
    fun anEventBrazeDoesNotMapIsRefused() {
        val braze = braze()
        val event = RideIdEvent("ride-1")

        assertFalse(braze.isSupported(event))
        assertThrows(IllegalArgumentException::class.java) { braze.track(event) }
        // The rider is still signed out here, so the absence of any report shows that the support
        // check comes before the sign-in check.
        assertTrue(nonFatals.isEmpty())
    }

    @Test
    fun aNewBrazeSessionKeepsTheRidersContentCards() {
        // Braze runs its sessions only with an API key; offline, it sends nothing out.
        Braze.configure(app, BrazeConfig.Builder().setApiKey("00000000-0000-0000-0000-000000000000").build())
        // Keeps the SDK from sending anything over the network during the test.
        Braze.outboundNetworkRequestsOffline = true
        val cards = ContentCardsRepository(app, errors)
        braze(cards)
        val card = ShortNewsCard(
            JSONObject().put("id", "msg-1").put("tp", "short_news").put("ca", System.currentTimeMillis() / 1000).put("ea", -1)
                .put("v", false).put("cl", false).put("d", false).put("r", false).put("p", false).put("db", true)
                .put("e", JSONObject(mapOf("belongs_to" to "inbox"))).put("tt", "Weekend offer").put("ds", "Two free unlocks").put("i", "https://cards.test/msg-1.png").put("u", "bratavo://cards/msg-1"),
        )
        // Puts the card into the repository the way a Braze update would, before the session
        // opens.
        ContentCardsUpdateSubscriber(cards).trigger(ContentCardsUpdatedEvent(listOf(card), "rider-1", 0L, false))
        val sessions = CopyOnWriteArrayList<SessionStateChangedEvent.ChangeType>()
        Braze.getInstance(app).subscribeToSessionUpdates { sessions += it.eventType }

        Braze.getInstance(app).openSession(Robolectric.buildActivity(android.app.Activity::class.java).create().get())
        val end = System.currentTimeMillis() + 15_000
        // Waits up to 15 seconds, checking every 50 ms, because the session start may arrive on
        // another thread; the thread-safe list is kept for the same reason.
        while (SessionStateChangedEvent.ChangeType.SESSION_STARTED !in sessions && System.currentTimeMillis() < end) Thread.sleep(50)
        Thread.sleep(300)
        // The pause and the looper idle let any work that the session start posted to the main
        // thread run before the inbox is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertTrue(SessionStateChangedEvent.ChangeType.SESSION_STARTED in sessions)
        // The inbox still holds exactly the one card fed in before the session.
        assertEquals(listOf("msg-1"), cards._inboxCardsState.value.map { it.id })
    }
}
