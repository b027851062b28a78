package io.bratavo.voi.onboarding

import analytics.AnalyticsEvent
import analytics.EventTracker
import androidx.lifecycle.ViewModel
import app.functions5.NudgeHost
import app.geo.AreaStatusProvider
import app.geo.ZoneType
import app.user.UserSettings
import io.bratavo.voi.onboarding.EmbedView.OnboardingPage
import io.bratavo.voi.onboarding.EmbedView.PageContentState
import io.bratavo.voi.R
import io.bratavo.voi.ride.RideController
import io.bratavo.voi.ride.RideState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import vehicles.VehicleType

/**
 * vehicleType is nullable, so consumers must handle a missing vehicle type.
 */
data class Config(
    val onboardingPages: List<EmbedView.OnboardingPage>,
    val shouldPreventBackPress: Boolean,
    val vehicleType: VehicleType?,
)

/**
 * The onboarding pager's view model (VoiOnboardingFragment's), written from its callers: the fragment, VoiOnboardingScreen,
 * OnboardingPagerEffect and the Next/Skip/GotIt handlers. A type's pages come from [configFor]; Next and Skip move the pager
 * by [events], back steps back, and leaving closes the screen (Close(true) when acknowledged). In the ride flow
 * (RideState.VoiOnboarding) the acknowledgement continues the ride (RideController.handleResult) and any other exit cancels it,
 * as the tree's older VoiOnboardingViewModel.onDismiss does.
 */
class OnboardingTypes(
    internal val eventTracker: EventTracker,
    internal val notificationTracker: NudgeHost,
    private val userSettings: UserSettings,
    private val rideController: RideController,
    private val geoData: AreaStatusProvider,
    private val voiOnboardingHelper: RideOnboardingNavigator,
) : ViewModel() {
    private val state = MutableStateFlow<PageContentState?>(null)
    val uiState: StateFlow<PageContentState?> = state
    internal val pageEvents = MutableStateFlow<Event?>(null)
    val events = pageEvents.filterNotNull()
    internal val preferences = FlowPreferences()

    fun currentState(): PageContentState = checkNotNull(state.value) { "State is not initialized" }

    /**
     * The ride guides (our order and reading of the pages); the e-bike has no intro page. The zone guide: the zone's areas
     * (when it has any this page names) and its parking guide; the rules onboarding: the rules page (our reading of both).
     */
    private fun configFor(type: OnboardingType): Config = when (type) {
        OnboardingType.SCOOTER_ONBOARDING_MANUAL, OnboardingType.SCOOTER_ONBOARDING_RIDE_FLOW, OnboardingType.SCOOTER_ONBOARDING_LEGACY_AUTO ->
            Config(listOf(OnboardingPage.RideIntro) + ridePages, type == OnboardingType.SCOOTER_ONBOARDING_RIDE_FLOW, VehicleType.SCOOTER)
        OnboardingType.EBIKE_ONBOARDING_MANUAL, OnboardingType.EBIKE_ONBOARDING_RIDE_FLOW ->
            Config(ridePages, type == OnboardingType.EBIKE_ONBOARDING_RIDE_FLOW, VehicleType.EBIKE)
        OnboardingType.AREAS_AUTO, OnboardingType.AREAS_MANUAL ->
            Config(listOfNotNull(areaItems().takeIf { it.isNotEmpty() }?.let(OnboardingPage::AreasPage), OnboardingPage.ParkingGuidePage), false, null)
        OnboardingType.RULES_AUTO -> Config(listOf(OnboardingPage.RulesPage), false, null)
    }

    /**
     * The zone's kinds of area as the areas page's rows, with the tree's area texts and icons (AreasOnboardingScreenCoroutine's,
     * written for another version's area kinds; which kind of this version takes which is our reading); others are left out.
     */
    private fun areaItems() = ArrayList(
        geoData.getAreasByType().value?.keys.orEmpty().sortedWith(ZoneType.defaultComparator).mapNotNull { type ->
            when (type) {
                ZoneType.GREAT_PARKING_SPOT, ZoneType.PARKING_SPOT -> AreaOnboardingViewModel.AreaOnboardingItem(
                    R.drawable.ab_ic_areaonboarding_parking, R.string.areaOnboarding_parking_name, R.string.areaOnboarding_parking_description, false)
                ZoneType.NO_PARKING -> AreaOnboardingViewModel.AreaOnboardingItem(
                    R.drawable.ab_ic_areaonboarding_no_parking, R.string.areaOnboarding_no_parking_name, R.string.areaOnboarding_no_parking_description, false)
                ZoneType.SLOW -> AreaOnboardingViewModel.AreaOnboardingItem(
                    R.drawable.ab_ic_areaonboarding_slowdown, R.string.areaOnboarding_slow_zone_name, R.string.areaOnboarding_slow_zone_description, false)
                ZoneType.NO_RIDING -> AreaOnboardingViewModel.AreaOnboardingItem(
                    R.drawable.ab_ic_side_danger_alert_no_color, R.string.areaOnboarding_no_service_name, R.string.areaOnboarding_no_service_description, false)
                else -> null
            }
        }.distinct()
    )

    private val ridePages = listOf(OnboardingPage.RideRules, OnboardingPage.RideOther, OnboardingPage.RideSafety, OnboardingPage.RideParking, OnboardingPage.RideHelmet)

    /** A missing type, or one without pages, closes the screen. */
    fun setOnboardingType(type: OnboardingType?) {
        if (state.value != null) return
        val config = type?.let(::configFor)
        if (config == null || config.onboardingPages.isEmpty()) return dismiss(ExitReason.OTHER)
        state.value = PageContentState(type, config.onboardingPages, 0, config.vehicleType, type.name)
    }

    internal fun OnboardingNextClickAction(page: IndexedPage) {
        state.value = currentState().copy(index = page.index + 1)
    }

    internal fun skip() {
        val last = currentState().pages.lastIndex
        state.value = currentState().copy(index = last)
        pageEvents.value = Event.PageChanged(last)
    }

    fun goBack() {
        val back = currentState().index - 1
        state.value = currentState().copy(index = back)
        pageEvents.value = Event.PageChanged(back)
    }

    fun close() = dismiss(ExitReason.OTHER)

    internal fun handleButton(button: ButtonType) =
        dismiss(if (button == ButtonType.ACKNOWLEDGEMENT_BUTTON) ExitReason.ACKNOWLEDGED else ExitReason.OTHER)

    fun dismiss(reason: ExitReason) {
        if (state.value?.onboardingType in RideState.VoiOnboarding.onboardingTypes) {
            val rideState = rideController.state.value
            if (reason == ExitReason.ACKNOWLEDGED && rideState is RideState.VoiOnboarding) rideController.handleResult(rideState)
            else rideController.cancel()
        }
        pageEvents.value = Event.Close(reason == ExitReason.ACKNOWLEDGED)
    }

    internal fun createEvent(page: OnboardingPage, buttonClick: ButtonClick): AnalyticsEvent = PageButtonClicked(page, buttonClick)

    /** Saves an acknowledged guide: the scooter and e-bike guides mark their onboarding shown, the zone guide the zone's areas seen. */
    inner class FlowPreferences {
        fun save(flowKey: String) = when {
            flowKey.startsWith("SCOOTER") -> userSettings.markScooterOnboardingShown()
            flowKey.startsWith("EBIKE") -> userSettings.markEbikeOnboardingShown()
            flowKey.startsWith("AREAS") -> voiOnboardingHelper.updateWarnings(geoData.getAreasByType().value?.keys.orEmpty())
            else -> Unit
        }
    }

    data class IndexedPage(val index: Int, val page: OnboardingPage)
    data class PageButtonClicked(val page: OnboardingPage, val buttonClick: ButtonClick) : AnalyticsEvent
    enum class ButtonClick { NEXT_BUTTON_CLICKED, SKIP_BUTTON_CLICKED }
    enum class ButtonType { ACKNOWLEDGEMENT_BUTTON }
    enum class ExitReason { ACKNOWLEDGED, OTHER }

    sealed class Event {
        data class PageChanged(val page: Int) : Event()
        data class Close(val value: Boolean) : Event()
    }
}
