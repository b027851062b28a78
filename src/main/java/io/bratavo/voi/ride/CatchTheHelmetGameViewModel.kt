/*
 * Holds the UI model for a catch-the-helmet game: a State LiveData that combines the game id, its
 * parameters and a sealed GameState (idle, in progress or completed), plus a single-event stream
 * of one-off CatchTheHelmetEvent actions such as closing, opening a URL or showing a toast. The
 * companion check compares a completed State against the parameters' reward URL and score limit.
 * requireState reads the current State and throws until a value is present.
 */
package io.bratavo.voi.ride

import analytics.EventTracker
import androidx.lifecycle.MutableLiveData
import app.scope.ScopedViewModel as BaseViewModel
import app.ui.text.SingleEventLiveData as SingleLiveEvent
import app.helpers.orFalse
import games.GameParams
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import platform.ClipboardManager
import platform.PositionDisplacement
import app.resources.ResourceProvider

class CatchTheHelmetGameViewModel(
    uiCoroutineContext: CoroutineContext,
    private val analyticsEventDispatcher: EventTracker,
    private val resourceProvider: ResourceProvider,
    private val clipboardManager: ClipboardManager,
) : BaseViewModel(uiCoroutineContext) {

    data class State(
        val gameId: String,
        val gameParams: GameParams,
        val gameState: GameState,
    )

    sealed class GameState {
        object IdleState : CatchTheHelmetGameViewModel.GameState()

        data class InProgress(
            val score: Int,
            val currentAttempt: Int,
            val positionDisplacement: PositionDisplacement?,
            val isCoolingDown: Boolean,
            val isPreparing: Boolean,
        ) : CatchTheHelmetGameViewModel.GameState() {
            /**
             * Declared in the body rather than the constructor, so it is left out of equals,
             * hashCode and copy, and is recomputed for each new instance.
             */
            val hasDisplacement = positionDisplacement != null
        }
        data class Completed(val score: Int) : CatchTheHelmetGameViewModel.GameState()
    }

    sealed class CatchTheHelmetEvent {
        data class CloseWithResult(val isCompleted: Boolean) : CatchTheHelmetEvent()
        data class HandleUrl(val url: String) : CatchTheHelmetEvent()
        data class ShowToastMessage(val title: String, val message: String) : CatchTheHelmetEvent()
        object ExitEvent : CatchTheHelmetEvent()
        object RetryEvent : CatchTheHelmetEvent()
    }

    companion object {
        // True only for a completed game with a reward URL whose score stayed below the limit
        fun isScoreBelowLimit(uiState: State): Boolean {
            val completedState = uiState.gameState as? GameState.Completed
            return completedState?.let {
                // A null rewardUrl makes this let return null, which orFalse turns into false; for
                // example, with score 3, scoreLimit 5 and a URL present, the result is true.
                uiState.gameParams.rewardUrl?.let {
                    completedState.score < uiState.gameParams.scoreLimit
                }
            }.orFalse()
        }
    }

    var gameJob: Job? = null
    var cooldownJob: Job? = null

    private val events = SingleLiveEvent<CatchTheHelmetEvent>(null)
    /**
     * Despite its name, this exposes the event stream, not the State; the State is exposed by
     * stateLiveData.
     */
    val state: SingleLiveEvent<CatchTheHelmetEvent> = events
    private val mutableState = MutableLiveData<State>()
    val stateLiveData: MutableLiveData<State> = mutableState

    /**
     * Throws IllegalStateException when called before mutableState holds a value.
     */
    fun requireState(): State = mutableState.value
        ?: throw IllegalStateException("state value cannot be null")
}
