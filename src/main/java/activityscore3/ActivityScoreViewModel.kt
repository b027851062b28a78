/*
 * Drives the activity score screen from one MutableStateFlow of ActivityScoreState, always
 * replaced through copy, plus a one-off UiEvent flow and a stack of ScoreCategory destinations. On
 * creation it reads the zone and a saved-state flag, seeds the stack with a single root, and marks
 * loading. A coroutine then fetches the zone configuration to pick the mode and, unless the mode
 * is OFF, loads the user score through refreshState. A second coroutine turns Braze content cards
 * into ContentCard. Dialog dismiss handlers clear their flag and either reload the score or emit a
 * UiEvent.
 */
package activityscore3

import activityscore.ActivityScoreFetcher
import activityscore.ActivityScoreStorage
import activityscore2.ActivityScoreBadge
import activityscore2.ActivityScoreBadgeItem
import activityscore2.ActivityScoreDefaults
import activityscore2.ActivityScoreError
import activityscore2.ActivityScoreUserScoreResult
import activityscore2.BadRidesBreakdown
import activityscore2.BadgeStatus
import activityscore2.BatteryLevelKind
import activityscore2.FastTrackAreas
import activityscore2.RideSubsection
import activityscore2.ScoreResult
import formatting.formatScore
import app.contentcard.ContentCard
import app.contentcard.ContentCardAction
import app.contentcards.RideActions
import app.feature.config.FeatureRegistry
import app.feature.config.providerAsBoolean
import app.geo.AreaStatusProvider
import app.geo.ZoneInfo
import app.result.Result2
import app.result.getValueOrNull
import app.scope.ScopedViewModel
import app.scoring.ScoreCategory
import analytics.EventTracker
import remoteconfig.RemoteConfigStore
import velvivik.RideScoreHowItWorksEvent
import velvivik.RideScoreScreenEvent
import velvivik.RideScoreSubSectionEvent
import velvivik.FastTrackAreasScreenEvent
import com.braze.models.cards.TextAnnouncementCard
import com.mapbox.geojson.FeatureCollection
import com.ixsafen.android.sdk.capture.utils.isNotNullOrEmpty
import androidx.lifecycle.SavedStateHandle
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Holds the activity score screen state: fetches the zone's score configuration and the
// user's score, sends the screen analytics, and keeps the Braze content card and the
// navigation stack. The entire screen renders from ActivityScoreState.
class ActivityScoreViewModel(
    coroutineContext: CoroutineContext,
    private val activityScoreFetcher: ActivityScoreFetcher,
    private val activityScoreSettings: ActivityScoreStorage,
    internal val analyticsEventDispatcher: EventTracker,
    private val featuresRegistry: FeatureRegistry,
    private val remoteConfigStore: RemoteConfigStore,
    private val brazeContentCardProvider: RideActions,
    savedStateHandle: SavedStateHandle,
    geoData: AreaStatusProvider,
) : ScopedViewModel(coroutineContext) {

    /**
     * One-off signals for the screen, emitted on events rather than held in state so that they are
     * not replayed.
     */
    sealed class UiEvent {
        object ErrorDismissed : UiEvent()
        object RewardDismissed : UiEvent()
    }

    /**
     * The defaults apply until the configuration and score arrive. The derived vals in the body
     * are computed at construction, so every copy recomputes them from the new fields.
     */
    data class ActivityScoreState(
        val currentScore: Float = 0f,
        val activityScoreLevelThresholds: Map<BatteryLevelKind, Float> =
            ActivityScoreDefaults.thresholds,
        val goodRides: Int = 0,
        val badRidesBreakdown: BadRidesBreakdown? = ActivityScoreDefaults.defaultBreakdown,
        val minRides: Int = 5,
        val currentPoints: Int = 0,
        val requiredPoints: Int = 20,
        val startDate: String = "X",
        val zoneInfo: ZoneInfo? = null,
        val claimedRewardAmount: Float? = null,
        val isRewardEnabled: Boolean = true,
        val badges: List<ActivityScoreBadgeItem> = emptyList(),
        val fastTrackAreas: FastTrackAreas? = null,
        val showOnlyFastTrackAreas: Boolean = false,
        val fastTrackMinRidesMonthly: Int? = null,
        val fastTrackMinScore: Float? = null,
        val showSafetySection: Boolean = false,
        val contentCard: ContentCard? = null,
        val rideSafeAcademyEnabled: Boolean = true,
        val isLoading: Boolean = false,
        val showRewardDialog: Boolean = false,
        val showBadgeEnabledDialog: ActivityScoreBadge? = null,
        val showErrorDialog: ActivityScoreError? = null,
    ) {
        val badRides: Int =
            badRidesBreakdown?.let {
                // Sums the four bad-ride counters; a null breakdown counts as 0 bad rides.
                it.badParking + it.abandonedVehicle + it.badPhoto + it.noPhoto
            } ?: 0
        val totalRides: Int = badRides + goodRides

        /**
         * Example: 6 good and 2 bad rides give 6 / 8 = 0.75. The zero check returns 0 without
         * dividing, which also covers the case where totalRides is 0.
         */
        val goodRideRatio: Float =
            if (goodRides == 0) {
                0f
            } else {
                goodRides.toFloat() / totalRides.toFloat()
            }

        /**
         * Example: with minRides 5, a total of 5 rides is enough and a total of 4 is not.
         */
        val hasEnoughRides: Boolean = (totalRides - minRides) >= 0

        // NEW until enough rides are counted, then graded against the OK and GREAT thresholds.
        val scoreLevel: BatteryLevelKind =
            if (!hasEnoughRides) {
                BatteryLevelKind.NEW
            } else {
                when {
                    // A missing OK or GREAT threshold gives NOT_DECIDED. Example with OK 0.3 and
                    // GREAT 0.9: a score of 0.2 is BAD, 0.5 is OK and 0.95 is GREAT. The else
                    // branch is reached only when every comparison is false, as happens for a NaN
                    // score.
                    activityScoreLevelThresholds[BatteryLevelKind.OK] == null ||
                        activityScoreLevelThresholds[BatteryLevelKind.GREAT] == null ->
                        BatteryLevelKind.NOT_DECIDED
                    currentScore < activityScoreLevelThresholds[BatteryLevelKind.OK]!! ->
                        BatteryLevelKind.BAD
                    currentScore < activityScoreLevelThresholds[BatteryLevelKind.GREAT]!! ->
                        BatteryLevelKind.OK
                    currentScore >= activityScoreLevelThresholds[BatteryLevelKind.GREAT]!! ->
                        BatteryLevelKind.GREAT
                    else -> BatteryLevelKind.NOT_DECIDED
                }
            }

        /**
         * False for NEW and NOT_DECIDED, so a level is treated as decided only after enough rides
         * and with both thresholds present.
         */
        val isLevelDecided: Boolean =
            scoreLevel != BatteryLevelKind.NOT_DECIDED && scoreLevel != BatteryLevelKind.NEW

        /**
         * Falls back to 0.9 when the GREAT threshold is missing, so the text is always produced
         * even while the level is NOT_DECIDED.
         */
        val greatThresholdText: String =
            (activityScoreLevelThresholds[BatteryLevelKind.GREAT]
                ?: 0.9f).formatScore(0, true)
        /**
         * Same approach for OK, with a fallback of 0.3.
         */
        val okThresholdText: String =
            (activityScoreLevelThresholds[BatteryLevelKind.OK]
                ?: 0.3f).formatScore(0, true)
        val claimedRewardText: String = fastTrackMinScore.formatScore(0, true)
        /**
         * "X" is shown until the configuration supplies a monthly minimum, matching the startDate
         * default.
         */
        val fastTrackMinRidesText: String = fastTrackMinRidesMonthly?.toString() ?: "X"
        val isRideSafeAcademyShown: Boolean = rideSafeAcademyEnabled
    }

    /**
     * Writable only inside this class; the UI observes the read-only state view.
     */
    private val uiState = MutableStateFlow(ActivityScoreState())
    val state: StateFlow<ActivityScoreState> = uiState
    /**
     * With the default MutableSharedFlow settings there is no replay, so an event emitted while
     * nothing is collecting is lost.
     */
    internal val uiEvents = MutableSharedFlow<UiEvent>()
    val events: SharedFlow<UiEvent> = uiEvents.asSharedFlow()
    /**
     * The last element is the screen currently shown; popDestination never removes the root.
     */
    private val destinationStack = MutableStateFlow<List<ScoreCategory>>(emptyList())
    val destinations: StateFlow<List<ScoreCategory>> = destinationStack
    // start the screen with only one destination -
    // either ScoreCategory.MainScore or ScoreCategory.MyFastTrackAreas
    init {
        // The zone is read once at construction, so a zone change later is not picked up by this
        // instance.
        val zoneInfo = geoData.getState().value
        val showOnlyFastTrackAreas =
            savedStateHandle.get<Boolean>(
                "showOnlyFastTracksAreas",
            ) ?: false
        destinationStack.value =
            listOf(
                if (showOnlyFastTrackAreas) {
                    ScoreCategory.MyFastTrackAreas
                } else {
                    ScoreCategory.MainScore
                },
            )
        // isLoading is set before any fetch starts, so the first rendered state already shows
        // loading.
        uiState.update {
            it.copy(
                zoneInfo = zoneInfo,
                showOnlyFastTrackAreas = showOnlyFastTrackAreas,
                rideSafeAcademyEnabled =
                    featuresRegistry.rid1009Feature.providerAsBoolean(),
                isLoading = true,
            )
        }
        launch {
            // Read back from state after the update above, so it is the zone captured in init.
            val zoneId = uiState.value.zoneInfo?.zoneId

            val scoreResult = fetchScoreResult(zoneId)
            // The configuration mode decides whether rewards are shown. OFF covers a disabled
            // feature, a missing zone id and a failed configuration fetch.
            when (scoreResult) {
                ScoreResult.OFF -> {
                    uiState.update { it.copy(showErrorDialog = ActivityScoreError.FEATURE_DISABLED) }
                    // Emitted in a child coroutine so the mode handling does not wait on
                    // collectors.
                    launch { uiEvents.emit(UiEvent.RewardDismissed) }
                }
                ScoreResult.SCORE_ONLY -> uiState.update { it.copy(isRewardEnabled = false) }
                ScoreResult.SCORE_AND_REWARD -> uiState.update { it.copy(isRewardEnabled = true) }
            }

            // In OFF mode the score is never loaded and no screen event is sent.
            if (scoreResult == ScoreResult.OFF) return@launch

            // False when the zone is missing or the score fetch fails; the error dialog is then
            // already set by loadActivityScore.
            val success = refreshState()

            // The screen event is sent only for the main-score entry. Its score is null when
            // loading failed, rather than the default 0.
            if (!showOnlyFastTrackAreas) {
                val score = if (success) uiState.value.currentScore else null
                analyticsEventDispatcher.track(
                    RideScoreScreenEvent(rideId = zoneId, score = score),
                )
            }
        }
        launch {
            // Only TextAnnouncementCard becomes a ContentCard; any other card type maps to null
            // and clears the shown card. collectLatest stops handling an older card when a newer
            // one arrives.
            brazeContentCardProvider.observeRoute().map { card ->
                when (card) {
                    is TextAnnouncementCard -> {
                        val title = card.title ?: ""
                        // A missing or blank URL leaves the card without a click action; otherwise
                        // the trimmed URL becomes a deeplink.
                        val clickAction = card.url?.takeIf { it.isNotBlank() }?.let { ContentCardAction.Deeplink(it.trim()) }

                        ContentCard(
                            cardId = card.id,
                            title = title,
                            description = card.description,
                            clickAction = clickAction,
                            extras = card.extras,
                        )
                    }
                    else -> null
                }
            }.collectLatest { card ->
                uiState.update { it.copy(contentCard = card) }
            }
        }
    }

    fun popDestination() {
        // The root destination is kept, so back navigation from the first screen leaves the stack
        // at one entry.
        if (destinationStack.value.size > 1) {
            destinationStack.value = destinationStack.value.dropLast(1)
        }
    }

    fun navigateTo(destination: ScoreCategory) {
        // Pushes unconditionally, so navigating to the current destination again stacks a
        // duplicate entry.
        destinationStack.value = destinationStack.value + destination

        // With no zone, Kotlin's nullable toString yields the text "null", which is what the
        // events then carry.
        val zoneId = uiState.value.zoneInfo?.zoneId.toString()

        launch {
            when (destination) {
                is ScoreCategory.HowItWorks ->
                    analyticsEventDispatcher.track(RideScoreHowItWorksEvent())

                is ScoreCategory.ScoreBreakdown ->
                    analyticsEventDispatcher.track(
                        RideScoreSubSectionEvent(
                            zoneId,
                            RideSubsection.SCORE_BREAKDOWN,
                        ),
                    )

                is ScoreCategory.MyFastTrackAreas -> {
                    // The fast-track screen sends two events: its own screen event and the shared
                    // subsection event.
                    analyticsEventDispatcher.track(FastTrackAreasScreenEvent(areaId = zoneId))
                    analyticsEventDispatcher.track(
                        RideScoreSubSectionEvent(
                            zoneId,
                            RideSubsection.MY_FAST_TRACK_AREAS,
                        ),
                    )
                }

                is ScoreCategory.ImprovingScore ->
                    analyticsEventDispatcher.track(
                        RideScoreSubSectionEvent(
                            zoneId,
                            RideSubsection.IMPROVING_SCORE,
                        ),
                    )

                is ScoreCategory.ImprovingScorePhoto,
                is ScoreCategory.ImprovingScoreLocalRules,
                is ScoreCategory.ImprovingScoreAbandonedVehicle,
                is ScoreCategory.MainScore,
                -> { /* no analytics event for these screens */ }
            }
        }
    }

    fun dismissBadgeEnabledDialog() {
        // The badge was already marked as shown in refreshState, so clearing the flag here does
        // not bring the dialog back on the next refresh.
        uiState.update { it.copy(showBadgeEnabledDialog = null) }
    }

    fun onErrorDialogDismissed() {
        // The error is read before it is cleared, because the branch below depends on which dialog
        // was open.
        val error = uiState.value.showErrorDialog
        uiState.update { it.copy(showErrorDialog = null) }
        // A CLAIM_REWARD error reloads the score. Every other error, including FEATURE_DISABLED
        // and LOAD_SCORE, is passed to the UI as ErrorDismissed.
        if (error == ActivityScoreError.CLAIM_REWARD) {
            launch { refreshState() }
        } else {
            launch { uiEvents.emit(UiEvent.ErrorDismissed) }
        }
    }

    fun onRewardDialogDismissed() {
        uiState.update { it.copy(showRewardDialog = false) }
        // The reload also resets claimedRewardAmount to null through refreshState.
        launch { refreshState() }
    }

    // ----- internal data fetching and state management -----
    private suspend fun fetchScoreResult(zoneInfoId: String?): ScoreResult {
        // A null or empty zone id returns OFF without a network call.
        val zoneId = if (zoneInfoId.isNotNullOrEmpty()) zoneInfoId else null
        if (zoneId == null) return ScoreResult.OFF

        // A failed configuration fetch is not reported separately; it is treated as OFF and the
        // caller shows FEATURE_DISABLED.
        val configurationData =
            activityScoreFetcher
                .fetchConfiguration(zoneId, true)
                .getValueOrNull() ?: return ScoreResult.OFF

        // The configuration is stored before the mode is returned, so thresholds and minRides are
        // in place when refreshState writes the score.
        uiState.update {
            it.copy(
                activityScoreLevelThresholds =
                    configurationData.activityScoreLevelThresholds,
                minRides = configurationData.minRides,
                requiredPoints = configurationData.requiredPoints,
                startDate = configurationData.startDate,
                fastTrackMinRidesMonthly = configurationData.fastTrackMinRidesMonthly,
                fastTrackMinScore = configurationData.fastTrackMinActivityScore,
            )
        }
        return configurationData.mode
    }

    private suspend fun refreshState(): Boolean {
        // Both early returns leave the previous score fields untouched.
        val zoneId = uiState.value.zoneInfo?.zoneId ?: return false
        val scoreData = loadActivityScore(zoneId) ?: return false
        // The GeoJSON is parsed into a FeatureCollection and the raw string is kept alongside it
        // in FastTrackAreas.
        val fastTrackAreas = scoreData.fastTrackAreas?.let {
            FastTrackAreas(
                featureCollection = FeatureCollection.fromJson(it.jsonString),
                geoJsonString = it.jsonString,
            )
        }
        // The safety section stays hidden when remote config has no value.
        val showSafetySection = remoteConfigStore.activityScoreSafety.getValue()?.value ?: false

        val badRidesBreakdown = scoreData.badRidesBreakdown
        // Keeps only the badges of type ActivityScoreBadgeItem; any other entries are dropped.
        val badges = scoreData.badges.filterIsInstance<ActivityScoreBadgeItem>()
        uiState.update {
            it.copy(
                currentScore = scoreData.score,
                goodRides = scoreData.goodRides,
                badRidesBreakdown = badRidesBreakdown,
                currentPoints = scoreData.currentPoints,
                claimedRewardAmount = null,
                badges = badges,
                fastTrackAreas = fastTrackAreas,
                showSafetySection = showSafetySection,
            )
        }

        // At most one badge dialog opens per refresh. It is for the first enabled badge whose
        // dialog has not been shown, and only when not in fast-track-only mode. Example: if badges
        // A and B both become enabled, A's dialog opens and is marked. B is skipped because a
        // dialog is already set, and it waits for a refresh after A's dialog is dismissed.
        badges.forEach { badge ->
            val badgeType = badge.type
            val firstTimeSeen = activityScoreSettings.isFirstTimeDialogShown(badgeType)
            val isEnabled = badge.state == BadgeStatus.ENABLED
            if (isEnabled && !firstTimeSeen && !uiState.value.showOnlyFastTrackAreas &&
                uiState.value.showBadgeEnabledDialog == null
            ) {
                uiState.update {
                    it.copy(
                        showBadgeEnabledDialog = badgeType,
                    )
                }
                // Marked immediately, before the user sees the dialog, so later refreshes skip
                // this badge.
                activityScoreSettings.markFirstTimeDialogShown(badgeType)
            }
        }

        return true
    }

    private suspend fun loadActivityScore(zoneInfoId: String): ActivityScoreUserScoreResult? {
        // isLoading is set to true here and cleared in both result branches, so every call started
        // here ends with loading false.
        uiState.update { it.copy(isLoading = true) }

        val result = activityScoreFetcher.fetchUserScore(zoneInfoId)

        when (result) {
            is Result2.Success -> {
                uiState.update { it.copy(isLoading = false) }
            }
            is Result2.Failure -> {
                // A failure opens the LOAD_SCORE dialog. Dismissing that dialog emits
                // ErrorDismissed and does not retry the load.
                uiState.update {
                    it.copy(
                        isLoading = false,
                        showErrorDialog = ActivityScoreError.LOAD_SCORE,
                    )
                }
            }
        }

        // Null on failure, which makes refreshState return false.
        return result.getValueOrNull()
    }
}
