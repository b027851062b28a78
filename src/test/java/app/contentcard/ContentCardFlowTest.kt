/*
 * Runs content cards end to end on the Robolectric main looper. Each test builds a real
 * ContentCardsRepository, wraps it in a BrazeContentCardOwner and a ContentCardViewModelStandard,
 * and pushes a card list in through ContentCardsUpdateSubscriber, as the Braze SDK would. Work
 * posted to Dispatchers.Main runs only when the main looper is idled, so every step that should
 * change state is followed by an idle before its result is read. The view model's state is
 * observed forever so that it stays active. The error reporter keeps non-fatal reports so each
 * test can check exactly what was reported.
 */
package app.contentcard

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.contentcards.ContentCardsRepository
import app.contentcards.ContentCardsUpdateSubscriber
import app.resources.ResourceProvider
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.models.cards.CaptionedImageCard
import com.braze.models.cards.Card
import errors.ErrorReporter
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/**
 * Braze content cards reach the home banner through the repository, the Braze card owner and
 * the content card view model; a click on the banner opens the card's link.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentCardFlowTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Main-dispatched scope under a SupervisorJob, so one failing child leaves the others running;
     * tearDown cancels it so no card collection outlives a test.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val nonFatals = mutableListOf<NonFatalError>()

    /**
     * Fatal reports are dropped. Non-fatal ones are appended to nonFatals, which the tests compare
     * against an exact list, so an unexpected report fails them.
     */
    private val errors = object : ErrorReporter {
        override fun reportFatal(fatalError: FatalError) = Unit
        override fun reportNonFatal(nonFatalError: NonFatalError) {
            nonFatals += nonFatalError
        }
    }

    /** The view model keeps its resource provider for subclasses; the banner path reads nothing from it. */
    private val resources = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ResourceProvider::class.java)) { _, m, _ ->
        error("unused: ${m.name}")
    } as ResourceProvider

    /**
     * Builds a captioned-image card from the JSON keys the Braze card model reads. Times are in
     * seconds, as the tests derive them from currentTimeMillis / 1000. Extras go under "e", which
     * is where a placement such as belongs_to is given.
     */
    private fun card(id: String, title: String, created: Long, extras: Map<String, String> = emptyMap(), expiresAt: Long = -1) =
        CaptionedImageCard(
            JSONObject()
                .put("id", id).put("tp", "captioned_image").put("ca", created).put("ea", expiresAt)
                .put("v", false).put("cl", false).put("d", false).put("r", false).put("p", false).put("db", true)
                .put("e", JSONObject(extras))
                .put("tt", title).put("ds", "Details of $title").put("i", "https://cards.test/$id.png")
                .put("u", "bratavo://cards/$id"),
        )

    /**
     * Hands the whole list over as one update event. The user id, timestamp and flag are fixed
     * values that no assertion reads.
     */
    private fun publish(repository: ContentCardsRepository, cards: List<Card>) {
        ContentCardsUpdateSubscriber(repository).trigger(ContentCardsUpdatedEvent(cards, "rider-1", 0L, false))
    }

    @After
    fun tearDown() = scope.cancel()

    @Test
    fun theNewestHomeCardIsShownAndItsClickOpensTheCardLink() {
        val repository = ContentCardsRepository(app, errors)
        val viewModel = ContentCardViewModelStandard(BrazeContentCardOwner(repository, scope), resources, Dispatchers.Main)
        viewModel.state.observeForever { }

        // Seconds since the epoch, the unit the card's created and expiry fields are given in.
        val now = System.currentTimeMillis() / 1000
        // Four cards go in: "old" created 100 s ago, "new" 10 s ago, "gone" whose expiry passed 5
        // s ago, and "inbox" placed in the inbox by its extras. That leaves "old" and "new" as
        // live home cards, and "new" is the newer of the two, so it is the one expected on the
        // banner.
        publish(
            repository,
            listOf(
                card("old", "Older offer", created = now - 100),
                card("new", "Newest offer", created = now - 10),
                card("gone", "Expired offer", created = now, expiresAt = now - 5),
                card("inbox", "Inbox only", created = now, extras = mapOf("belongs_to" to "inbox")),
            ),
        )
        // Lets the repository update and the owner's collection on the main dispatcher reach the
        // view model's state.
        shadowOf(Looper.getMainLooper()).idle()

        val shown = viewModel.state.value?.item
        assertEquals("new", shown?.cardId)
        assertEquals("Newest offer", shown?.title)
        assertEquals("Details of Newest offer", shown?.description)

        // The click path also posts to the main looper, so the idle below must run before the
        // started activity is checked.
        viewModel.onCardClicked()
        shadowOf(Looper.getMainLooper()).idle()

        // Robolectric records activities started on the application; the click is expected to
        // start an ACTION_VIEW intent carrying the card's link.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened?.action)
        assertEquals("bratavo://cards/new", opened?.data?.toString())
        assertTrue(nonFatals.isEmpty())
    }

    @Test
    fun aClosedHomeCardLeavesTheBannerAndAnUnknownCardIsReported() {
        val repository = ContentCardsRepository(app, errors)
        val viewModel = ContentCardViewModelStandard(BrazeContentCardOwner(repository, scope), resources, Dispatchers.Main)
        viewModel.state.observeForever { }
        publish(repository, listOf(card("home", "Home offer", created = System.currentTimeMillis() / 1000)))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("home", viewModel.state.value?.item?.cardId)

        // Closing the only home card must leave the banner with no item once the main looper has
        // run.
        repository.removeRideItem("home", ContentCardEvent.CLOSE)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(viewModel.state.value?.item)

        // This id was never published. The report is checked without idling, so it has to be made
        // within the call itself, and it must be the only non-fatal report of this test.
        repository.removeRideItem("missing", ContentCardEvent.CLICK)
        assertEquals(listOf<NonFatalError>(NonFatalError.ContentCardAbsentFromCache), nonFatals)
    }
}
