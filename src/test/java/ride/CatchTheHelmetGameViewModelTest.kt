/*
 * Runs CatchTheHelmetGameViewModel with a controllable clock, a recording tracker, a
 * ResourceProvider proxy that returns null for every call, and a DefaultLockoutPolicy over a
 * failure store kept in SharedPreferences. Every game from newGame starts for zone-1, so games
 * share the stored failures. The tests move now forward to step past the lockout window.
 */
package ride

import analytics.AnalyticsEvent
import analytics.EventTracker
import androidx.test.core.app.ApplicationProvider
import app.resources.ResourceProvider
import app.ride.lockout.DefaultLockoutPolicy
import app.ride.lockout.ReactionTestFailureThreshold
import app.ui.text.Clock
import com.google.gson.Gson
import io.bratavo.voi.ride.lockout.SharedPreferencesReactionTestFailureStore
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** The helmet reaction game before a ride, with its per-zone lockout kept in preferences. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CatchTheHelmetGameViewModelTest {
    /**
     * Serves as both wall-clock time and elapsed realtime; the tests advance it by hand.
     */
    private var now = 1_000_000L
    private val clock = object : Clock {
        override fun currentTimeMillis() = now
        override fun elapsedRealtime() = now
    }
    private val events = mutableListOf<AnalyticsEvent>()
    private val tracker = object : EventTracker {
        override fun track(analyticsEvent: AnalyticsEvent) { events.add(analyticsEvent) }
    }
    /**
     * Every method returns null; a method with a primitive return type would throw
     * NullPointerException when unboxing.
     */
    private val resources = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ResourceProvider::class.java)) { _, _, _ -> null } as ResourceProvider
    private val store = SharedPreferencesReactionTestFailureStore(ApplicationProvider.getApplicationContext(), Gson())
    /**
     * Per the tests, three failures within 3600 seconds lock the zone.
     */
    private val params = CatchTheHelmetGameParams(
        totalAttempts = 10, attemptTtl = 1000, maxInterval = 2000, scoreToWin = 7, requireWinToUnlock = true,
        thresholds = listOf(ReactionTestFailureThreshold(3600, 3)),
    )

    /**
     * The view model and its lockout policy are built fresh each time, but the preferences store
     * is shared, so failures persist between games.
     */
    private fun newGame() = CatchTheHelmetGameViewModel(Dispatchers.Unconfined, tracker, resources, DefaultLockoutPolicy(store, clock))
        .apply { startGame(params, "game-1", "zone-1") }

    @Test
    fun threeLostGamesLockTheZoneAndALaterGameStartsLocked() {
        val game = newGame()
        assertEquals(CatchTheHelmetGameViewModel.GameState.Idle, game.currentState().gameState)
        // The second argument is compared with scoreToWin = 7. A score of 3 is a failed attempt,
        // and the remaining retries count down from 2.
        assertEquals(CatchTheHelmetGameViewModel.GameState.Retry(2), game.onAttemptFailed(game.currentState(), 3))
        now += 1000
        assertEquals(CatchTheHelmetGameViewModel.GameState.Retry(1), game.onAttemptFailed(game.currentState(), 3))
        now += 1000
        // The third failure locks the zone; the game that failed reports false in the last field.
        assertEquals(CatchTheHelmetGameViewModel.GameState.Locked(1, 3, false), game.onAttemptFailed(game.currentState(), 3))

        // A game started while the lock holds begins Locked, with true in the last field.
        assertEquals(CatchTheHelmetGameViewModel.GameState.Locked(1, 3, true), newGame().currentState().gameState)
        now += 3600 * 1000L
        // Once 3600 s have passed, the stored failures fall outside the window and a new game
        // starts Idle.
        assertEquals(CatchTheHelmetGameViewModel.GameState.Idle, newGame().currentState().gameState)
    }

    @Test
    fun aWinningScoreClearsTheZonesFailures() {
        val game = newGame()
        game.onAttemptFailed(game.currentState(), 1)
        game.onAttemptFailed(game.currentState(), 1)
        // A score of 7 reaches scoreToWin and completes the game.
        assertEquals(CatchTheHelmetGameViewModel.GameState.Completed(7), game.onAttemptFailed(game.currentState(), 7))
        // The win empties zone-1's stored failure list.
        assertEquals(emptyList<Long>(), store.load("zone-1"))
    }
}
