/*
 * Keeps the onboarding screen's state in LiveData and sends view events such as dismissal or a
 * page change. On dismissal, onboarding types tied to starting a ride either continue the ride
 * flow or cancel it, depending on which control closed the screen. The Areas page is built from
 * the zone's area types, and an area is highlighted only when highlighting is requested and the
 * helper reports it as visited. Each page, paired with a next or skip action, maps to an analytics
 * event. Reading the current state throws until some state has been set, so state must be posted
 * before dismissal is handled.
 */
package io.bratavo.voi.onboarding

import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.bratavo.voi.ride.RideFlow
import io.bratavo.voi.ride.RideState
import jv.AnalyticsEvent
import jv.AreasPageNextClicked
import jv.AreasPageSkipClicked
import analytics.EventTracker
import jv.FinalPageNextClicked
import jv.FinalPageSkipClicked
import jv.ManualPageNextClicked
import jv.ManualPageSkipClicked
import jv.ParkingPageNextClicked
import jv.RulesPageNextClicked
import jv.RulesPageSkipClicked
import jv.SafetyPageNextClicked
import jv.SafetyPageSkipClicked
import jv.ScooterInstructionsPageNextClicked
import jv.ScooterInstructionsPageSkipClicked
import jv.WelcomePageNextClicked
import jv.WelcomePageSkipClicked
import kotlinx.parcelize.Parcelize
import lw.AreaType
import lw.GeoData
import lx.OnboardingManager
import nz.VehicleType
import app.feature.config.FeaturesRegistry
import sd.Selectors
import app.ui.text.SingleEventLiveData as SingleLiveEvent

class VoiOnboardingViewModel(
	private val onboardingManager: OnboardingManager,
	private val eventTracker: EventTracker,
	private val geoData: GeoData,
	private val voiOnboardingHelper: VoiOnboardingHelper,
	private val rideFlow: RideFlow,
	private val featuresRegistry: FeaturesRegistry
) : ViewModel() {

	private val stateLiveData = MutableLiveData<State>()
	val state: MutableLiveData<State> = stateLiveData

	private val eventLiveData = SingleLiveEvent<ViewEvent>(null)
	val events: SingleLiveEvent<ViewEvent> = eventLiveData

	// Maps each page to its number
	private val pageNumberSelector = Selectors.of(PageIndexMapper)

	/**
	 * Throws IllegalStateException while stateLiveData holds no value, so callers such as
	 * onDismiss must run after a State has been posted.
	 */
	private val currentState: State
		get() = stateLiveData.value ?: error("State is not initialized")

	fun onDismiss(clickSource: ClickSource) {
		// Continue the ride flow when dismissed with the acknowledgement button, otherwise cancel it
		if(currentState.voiOnboardingType in RideState.ShowingVoiOnboarding.whenStartRideVoiOnboardings) {
			val rideState = rideFlow.state.value
			// The `is` check smart-casts the ride state for onOnboardingAcknowledged; any other
			// ride state or click source falls through to cancel.
			if (clickSource == ClickSource.ACKNOWLEDGEMENT_BUTTON && rideState is RideState.ShowingVoiOnboarding)
				rideFlow.onOnboardingAcknowledged(rideState)
			else
				rideFlow.cancel()
		}
		// Posted in every case, after any ride-flow call has run.
		eventLiveData.value = ViewEvent.Dismissed
	}

	private fun createAreasPage(
		shouldHighlightAreas: Boolean,
		allAreasWithinGeoZone: Set<AreaType>
	): Page.Areas {
		val visitedAreas = voiOnboardingHelper.getVisitedAreas(allAreasWithinGeoZone)

		// Worked example: areas {A, B} with B visited gives [A false, B true] when highlighting is
		// on, and both false when it is off; the order follows the set's iteration.
		return Page.Areas(
			allAreasWithinGeoZone.map { onboardingArea ->
				OnboardingArea(
					onboardingArea,
					shouldHighlightAreas && visitedAreas.contains(onboardingArea)
				)
			}
		)
	}

	enum class ClickSource {
		ACKNOWLEDGEMENT_BUTTON, OTHER
	}

	sealed class ViewEvent {
		object Dismissed : ViewEvent()
		/**
		 * nextPosition is a position in State.onboardingPages, like selectedPagePosition.
		 */
		data class GoToPage(val nextPosition: Int) : ViewEvent()
	}

	sealed class Page : Parcelable {
		@Parcelize
		object WelcomePage : Page()

		@Parcelize
		object SafetyPage : Page()

		@Parcelize
		object ScooterInstructionsPage : Page()

		@Parcelize
		object ManualPage : Page()

		@Parcelize
		object ParkingPage : Page()

		@Parcelize
		object RulesPage : Page()

		@Parcelize
		data class Areas(val onboardingAreas: List<OnboardingArea>) : Page()

		@Parcelize
		object FinalPage : Page()
	}

	@Parcelize
	data class OnboardingArea(val areaType: AreaType, val shouldHighlight: Boolean) :
		Parcelable

	/**
	 * selectedPagePosition indexes onboardingPages, and shouldPreventBackPress is carried for the
	 * view to read.
	 */
	data class State(
		val selectedPagePosition: Int,
		val shouldPreventBackPress: Boolean,
		val onboardingPages: List<Page>,
		val voiOnboardingType: OnboardingType,
		val onboardingAreasForMarking: Set<AreaType>,
		val vehicleType: VehicleType?
	)

	private data class SelectedPage(val position: Int, val page: Page)

	/**
	 * Both nested `when` blocks are exhaustive over the sealed Page class, so adding a page fails
	 * to compile until it gets a branch here and in PageIndexMapper.
	 */
	private fun createEventFor(page: Page, action: NavigationAction): AnalyticsEvent {
		return when (action) {
			NavigationAction.NEXT_BUTTON_CLICKED -> when (page) {
				Page.WelcomePage -> WelcomePageNextClicked()
				Page.SafetyPage -> SafetyPageNextClicked()
				Page.ScooterInstructionsPage -> ScooterInstructionsPageNextClicked()
				Page.ManualPage -> ManualPageNextClicked()
				is Page.Areas ->  AreasPageNextClicked()
				Page.RulesPage -> RulesPageNextClicked()
				Page.FinalPage -> FinalPageNextClicked()
				Page.ParkingPage -> ParkingPageNextClicked()
			}
			NavigationAction.SKIP_BUTTON_CLICKED -> when (page) {
				Page.WelcomePage -> WelcomePageSkipClicked()
				Page.SafetyPage -> SafetyPageSkipClicked()
				Page.ScooterInstructionsPage -> ScooterInstructionsPageSkipClicked()
				Page.ManualPage -> ManualPageSkipClicked()
				is Page.Areas ->  AreasPageSkipClicked()
				Page.RulesPage -> RulesPageSkipClicked()
				Page.FinalPage -> FinalPageSkipClicked()
				Page.ParkingPage -> ParkingPageNextClicked()
			}
		}
	}

	enum class NavigationAction {
		NEXT_BUTTON_CLICKED,
		SKIP_BUTTON_CLICKED
	}

	// True when the last page is the selected one
	private fun isPageSelected(state: State): Boolean = state.onboardingPages.lastIndex == state.selectedPagePosition
}
