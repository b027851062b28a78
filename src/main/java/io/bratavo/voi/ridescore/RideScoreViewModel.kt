/*
 * Drives a ride score screen: on creation it takes the current zone and a saved flag, loads the
 * zone's ride score settings and then the rider's score, and publishes everything through one
 * state flow. The init coroutine calls fetchRideScoreLevel first; only when the status is not OFF
 * does it call loadFastTrackAreas, which uses getUserScoreFromBackend and may switch the dialog to
 * ShowArea. While loading, the dialog moves from Hidden to Loaded or to an Error. RideScoreState
 * computes level, ratio and display texts from its raw fields, so every copy recomputes them.
 */
package io.bratavo.voi.ridescore

import androidx.lifecycle.SavedStateHandle
import com.mapbox.geojson.FeatureCollection
import com.ixsafen.android.sdk.capture.utils.isNotNullOrEmpty
import d00.RideScoreAnalyticsEvent
import e00.AreaAvailability
import e00.BadRidesBreakdown
import e00.FastTrackAreaStatus
import e00.FastTrackAreas
import e00.RideScoreDefaults
import e00.RideScoreDialog
import e00.RideScoreError
import e00.RideScoreLevel
import e00.RideScoreStatus
import e00.UserScore
import gx.GeoData
import gx.ZoneInfo
import he.getOrNull
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import g00.format
import pv.AnalyticsEventDispatcher
import app.scope.ScopedViewModel as BaseViewModel
import c00.ActivityScoreSettingsStore
import c00.RideScoreFetcher

/**
 * ViewModel for ride score.
 */
class RideScoreViewModel(
    coroutineContext: CoroutineContext,
    private val rideScoreFetcher: RideScoreFetcher,
    private val activityScoreSettings: ActivityScoreSettingsStore,
    private val analyticsEventDispatcher: AnalyticsEventDispatcher,
    savedStateHandle: SavedStateHandle,
    geoData: GeoData
) : BaseViewModel(coroutineContext) {

    /**
     * Holds all screen data, and every change goes through update with copy, so concurrent writers
     * from the init coroutines do not overwrite each other's fields.
     */
    private val mutableState = MutableStateFlow(RideScoreState())
    val state: MutableStateFlow<RideScoreState> = mutableState

    private val mutableEvents = MutableSharedFlow<RideScoreEvent>()
    val events = mutableEvents.asSharedFlow()

    /**
     * One-shot user actions, kept apart from state so they are not replayed as part of the screen
     * data.
     */
    sealed class RideScoreEvent {
        object DismissClicked : RideScoreEvent()
        object ClaimRewardClicked : RideScoreEvent()
        data class WebLinkClicked(val url: String) : RideScoreEvent()
    }

    init {
        // The zone is read once here, so a later zone change does not reach this view model.
        val zoneInfo = geoData.currentZone().value
        // A missing key counts as false, so badge dialogs and analytics stay on by default.
        val showOnlyFastTrackAreas =
            savedStateHandle.get<Boolean>("showOnlyFastTracksAreas") ?: false

        mutableState.update {
            it.copy(
                zoneInfo = zoneInfo,
                dialogState = RideScoreDialog.Hidden,
                showOnlyFastTrackAreas = showOnlyFastTrackAreas
            )
        }

        // Settings must load before the score: the status decides whether the score is fetched at
        // all.
        launch {
            val rideScoreEnabled = fetchRideScoreLevel(state.value.zoneInfo?.id)

            when (rideScoreEnabled) {
                RideScoreStatus.OFF -> {
                    mutableState.update {
                        it.copy(
                            dialogState = RideScoreDialog.Error(RideScoreError.FEATURE_DISABLED)
                        )
                    }
                    // Runs in its own coroutine of the view model, so this coroutine reaches the
                    // OFF return without waiting for the deletion.
                    this@RideScoreViewModel.launch {
                        deleteFeatureRideScoreSettings()
                    }
                }
                RideScoreStatus.SCORE_ONLY -> {
                    mutableState.update {
                        it.copy(
                            isRewardEnabled = false
                        )
                    }
                }
                RideScoreStatus.SCORE_AND_REWARD -> {
                    mutableState.update {
                        it.copy(
                            isRewardEnabled = true
                        )
                    }
                }
            }

            // For OFF there is no score load and no analytics event, so the FEATURE_DISABLED error
            // stays as the dialog.
            if (rideScoreEnabled == RideScoreStatus.OFF) return@launch
            val isUserScoreLoaded = loadFastTrackAreas()

            // When the score failed to load, null is sent instead of the default 0 score in state.
            if (!showOnlyFastTrackAreas) {
                analyticsEventDispatcher.dispatch(
                    RideScoreAnalyticsEvent(
                        screenName = state.value.zoneInfo?.id,
                        score = if(isUserScoreLoaded) { state.value.currentScore } else { null }
                    )
                )
            }
        }
    }

    /**
     * Returns the RideScore status of the given area.
     *
     * Plus it updates RideScore level values (rideScoreLevelThresholds, minRides,
     * requiredPoints, startDate, fastTrackMinRides, fastTrackMinScore) from
     * the backend.
     */
    private suspend fun fetchRideScoreLevel(
        zoneId: String?
    ): RideScoreStatus {
        // Both null and an empty id end here as OFF, for example a zone with id "" shows the
        // disabled error.
        val ridescoreId = zoneId.takeIf { it.isNotNullOrEmpty() } ?: return RideScoreStatus.OFF

        // A failed fetch is treated as OFF, and the state keeps its default thresholds and counts.
        val ridescoreData =
            rideScoreFetcher.fetchRideScoreData(ridescoreId, true).getOrNull() ?: return RideScoreStatus.OFF

        mutableState.update {
            it.copy(
                rideScoreLevelThresholds = ridescoreData.rideScoreLevelThresholds,
                minRides = ridescoreData.minRides,
                requiredPoints = ridescoreData.requiredPoints,
                startDate = ridescoreData.startDate,
                fastTrackMinRidesMonthly = ridescoreData.fastTrackMinRidesMonthly,
                fastTrackMinScore = ridescoreData.fastTrackMinScore
            )
        }

        // The thresholds are written before returning, so the level computed from state already
        // uses backend values when the score arrives.
        return ridescoreData.status
    }

    /**
     * Populates fast-track areas from backend data and triggers show-area dialog
     * if required.
     *
     * @returns whether user score is loaded successfully.
     */
    private suspend fun loadFastTrackAreas(): Boolean {
        // Returns false before any fetch, leaving the dialog unchanged, when no zone is known.
        val zoneId = state.value.zoneInfo?.id ?: return false
        val userRideScore = getUserScoreFromBackend(zoneId) ?: return false

        // Each successful load clears claimedRewardAmount, and the area GeoJSON is kept both
        // parsed and as its raw string.
        mutableState.update {
            it.copy(
                currentScore = userRideScore.score,
                goodRides = userRideScore.goodRides,
                badRidesBreakdown = userRideScore.badRidesBreakdown,
                currentPoints = userRideScore.currentPoints,
                claimedRewardAmount = null,
                badges = userRideScore.badges,
                fastTrackAreas = userRideScore.fastTrackAreasPayload?.let { payload ->
                    FastTrackAreas(
                        FeatureCollection.fromJson(payload.geoJson),
                        payload.geoJson
                    )
                }
            )
        }

        // Only the first enabled, unseen badge is shown and marked seen; the others stay unseen
        // for a later load. Nothing is marked seen while showOnlyFastTrackAreas is
        // set.
        var areaShown = false
        userRideScore.badges.forEach { area ->
            val seen = activityScoreSettings.hasSeen(area.area)
            if (!areaShown && area.availability == AreaAvailability.ENABLED && !seen && !state.value.showOnlyFastTrackAreas) {
                mutableState.update {
                    it.copy(
                        dialogState = RideScoreDialog.ShowArea(area.area)
                    )
                }
                // Marking right after setting the dialog means a later load skips this badge and
                // can show the next unseen one.
                activityScoreSettings.markSeen(area.area)
                areaShown = true
            }
        }

        return true
    }

    /**
     * Looks up the rider's score on the backend.
     */
    private suspend fun getUserScoreFromBackend(zoneId: String): UserScore? {
        // Resets any earlier Loaded or Error dialog before the request starts.
        mutableState.update { it.copy(dialogState = RideScoreDialog.Hidden) }
        // apply returns the Result itself, so getOrNull below gives the score or null after the
        // dialog has been set for either outcome.
        val userScore = rideScoreFetcher.fetchUserScore(zoneId).apply {
            onSuccess {
                mutableState.update { it.copy(dialogState = RideScoreDialog.Loaded) }
            }.onFailure {
                mutableState.update {
                    it.copy(
                        dialogState = RideScoreDialog.Error(RideScoreError.LOAD_SCORE)
                    )
                }
            }
        }.getOrNull()
        return userScore
    }

    /**
     * Raw values come from the backend; the properties in the body are derived from them at
     * construction.
     */
    data class RideScoreState(
        val currentScore: Float,
        val rideScoreLevelThresholds: Map<RideScoreLevel, Float>,
        val goodRides: Int,
        val badRidesBreakdown: BadRidesBreakdown?,
        val minRides: Int,
        val currentPoints: Int,
        val requiredPoints: Int,
        val startDate: String,
        val zoneInfo: ZoneInfo?,
        val dialogState: RideScoreDialog,
        val claimedRewardAmount: Float?,
        val isRewardEnabled: Boolean,
        val badges: List<FastTrackAreaStatus>,
        val fastTrackAreas: FastTrackAreas?,
        val showOnlyFastTrackAreas: Boolean,
        val fastTrackMinRidesMonthly: Int?,
        val fastTrackMinScore: Float?
    ) {
        /**
         * Initial values until the backend answers: 5 minimum rides, 20 required points, "X" as
         * start date, reward enabled, and no zone.
         */
        constructor() : this(
            0.0f,
            RideScoreDefaults.rideScoreLevelThresholds,
            0,
            RideScoreDefaults.badRidesBreakdown,
            5,
            0,
            20,
            "X",
            null,
            RideScoreDialog.Hidden,
            null,
            true,
            emptyList<FastTrackAreaStatus>(),
            null,
            false,
            null,
            null
        )

        /**
         * Sum of the four bad ride categories, or 0 when there is no breakdown.
         */
        private val badRidesCount =
            badRidesBreakdown?.run { vandalism + other + crash + offendRtl } ?: 0
        private val totalRides = goodRides + badRidesCount
        /**
         * With 8 good and 2 bad rides the ratio is 8 / 10 = 0.8; the goodRides check also keeps 0
         * / 0 out.
         */
        val goodRidesRatio = if (goodRides == 0) 0f else goodRides.toFloat() / totalRides
        /**
         * With 4 rides in total and minRides 5 this is 4 - 5 = -1, so false and the level is NEW.
         */
        val hasMinRides = totalRides - minRides >= 0

        /**
         * With OK at 0.2 and GREAT at 0.9, a score of 0.1 is BAD, 0.5 is OK and 0.95 is GREAT; a
         * missing threshold gives NOT_DECIDED, and so does a NaN score, since every comparison
         * fails.
         */
        val level = when {
            !hasMinRides -> RideScoreLevel.NEW
            else -> {
                val okThreshold = rideScoreLevelThresholds[RideScoreLevel.OK]
                val greatThreshold = rideScoreLevelThresholds[RideScoreLevel.GREAT]
                if (okThreshold == null || greatThreshold == null) {
                    RideScoreLevel.NOT_DECIDED
                } else when {
                    currentScore < okThreshold -> RideScoreLevel.BAD
                    currentScore >= okThreshold && currentScore < greatThreshold -> RideScoreLevel.OK
                    currentScore >= greatThreshold -> RideScoreLevel.GREAT
                    else -> RideScoreLevel.NOT_DECIDED
                }
            }
        }
        /**
         * NEW and NOT_DECIDED are both undecided, so only BAD, OK and GREAT pass.
         */
        val isLevelDecided = level != RideScoreLevel.NOT_DECIDED && level != RideScoreLevel.NEW
        /**
         * The 0.9 and 0.2 fallbacks only feed the texts; when a threshold is missing the level
         * itself is NOT_DECIDED.
         */
        val greatLevelText = (rideScoreLevelThresholds[RideScoreLevel.GREAT] ?: 0.9f).format(
            0,
            showPercentageSign = true
        )

        val okLevelText = (rideScoreLevelThresholds[RideScoreLevel.OK] ?: 0.2f).format(
            0,
            showPercentageSign = true
        )
        val fastTrackMinScoreText = fastTrackMinScore.format(0, showPercentageSign = true)
        /**
         * Shows "X" until the backend sends a monthly minimum.
         */
        val fastTrackMinRidesText = fastTrackMinRidesMonthly?.toString() ?: "X"

        /**
         * True for Hidden and for any Error other than the CLAIM_REWARD error; Loaded and ShowArea
         * count as not hidden. The != compares with the equals of RideScoreDialog.Error.
         */
        val isClaimDialogHidden = this.dialogState is RideScoreDialog.Hidden ||
                (this.dialogState is RideScoreDialog.Error &&
                        this.dialogState != RideScoreDialog.Error(RideScoreError.CLAIM_REWARD))
    }
}
