package io.bratavo.voi.help

import androidx.lifecycle.MediatorLiveData
import io.bratavo.voi.R
import io.bratavo.voi.onboarding.OnboardingType
import a4.update
import app.feature.config.FeaturesRegistry
import j00.UiCoroutineContext
import analytics.EventTracker
import jv.HelpMenuSelectedEvent
import jv.SafetyContentsOpenedEvent
import jv.TrafficSchoolOpenedEvent
import lw.GeoData
import app.user.UserInfoRepository
import app.scope.ScopedViewModel as BaseViewModel
import app.resources.ResourceProvider
import app.ui.text.SingleEventLiveData as SingleLiveEvent

class HelpViewModel(
    private val featuresRegistry: FeaturesRegistry,
    private val analyticsEventDispatcher: EventTracker,
    private val geoData: GeoData,
    private val resourceProvider: ResourceProvider,
    private val userInfoRepository: UserInfoRepository,
    private val uiCoroutineContext: UiCoroutineContext
) : BaseViewModel(uiCoroutineContext) {

    /**
     * Starts as null, meaning no navigation is pending.
     */
    val state: SingleLiveEvent<NavigationEvent?> = SingleLiveEvent(null)
    /**
     * Both names refer to this same object, so a value set on state is what observers of
     * navigationEvent receive.
     */
    val navigationEvent: SingleLiveEvent<NavigationEvent?> = state
    val stateLiveData: MediatorLiveData<State> = MediatorLiveData<State>()

    init {
        // Seeded before any source is attached; each callback copies a single field, so the fields
        // not yet reported keep their State() defaults.
        stateLiveData.value = State()
        stateLiveData.apply {
            addSource(featuresRegistry.scooterFaqFeature().liveData) { isEnabled ->
                stateLiveData.update(null) { it.copy(shouldIncludeScooterFAQ = isEnabled) }
            }
            addSource(featuresRegistry.accidentReportingFeature().liveData) { isEnabled ->
                stateLiveData.update(null) { it.copy(shouldIncludeAccidentReporting = isEnabled) }
            }
            addSource(featuresRegistry.parkingGuideFeature().liveData) { isEnabled ->
                stateLiveData.update(null) { it.copy(shouldShowParkingGuide = isEnabled) }
            }
            // Vehicle types offered in the current zone decide which guides are shown
            addSource(geoData.snapshot()) { snapshot ->
                stateLiveData.update(null) {
                    // With no known zone both flags become false, hiding the vehicle guides; the
                    // true defaults in State apply only until the first snapshot arrives.
                    it.copy(
                        zoneSupportsScooters = snapshot.lastKnownZone?.supportsLightVMicromobility() == true,
                        zoneSupportsEbikes = snapshot.lastKnownZone?.supportsEbikes() == true,
                    )
                }
            }
            addSource(userInfoRepository.userInfo()) { userInfo ->
                stateLiveData.update(null) { it.copy(userId = userInfo?.id) }
            }
        }
    }

    fun onSubmenuItemClick(submenuItemHelp: HelpMenuItem) {
        // Every item is tracked here; TRAFFIC_SCHOOL and SAFETY_CONTENTS also send a second,
        // item-specific event below.
        analyticsEventDispatcher.track(HelpMenuSelectedEvent(submenuItemHelp))

        when (submenuItemHelp) {
            HelpMenuItem.HOW_TO_RIDE_SCOOTERS ->
                state.value =
                    NavigationEvent.NavigateToVoiOnboarding(OnboardingType.SCOOTER_ONBOARDING_MANUAL)
            HelpMenuItem.SCOOTER_FAQ ->
                state.value = NavigationEvent.ScooterFaq
            HelpMenuItem.REPORT_ACCIDENT ->
                state.value = NavigationEvent.ReportAccident
            HelpMenuItem.CONTACT_SUPPORT ->
                state.value = NavigationEvent.ContactSupport
            HelpMenuItem.ZONE_GUIDE ->
                state.value =
                    NavigationEvent.NavigateToVoiOnboarding(OnboardingType.AREAS_MANUAL)
            HelpMenuItem.HOW_TO_RIDE_EBIKES ->
                state.value =
                    NavigationEvent.NavigateToVoiOnboarding(OnboardingType.EBIKE_ONBOARDING_MANUAL)
            HelpMenuItem.TRAFFIC_SCHOOL -> {
                analyticsEventDispatcher.track(TrafficSchoolOpenedEvent())
                state.value =
                    NavigationEvent.NavigateToTrafficSchool()
            }
            HelpMenuItem.SAFETY_CONTENTS -> {
                analyticsEventDispatcher.track(SafetyContentsOpenedEvent())

                val safetyContentsUrl = resourceProvider.getString(R.string.url_safety_contents)
                state.value =
                    NavigationEvent.NavigateToSafetyContents(
                        safetyContentsUrl
                            )
            }
            HelpMenuItem.PARKING_GUIDE -> {
                state.value = NavigationEvent.ParkingGuide
            }
        }
    }

    sealed class NavigationEvent {

        object ReportAccident : NavigationEvent()

        object ScooterFaq : NavigationEvent()

        object ParkingGuide : NavigationEvent()

        object ContactSupport : NavigationEvent()

        data class NavigateToSafetyContents(val url: String) : NavigationEvent()

        /**
         * onSubmenuItemClick passes no url, so this default is the only one used.
         */
        data class NavigateToTrafficSchool(val url: String = "https://ridesafe.example") : NavigationEvent()

        data class NavigateToVoiOnboarding(val type: OnboardingType) : NavigationEvent()
    }

    enum class HelpMenuItem {
        HOW_TO_RIDE_SCOOTERS,
        HOW_TO_RIDE_EBIKES,
        ZONE_GUIDE,
        SCOOTER_FAQ,
        REPORT_ACCIDENT,
        CONTACT_SUPPORT,
        TRAFFIC_SCHOOL,
        SAFETY_CONTENTS,
        PARKING_GUIDE,
    }

    /**
     * Feature-backed entries start hidden until their flag reports enabled, while the zone flags
     * start true so the vehicle guides are shown until a snapshot says otherwise.
     */
    data class State(
        val shouldIncludeScooterFAQ: Boolean = false,
        val shouldIncludeAccidentReporting: Boolean = false,
        val shouldShowParkingGuide: Boolean = false,
        val zoneSupportsScooters: Boolean = true,
        val zoneSupportsEbikes: Boolean = true,
        val isLoading: Boolean = false,
        val userId: String? = null
    )
}
