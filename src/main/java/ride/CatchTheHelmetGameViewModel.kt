package ride

import androidx.lifecycle.MutableLiveData
import analytics.EventTracker
import analytics.GameConfigEvent
import analytics.GameIdEvent as GameDismissEvent
import analytics.GameLevelEvent
import analytics.GameScoreEvent
import app.navigation2.PositionDisplacement
import app.resources.ResourceProvider
import app.ride.lockout.LockoutPolicy
import app.ride.lockout.ReactionTestFailureThreshold
import app.scope.ScopedViewModel
import app.ui.text.SingleEventLiveData
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Holds one game session; startGame sets the state once, and lockout checks go through
 * reactionTestLockoutService per zone.
 */
class CatchTheHelmetGameViewModel(
    uiCoroutineContext: CoroutineContext,
    val analyticsEventDispatcher: EventTracker,
    val resourceProvider: ResourceProvider,
    val reactionTestLockoutService: LockoutPolicy,
) : ScopedViewModel(uiCoroutineContext) {

    val effects = SingleEventLiveData<Effect>(null)
    val stateData: MutableLiveData<State> = MutableLiveData()

    /**
     * These are the same objects as effects and stateData, not copies.
     */
    val effectsExposed: SingleEventLiveData<Effect> = effects
    val stateExposed: MutableLiveData<State> = stateData

    var timeoutJob: Job? = null

    var pendingJob: Job? = null

    sealed class Effect {
        data class CloseWithResult(val isCompleted: Boolean) : Effect()
        object Dismiss : Effect()
        data class NavigateToTransportAlternative(val url: String?) : Effect()
    }

    data class State(
        val gameId: String,
        val gameParams: CatchTheHelmetGameParams,
        val gameState: GameState,
        val zoneId: String
    )

    sealed class GameState {
        object Idle : GameState()

        data class InProgress(
            val score: Int,
            val currentAttempt: Int,
            val positionDisplacement: PositionDisplacement?,
            val isCoolingDown: Boolean,
            val isPreparing: Boolean
        ) : GameState() {
            val hasPositionDisplacement = positionDisplacement != null
        }

        data class Locked(
            val lockoutHours: Int,
            val failedAttempts: Int,
            val isReentry: Boolean
        ) : GameState()

        data class Retry(val remainingAttempts: Int) : GameState()
        data class Completed(val score: Int) : GameState()
    }

    /**
     * Throws until startGame has set the first state.
     */
    fun currentState(): State {
        return stateData.value ?: throw IllegalStateException("state value cannot be null")
    }

    fun startGame(gameParams: CatchTheHelmetGameParams, gameId: String, zoneId: String) {
        // Later calls are ignored, so an existing session is never reset or tracked again.
        if (stateData.value != null) return
        analyticsEventDispatcher.track(GameConfigEvent(gameId, gameParams))

        val isLocked = reactionTestLockoutService.isLocked(zoneId, gameParams)
        val initialState = if (isLocked) {
            // If the zone is locked but there are no thresholds or no triggered tier, the trailing
            // elvis falls back to Idle. isReentry is true because the lockout already existed
            // before this session.
            gameParams.thresholds?.let { thresholds ->
                reactionTestLockoutService.findTriggeredThreshold(zoneId, thresholds)?.let { trigger ->
                    calculateLockout(gameId, trigger, thresholds, isReentry = true)
                }
            }
        } else {
            GameState.Idle
        } ?: GameState.Idle

        stateData.value = State(gameId, gameParams, initialState, zoneId)
    }

    fun dismissGame() {
        analyticsEventDispatcher.track(GameDismissEvent(currentState().gameId))
        effects.setValue(Effect.Dismiss)
    }

    fun onAttemptFailed(viewState: State, score: Int): GameState {
        val params = viewState.gameParams
        val tiers = params.thresholds

        // Without a win requirement or with no tiers, any score completes the game.
        if (!params.requireWinToUnlock || tiers.isNullOrEmpty()) return GameState.Completed(score)

        val winCount = params.scoreToWin
        val zoneId = viewState.zoneId

        return when {
            // A winning score clears the zone's failure record.
            score >= winCount -> {
                reactionTestLockoutService.resetZone(zoneId)
                GameState.Completed(score)
            }
            else -> {
                // Pruning runs before the threshold lookup, so the trigger check sees only the
                // pruned failures.
                reactionTestLockoutService.pruneFailures(zoneId, tiers)
                val trigger = reactionTestLockoutService.findTriggeredThreshold(zoneId, tiers)
                if (trigger != null) calculateLockout(viewState.gameId, trigger, tiers, isReentry = false)
                else {
                    val remaining = reactionTestLockoutService.remainingAttempts(zoneId, tiers)
                    analyticsEventDispatcher.track(GameLevelEvent(viewState.gameId, remaining))
                    GameState.Retry(remaining)
                }
            }
        }
    }

    fun calculateLockout(
        gameId: String,
        threshold: ReactionTestFailureThreshold,
        tiers: List<ReactionTestFailureThreshold>,
        isReentry: Boolean
    ): GameState.Locked {
        // Example: a threshold of 6 failures over 86400 s with a 3-failure tier over 3600 s gives
        // (6/3 - 1) × 3600 = 3600 s of reduction, leaving 82800 s, which is 23 hours. Division is
        // integer division.
        val baseWindowSeconds = threshold.failureWindowTimeInSeconds

        // Time covered by tiers with a shorter failure window is taken off the lockout.
        val subTierReduction = tiers
            .filter { it.failureWindowTimeInSeconds < baseWindowSeconds }
            .sumOf { tier ->
                (max(0, threshold.numberOfFailedAttempts / tier.numberOfFailedAttempts - 1)) * tier.failureWindowTimeInSeconds
            }

        val reductionSeconds = max(0, baseWindowSeconds - subTierReduction)
        // Rounds to the nearest hour, with ties going up: 5400 s gives 2.
        val lockoutHours = (reductionSeconds.toDouble() / 3600.0).roundToInt()

        // The score field carries the lockout hours here.
        analyticsEventDispatcher.track(
            GameScoreEvent(
                gameId = gameId,
                score = lockoutHours,
                round = threshold.numberOfFailedAttempts,
            )
        )

        return GameState.Locked(lockoutHours, threshold.numberOfFailedAttempts, isReentry)
    }

    private companion object
}
