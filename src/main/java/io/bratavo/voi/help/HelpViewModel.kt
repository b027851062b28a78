/*
 * HelpViewModel gathers feature switches, the current zone and the user profile into one State for
 * the help screen, and turns menu clicks into navigation events. The init block seeds
 * stateLiveData with a default State and then registers one source for each input. Each source's
 * callback copies only its own fields, so the sources can arrive in any order. Clicks are first
 * reported to analytics and then mapped to a NavigationEvent that is written into state.
 * HelpMenuType ties each screen entry to either a menu item or a safety center dialog.
 */
package io.bratavo.voi.help

import androidx.lifecycle.MediatorLiveData
import io.bratavo.voi.R
import io.bratavo.voi.onboarding.OnboardingType
import livedata.update
import app.feature.config.FeaturesRegistry
import coroutines.UiCoroutineContext
import analytics.EventTracker
import analytics.HelpMenuSelectedEvent
import analytics.SafetyContentsOpenedEvent
import analytics.TrafficSchoolEvent
import app.geo.AreaStatusProvider
import vehicles.VehicleType
import app.user.UserInfoRepository
import app.scope.ScopedViewModel as BaseViewModel
import app.resources.ResourceProvider
import app.ui.text.SingleEventLiveData as SingleLiveEvent

class HelpViewModel(
    private val featuresRegistry: FeaturesRegistry,
    private val analyticsEventDispatcher: EventTracker,
    private val geoData: AreaStatusProvider,
    private val resourceProvider: ResourceProvider,
    private val userInfoRepository: UserInfoRepository,
    private val uiCoroutineContext: UiCoroutineContext
) : BaseViewModel(uiCoroutineContext) {

    /**
     * Holds the latest navigation request and starts at null; it is separate from the screen State
     * kept in stateLiveData.
     */
    val state: SingleLiveEvent<NavigationEvent?> = SingleLiveEvent(null)
    /**
     * This is the same instance as state, so a write through either name reaches observers of
     * both.
     */
    val navigationEvent: SingleLiveEvent<NavigationEvent?> = state
    val stateLiveData: MediatorLiveData<State> = MediatorLiveData<State>()

    init {
        // The State is seeded before any source is added, so the first callback already has
        // defaults to copy from.
        stateLiveData.value = State()
        stateLiveData.apply {
            // Because the check is isEnabled == true, a null value counts as disabled and the
            // entry stays hidden until the switch reports true.
            addSource(featuresRegistry.scooterFaqFeature().valueLive) { isEnabled ->
                stateLiveData.update(null) { it.copy(shouldIncludeScooterFAQ = isEnabled == true) }
            }
            addSource(featuresRegistry.accidentReportingFeature().valueLive) { isEnabled ->
                stateLiveData.update(null) { it.copy(shouldIncludeAccidentReporting = isEnabled == true) }
            }
            addSource(featuresRegistry.parkingGuideFeature().valueLive) { isEnabled ->
                stateLiveData.update(null) { it.copy(shouldShowParkingGuide = isEnabled == true) }
            }
            // Vehicle types offered in the current zone decide which guides are shown
            addSource(geoData.getState()) { zone ->
                stateLiveData.update(null) {
                    // With no known zone both flags become false, hiding the vehicle guides; the
                    // true defaults in State apply only until the first zone arrives.
                    it.copy(
                        zoneSupportsScooters = zone?.supportedVehicleTypes?.contains(VehicleType.SCOOTER) == true,
                        zoneSupportsEbikes = zone?.supportedVehicleTypes?.contains(VehicleType.EBIKE) == true,
                        // The zone's switches for the safety center and its emergency parking.
                        safetyCentre = zone?.enabledFeatureFlags?.contains("safety_centre") == true,
                        emergencyParking = zone?.enabledFeatureFlags?.contains("emergency_parking") == true,
                    )
                }
            }
            // A null profile sets userId back to null.
            addSource(userInfoRepository.getProfile()) { profile ->
                stateLiveData.update(null) { it.copy(userId = profile?.userId) }
            }
        }
    }

    /**
     * Every click is tracked with the selected item before it is mapped; the traffic school and
     * safety contents branches each send one more event.
     */
    fun onSubmenuItemClick(submenuItemHelp: HelpMenuItem) {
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
                analyticsEventDispatcher.track(TrafficSchoolEvent())
                // No url is passed here, so the event carries the default url declared on
                // NavigateToTrafficSchool.
                state.value =
                    NavigationEvent.NavigateToTrafficSchool()
            }
            HelpMenuItem.SAFETY_CONTENTS -> {
                analyticsEventDispatcher.track(SafetyContentsOpenedEvent())

                // The url is read from string resources at click time rather than being stored in
                // State.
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

    /**
     * Destinations that need no data are objects, while those that carry a url, an onboarding type
     * or a dialog type are data classes.
     */
    sealed class NavigationEvent {

        object ReportAccident : NavigationEvent()

        object ScooterFaq : NavigationEvent()

        object ParkingGuide : NavigationEvent()

        object ContactSupport : NavigationEvent()

        data class NavigateToSafetyContents(val url: String) : NavigationEvent()

        /**
         * This default is what the TRAFFIC_SCHOOL branch sends, because that branch builds the
         * event without arguments.
         */
        data class NavigateToTrafficSchool(val url: String = "https://ridesafe.example") : NavigationEvent()

        data class NavigateToVoiOnboarding(val type: OnboardingType) : NavigationEvent()

        /** The safety center, opened on one of its dialogs. */
        data class OpenTalviViaDialog(val dialogType: HelpDialog.DialogType) : NavigationEvent()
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

    /** The help screen's entries (HelpContent), each with the menu item it opens, or the safety center's dialog. */
    enum class HelpMenuType(val item: HelpMenuItem?, val dialog: HelpDialog.DialogType? = null) {
        /**
         * These entries give only an item, so their dialog stays null and a click on them goes
         * through onSubmenuItemClick.
         */
        HowToRideScooters(HelpMenuItem.HOW_TO_RIDE_SCOOTERS), HowToRideEbikes(HelpMenuItem.HOW_TO_RIDE_EBIKES),
        ZoneGuide(HelpMenuItem.ZONE_GUIDE), ParkingGuide(HelpMenuItem.PARKING_GUIDE), ScooterFAQ(HelpMenuItem.SCOOTER_FAQ),
        RideSafeAcademy(HelpMenuItem.TRAFFIC_SCHOOL), SafetyGuide(HelpMenuItem.SAFETY_CONTENTS),
        ReportAnAccident(HelpMenuItem.REPORT_ACCIDENT), SupportMenu(HelpMenuItem.CONTACT_SUPPORT),
        /**
         * These entries have a null item and open a dialog instead; for example, EmergencyParking
         * carries EMERGENCY_PARK.
         */
        EmergencyContacts(null, HelpDialog.DialogType.EMERGENCY_SETTINGS), ShareTrip(null, HelpDialog.DialogType.SHARE_TRIP_STATUS),
        EmergencyParking(null, HelpDialog.DialogType.EMERGENCY_PARK),
    }

    /**
     * The feature-gated flags default to false, so their entries stay hidden until a switch
     * reports true. The zone flags default to true, so vehicle guides show until the first zone
     * arrives and sets them.
     */
    data class State(
        val shouldIncludeScooterFAQ: Boolean = false,
        val shouldIncludeAccidentReporting: Boolean = false,
        val shouldShowParkingGuide: Boolean = false,
        val zoneSupportsScooters: Boolean = true,
        val zoneSupportsEbikes: Boolean = true,
        val isLoading: Boolean = false,
        val userId: String? = null,
        val safetyCentre: Boolean = false,
        val emergencyParking: Boolean = false,
    )
}
