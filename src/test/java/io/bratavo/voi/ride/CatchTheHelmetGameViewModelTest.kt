package io.bratavo.voi.ride

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.ride.lockout.ReactionTestFailureThreshold
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.stubserver.StubBackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import ride.CatchTheHelmetGameParams
import ride.CatchTheHelmetGameViewModel
import ride.CatchTheHelmetGameViewModel.GameState

/** J23: the reaction test before a ride, its view model made by the started app: failures in a zone lock it for the rider, a win clears them. */
@RunWith(ManifestStartRunner::class)
class CatchTheHelmetGameViewModelTest {
    private val server = StubBackendServer()

    @Before
    fun pointAtStubBackend() {
        System.setProperty(BackendEndpoint.PROPERTY, server.baseUrl)
    }

    @After
    fun stopStubBackend() {
        server.close()
        System.clearProperty(BackendEndpoint.PROPERTY)
    }

    @Test
    fun failedGamesLockTheZoneUntilAWinClearsThem() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Each game screen has its own view model, made by the app's factory.
        fun newGame() = ViewModelProvider(ViewModelStore(), activity.defaultViewModelProviderFactory, activity.defaultViewModelCreationExtras)[CatchTheHelmetGameViewModel::class.java]
        // Three failures within an hour lock the zone; six within a day would lock it longer.
        val params = CatchTheHelmetGameParams(3, 10, 2000, 5, true, listOf(ReactionTestFailureThreshold(3600, 3), ReactionTestFailureThreshold(86400, 6)))

        val game = newGame()
        game.startGame(params, "game-1", "zone-1")
        assertEquals(GameState.Idle, game.currentState().gameState)
        assertEquals(GameState.Retry(2), game.onAttemptFailed(game.currentState(), 2))
        assertEquals(GameState.Retry(1), game.onAttemptFailed(game.currentState(), 4))
        assertEquals(GameState.Locked(1, 3, false), game.onAttemptFailed(game.currentState(), 1))

        // Coming back to the game in that zone finds it locked; another zone is not.
        val again = newGame().apply { startGame(params, "game-2", "zone-1") }
        assertEquals(GameState.Locked(1, 3, true), again.currentState().gameState)
        val elsewhere = newGame().apply { startGame(params, "game-3", "zone-2") }
        assertEquals(GameState.Idle, elsewhere.currentState().gameState)

        // A winning score there clears the zone's failures.
        assertEquals(GameState.Retry(2), elsewhere.onAttemptFailed(elsewhere.currentState(), 0))
        assertEquals(GameState.Completed(5), elsewhere.onAttemptFailed(elsewhere.currentState(), 5))
        assertEquals(GameState.Retry(2), elsewhere.onAttemptFailed(elsewhere.currentState(), 0))
    }
}
