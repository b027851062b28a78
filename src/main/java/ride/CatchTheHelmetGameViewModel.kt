/*
 * Runs a catch-the-helmet reaction game as a view model: the parameterised startGame sets the
 * State once, the no-arg startGame opens the first attempt, and onIntroFinished, taps and a
 * timeout move each attempt through InProgress. stateData holds that State and effects carries
 * one-off navigation events; the Exposed properties are the same two objects. After the last
 * attempt, onAttemptFailed picks Completed, Retry or Locked by consulting the lockout policy for
 * the zone, and calculateLockout turns a triggered threshold into hours. Methods that read
 * currentState need the parameterised startGame first, because it throws while stateData is empty.
 */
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
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.random.Random

class CatchTheHelmetGameViewModel(
    uiCoroutineContext: CoroutineContext,
    val analyticsEventDispatcher: EventTracker,
    val resourceProvider: ResourceProvider,
    val reactionTestLockoutService: LockoutPolicy,
) : ScopedViewModel(uiCoroutineContext) {

    val effects = SingleEventLiveData<Effect>(null)
    val stateData: MutableLiveData<State> = MutableLiveData()

    val effectsExposed: SingleEventLiveData<Effect> = effects
    val stateExposed: MutableLiveData<State> = stateData

    /**
     * Ends an unanswered attempt after attemptTtl; it is launched inside pendingJob's coroutine,
     * so it is that job's child and cancelling pendingJob also stops it.
     */
    var timeoutJob: Job? = null

    /**
     * Waits the random delay before the helmet shows; onIntroFinished cancels and replaces it each
     * time.
     */
    var pendingJob: Job? = null

    /**
     * One-off events for the screen, sent through SingleEventLiveData rather than kept in State.
     */
    sealed class Effect {
        data class CloseWithResult(val isCompleted: Boolean) : Effect()
        object Dismiss : Effect()
        data class NavigateToTransportAlternative(val url: String?) : Effect()
        object ShowTransportAlternativeDialog : Effect()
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
            /**
             * True once onIntroFinished has placed the helmet; endAttempt ignores taps and
             * timeouts until then.
             */
            val hasPositionDisplacement = positionDisplacement != null
        }

        /**
         * Built by calculateLockout; isReentry is true when the zone was already locked at
         * startGame and false when this game's result triggered the lock.
         */
        data class Locked(
            val lockoutHours: Int,
            val failedAttempts: Int,
            val isReentry: Boolean
        ) : GameState()

        data class Retry(val remainingAttempts: Int) : GameState()
        data class Completed(val score: Int) : GameState()
    }

    fun currentState(): State {
        return stateData.value ?: throw IllegalStateException("state value cannot be null")
    }

    fun startGame(gameParams: CatchTheHelmetGameParams, gameId: String, zoneId: String) {
        // A second call keeps the existing state and sends no second config event.
        if (stateData.value != null) return
        analyticsEventDispatcher.track(GameConfigEvent(gameId, gameParams))

        val isLocked = reactionTestLockoutService.isLocked(zoneId, gameParams)
        // A locked zone becomes Locked only when thresholds exist and one of them is triggered;
        // otherwise the elvis below falls back to Idle.
        val initialState = if (isLocked) {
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

    // The play itself, as the game screen (CatchTheHelmetGameScreen) calls it; written from those calls.

    /** The intro's start button: the first attempt begins with the live preview (cooling down). */
    fun startGame() {
        // Score 0, attempt 1 and no helmet yet; isCoolingDown makes onIntroFinished the next step.
        stateData.value = currentState().copy(gameState = GameState.InProgress(0, 1, null, isCoolingDown = true, isPreparing = false))
    }

    /** The live preview has played: the helmet shows at a random place within maxInterval ms and stays attemptTtl ms. */
    fun onIntroFinished() {
        val attempt = currentState().gameState as? GameState.InProgress ?: return
        // Rejects a second call for the same attempt, which would otherwise start another wait and
        // timer.
        if (!attempt.isCoolingDown) return
        stateData.value = currentState().copy(gameState = attempt.copy(isCoolingDown = false))
        pendingJob?.cancel()
        pendingJob = launch {
            // nextLong excludes its bound, so the +1 makes the wait 0..maxInterval inclusive; for
            // example, maxInterval 2000 gives 0 to 2000 ms.
            delay(Random.nextLong(currentState().gameParams.maxInterval + 1L))
            // Builds on the attempt captured before the delay; each random coordinate lies in 0
            // until 1.
            stateData.value = currentState().copy(
                gameState = attempt.copy(isCoolingDown = false, positionDisplacement = PositionDisplacement(Random.nextFloat(), Random.nextFloat())),
            )
            timeoutJob = launch {
                delay(currentState().gameParams.attemptTtl.toLong())
                // A timeout counts as a miss, the same as a background tap.
                endAttempt(caught = false)
            }
        }
    }

    /** A tap on the helmet catches it. */
    fun onTap() = endAttempt(caught = true)

    /** A tap beside the shown helmet misses it; before it shows, taps do nothing. */
    fun onBackgroundTap() = endAttempt(caught = false)

    /** The result's transport alternative: its link opens. */
    fun onTransportAlternativeClicked() {
        // The url is null when the params carry no transport alternative link.
        effects.setValue(Effect.NavigateToTransportAlternative(currentState().gameParams.transportAlternativeLink?.url))
    }

    private fun endAttempt(caught: Boolean) {
        val state = currentState()
        val attempt = state.gameState as? GameState.InProgress ?: return
        // With no helmet shown, the tap or timeout leaves the attempt unchanged.
        if (attempt.positionDisplacement == null) return
        // Cancels this attempt's timeout so it does not fire after the attempt has ended.
        timeoutJob?.cancel()
        // Example: with totalAttempts 3, catching on attempt 3 with score 2 gives 3 and goes to
        // onAttemptFailed; the same catch on attempt 2 moves to attempt 3, cooling down.
        val score = attempt.score + if (caught) 1 else 0
        // After the last attempt the score decides (onAttemptFailed: a win, or no win needed, completes).
        stateData.value = state.copy(
            gameState = if (attempt.currentAttempt >= state.gameParams.totalAttempts) onAttemptFailed(state, score)
            else GameState.InProgress(score, attempt.currentAttempt + 1, null, isCoolingDown = true, isPreparing = false),
        )
    }

    /**
     * Tracks the dismissal with the game id before emitting Dismiss; needs a State to exist.
     */
    fun dismissGame() {
        analyticsEventDispatcher.track(GameDismissEvent(currentState().gameId))
        effects.setValue(Effect.Dismiss)
    }

    /**
     * Decides the outcome after the final attempt, whether or not it was won. Without
     * requireWinToUnlock, or with null or empty thresholds, it returns Completed. Otherwise, a
     * score at or above scoreToWin calls resetZone and completes. A lower score calls
     * pruneFailures, then locks if a threshold is triggered, or else tracks and returns Retry with
     * the remaining count.
     */
    fun onAttemptFailed(viewState: State, score: Int): GameState {
        val params = viewState.gameParams
        val tiers = params.thresholds

        if (!params.requireWinToUnlock || tiers.isNullOrEmpty()) return GameState.Completed(score)

        val winCount = params.scoreToWin
        val zoneId = viewState.zoneId

        return when {
            score >= winCount -> {
                reactionTestLockoutService.resetZone(zoneId)
                GameState.Completed(score)
            }
            else -> {
                // Pruning comes before findTriggeredThreshold and remainingAttempts, so both read
                // the zone after pruneFailures.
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

    /**
     * The lockout is the triggered tier's window minus a deduction for each tier with a shorter
     * window: (threshold failures / tier failures − 1, floored at 0) times that tier's window. The
     * result is rounded to hours. Example: threshold 6 failures over 7200 s, tier 3 failures over
     * 1800 s: 6/3−1 = 1, 7200−1800 = 5400 s = 1.5 h, which rounds to 2. Integer division makes 6/4
     * − 1 count as 0.
     */
    fun calculateLockout(
        gameId: String,
        threshold: ReactionTestFailureThreshold,
        tiers: List<ReactionTestFailureThreshold>,
        isReentry: Boolean
    ): GameState.Locked {
        val baseWindowSeconds = threshold.failureWindowTimeInSeconds

        // Time covered by tiers with a shorter failure window is taken off the lockout.
        val subTierReduction = tiers
            .filter { it.failureWindowTimeInSeconds < baseWindowSeconds }
            .sumOf { tier ->
                (max(0, threshold.numberOfFailedAttempts / tier.numberOfFailedAttempts - 1)) * tier.failureWindowTimeInSeconds
            }

        // The clamp keeps the lockout from going negative when shorter tiers deduct more than the
        // base window.
        val reductionSeconds = max(0, baseWindowSeconds - subTierReduction)
        val lockoutHours = (reductionSeconds.toDouble() / 3600.0).roundToInt()

        // The event carries the lockout hours as score and the threshold's failure count as round.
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
