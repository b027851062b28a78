/*
 * Drives the ride score screen by loading zone settings and the user's score into one state flow,
 * and by sending one-off screen events. Creation first copies the current zone from the geo
 * snapshot, then starts a coroutine that loads the zone settings, loads the user score only if
 * that worked, and finally tracks a view event. Every step writes to the same mutableState through
 * update, and later steps read earlier results from it. So the zone must be set before loading,
 * and the settings must load before the score.
 */
package io.bratavo.voi.ridescore.ui

import analytics.EventTracker
import extensions.valueOrNull
import formatting.formatPercentage
import geo.GeoData
import geo.GeoSnapshot
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import results.AsyncResult
import ridescoredata.DialogState
import ridescoredata.ErrorReason
import ridescoredata.FeatureState
import ridescoredata.RideScoreDetails
import ridescoredata.RideScoreLevel
import ridescoredata.UserScore
import ridescoredata.defaultRideScoreLevelThresholds
import ridescoreevents.RideScoreViewedEvent
import ridescorefetcher.RideScoreFetcher
import app.scope.ScopedViewModel as BaseViewModel

class RideScoreViewModel(
    coroutineContext: CoroutineContext,
    private val rideScoreFetcher: RideScoreFetcher,
    private val analyticsEventDispatcher: EventTracker,
    geoData: GeoData,
) : BaseViewModel(coroutineContext) {

    data class RideScoreState(
        val currentScore: Float = 0f,
        val rideScoreLevelThresholds: Map<RideScoreLevel, Float> = defaultRideScoreLevelThresholds,
        val goodRides: Int = 0,
        val badRides: Int = 0,
        val minRides: Int = 5,
        val currentPoints: Int = 0,
        val requiredPoints: Int = 20,
        val startDate: String = "[ ]",
        val zoneInfo: GeoSnapshot? = null,
        val dialogState: DialogState = DialogState.Hidden,
        val claimedRewardAmount: Float? = null,
        val isRewardEnabled: Boolean = true,
        val isRewardDialog: Boolean = false,
        val showEmptyScreen: Boolean = false,
    ) {
        val totalRides = goodRides + badRides
        /**
         * The check on goodRides avoids dividing zero by zero when there are no rides. With 3 good
         * and 1 bad ride, the ratio is 0.75.
         */
        val goodRidesRatio = if (goodRides == 0) 0f else goodRides.toFloat() / totalRides
        /**
         * With minRides 5, four rides give false, so rideScoreLevel becomes NEW.
         */
        val hasMinRides = totalRides - minRides >= 0
        val rideScoreLevel: RideScoreLevel
        get() {
            if (!hasMinRides) return RideScoreLevel.NEW
            // If either threshold is missing from the map, the level is NOT_DECIDED. With OK 0.7
            // and GREAT 0.9, a score of 0.8 gives OK. A NaN score fails every comparison and
            // reaches the else branch.
            val thresholdOK = rideScoreLevelThresholds[RideScoreLevel.OK] ?: return RideScoreLevel.NOT_DECIDED
            val thresholdGreat = rideScoreLevelThresholds[RideScoreLevel.GREAT] ?: return RideScoreLevel.NOT_DECIDED
            return when {
                (currentScore < thresholdOK) -> RideScoreLevel.BAD
                (currentScore >= thresholdOK && currentScore < thresholdGreat) -> RideScoreLevel.OK
                (currentScore >= thresholdGreat) -> RideScoreLevel.GREAT
                else -> RideScoreLevel.NOT_DECIDED
            }
        }
        val hasLevel = rideScoreLevel !in arrayOf(RideScoreLevel.NOT_DECIDED, RideScoreLevel.NEW)
        /**
         * When there is no GREAT threshold, 0.9 is formatted in its place.
         */
        val formattedThreshold = formatPercentage(true, rideScoreLevelThresholds[RideScoreLevel.GREAT] ?: 0.9f, 0)
        /**
         * This is true when the dialog is Hidden, or when it shows an Error and isRewardDialog is
         * false. It is false for Closed, and for an Error while the reward dialog is showing.
         */
        val showRewardScreen = !(
            this.dialogState !is DialogState.Hidden &&
                !(this.dialogState is DialogState.Error && !isRewardDialog))
    }

    sealed class RideScoreEvent {
        data class WebLinkClicked(val url: String) : RideScoreEvent()
        object DismissClicked : RideScoreEvent()
        object RefreshClicked : RideScoreEvent()
    }

    private val mutableState = MutableStateFlow(RideScoreState())
    /**
     * The getter returns the same mutable flow, typed only as a read-only StateFlow.
     */
    val state: StateFlow<RideScoreState>
        get() = mutableState

    /**
     * This has no replay, so an event emitted while no one is collecting is not kept.
     */
    private val mutableEvents = MutableSharedFlow<RideScoreEvent>()
    val events: SharedFlow<RideScoreEvent> = mutableEvents.asSharedFlow()

    init {
        // Set the current zone immediately
        geoData.snapshot.value?.let { zoneInfo ->
            mutableState.update { it.copy(zoneInfo = zoneInfo) }
        }

        // The dialog is reset to Hidden before each load so that an earlier error does not stay on
        // screen.
        launch {
            mutableState.update { it.copy(dialogState = DialogState.Hidden) }

            // A missing zone skips the fetch, so the feature ends up treated as OFF.
            val isLoaded = loadRideScore(zoneId = state.value.zoneInfo?.zoneId)
            val loadedData = when {
                // The user score is fetched only after the zone settings have loaded.
                isLoaded -> claimRewardIfAvailable()
                else -> false
            }
            trackScreenLoaded(
                if (loadedData) state.value.currentScore else null,
                state.value.zoneInfo,
            )
        }
    }

    private fun trackScreenLoaded(currentScore: Float?, zoneInfo: GeoSnapshot?) {
        analyticsEventDispatcher.track(event = RideScoreViewedEvent())
    }

    /**
     * isRewardEnabled starts as OFF. A null zone, a null fetch result or a failed value therefore
     * all lead to the feature-disabled path. Thresholds, minRides, requiredPoints and startDate
     * change only when details arrive. The return value is true only when details were obtained.
     */
    private suspend fun loadRideScore(zoneId: String?): Boolean {
        var isRewardEnabled = FeatureState.OFF
        val scoreInfo = zoneId?.let {
            rideScoreFetcher.fetchRideScore(zoneId = it, viaConfigService = true)
                ?.valueOrNull<RideScoreDetails>()?.also { scoreInfo ->
                    isRewardEnabled = scoreInfo.state
                    mutableState.update {
                        it.copy(
                            rideScoreLevelThresholds = scoreInfo.thresholds,
                            minRides = scoreInfo.minRides,
                            requiredPoints = scoreInfo.requiredPoints,
                            startDate = scoreInfo.startDate,
                        )
                    }
                }
        }
        when (isRewardEnabled) {
            FeatureState.OFF -> {
                mutableState.update {
                    it.copy(
                        dialogState = DialogState.Error(ErrorReason.FEATURE_DISABLED)
                    )
                }
                // The event is emitted in its own coroutine, so this function does not wait for a
                // collector.
                launch { mutableEvents.emit(RideScoreEvent.DismissClicked) }
            }
            FeatureState.SCORE_ONLY -> {
                mutableState.update { it.copy(isRewardEnabled = false) }
            }
            FeatureState.SCORE_AND_REWARD -> {
                mutableState.update { it.copy(isRewardEnabled = true) }
            }
        }
        return scoreInfo != null
    }

    /**
     * On success, this copies the score fields and clears claimedRewardAmount. If a reward dialog
     * was open, it closes it whether or not the fetch worked. The return value tells whether a
     * user score was obtained.
     */
    suspend fun claimRewardIfAvailable(): Boolean {
        val userScore = getUserScoreFromBackend()
        when {
            userScore != null -> mutableState.update {
                it.copy(
                    currentScore = userScore.score,
                    goodRides = userScore.goodRides,
                    badRides = userScore.badRides,
                    currentPoints = userScore.currentPoints,
                    claimedRewardAmount = null,
                )
            }
        }
        if (state.value.isRewardDialog) {
            mutableState.update {
                it.copy(
                    dialogState = DialogState.Closed,
                    isRewardDialog = false,
                )
            }
        }
        return userScore != null
    }

    private suspend fun getUserScoreFromBackend(): UserScore? {
        // The dialog state goes Hidden during the fetch, then Closed on success or a LOAD_SCORE
        // error on failure.
        mutableState.update { it.copy(dialogState = DialogState.Hidden) }
        val scoreResult = rideScoreFetcher.fetchUserScore()
        return when (scoreResult) {
            is AsyncResult.Success -> {
                mutableState.update { it.copy(dialogState = DialogState.Closed) }
                scoreResult.valueOrNull()
            }
            is AsyncResult.Failure -> {
                mutableState.update { it.copy(dialogState = DialogState.Error(ErrorReason.LOAD_SCORE)) }
                // The failure branch returns whatever valueOrNull gives for a failure.
                scoreResult.valueOrNull()
            }
        }
    }
}
