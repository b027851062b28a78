package io.bratavo.voi.onboarding

import vehicles.VehicleType

/**
 * The onboarding pager's pages and the state they are drawn from, written from their callers (PagerPageContent,
 * VoiOnboardingScreen and the OnboardingTypes handlers): the pages of one onboarding type, the shown page's index,
 * the vehicle type the ride pages are worded for (rideState), the type and the key its acknowledgement saves.
 */
object EmbedView {
    sealed class OnboardingPage {
        object RideIntro : OnboardingPage()
        object RideSafety : OnboardingPage()
        object RideParking : OnboardingPage()
        object RideHelmet : OnboardingPage()
        object RideRules : OnboardingPage()
        object RideOther : OnboardingPage()
        data class AreasPage(val areas: ArrayList<AreaOnboardingViewModel.AreaOnboardingItem>) : OnboardingPage()
        object ParkingGuidePage : OnboardingPage()
        object RulesPage : OnboardingPage()
    }

    data class PageContentState(
        val onboardingType: OnboardingType,
        val pages: List<OnboardingPage>,
        val index: Int,
        val rideState: VehicleType?,
        val flowKey: String,
    ) {
        val canGoBack: Boolean get() = index > 0
    }
}
