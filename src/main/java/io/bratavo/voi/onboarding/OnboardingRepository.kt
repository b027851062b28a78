/*
 * Supports the ride-flow onboarding. It filters zone types for warnings and records which vehicle
 * onboarding has been shown. It also decides which page, if any, a vehicle type gets. setPage
 * writes the shown-flags in UserSettings, and getPageFor and isSubscribed read them, so a page is
 * offered until setPage marks it.
 */
package io.bratavo.voi.onboarding

import analytics.EventTracker
import analytics.VehicleTypeEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.feature.config.FeatureRegistry
import app.feature.config.providerAsBoolean
import app.geo.AreaStatusProvider
import app.geo.ZoneType
import io.bratavo.voi.onboarding.OnboardingType
import io.bratavo.voi.ride.RideState
import app.user.UserSettings
import vehicles.VehicleType

class OnboardingRepository(
    geoData: AreaStatusProvider,
    private val userSettings: UserSettings,
    private val eventDispatcher: EventTracker,
    private val featuresRegistry: FeatureRegistry,
) : RideOnboardingNavigator {

    // Zone types that are never stored or reported as warnings.
    private val excludedAreas = listOf(
        ZoneType.UNKNOWN,
        ZoneType.GREAT_PARKING_SPOT_OVERCROWDED,
        ZoneType.PARKING_SPOT_OVERCROWDED
    )

    /**
     * Derived LiveData: each map the provider emits becomes its key set with excluded types
     * removed. For example, keys {UNKNOWN, PARKING_SPOT_OVERCROWDED} yield an empty set.
     */
    private val areaFlow = geoData.getAreasByType().map { it.keys }.map { set: Set<ZoneType> ->
        set.filterNot { excludedAreas.contains(it) }.toSet()
    }

    /**
     * Excluded types are stripped before saving, and the saved set is what filterWarnings later
     * hides.
     */
    override fun updateWarnings(areas: Set<ZoneType>) =
        userSettings.setSavedZones(
            areas.filterNot { excludedAreas.contains(it) }.toSet()
        )

    /**
     * Returns the same derived instance on every call.
     */
    override fun getWarningsLiveData(): LiveData<Set<ZoneType>> {
        return areaFlow
    }

    override fun setPage(onboardingType: OnboardingType) {
        // Only the two ride-flow types, and only while RideState.VoiOnboarding.onboardingTypes
        // lists them, are accepted. Anything else throws before any event is tracked.
        val vehicleType = when {
            onboardingType == OnboardingType.SCOOTER_ONBOARDING_RIDE_FLOW
                    && RideState.VoiOnboarding.onboardingTypes.contains(OnboardingType.SCOOTER_ONBOARDING_RIDE_FLOW) -> {
                userSettings.markScooterOnboardingShown()
                VehicleType.SCOOTER
            }
            onboardingType == OnboardingType.EBIKE_ONBOARDING_RIDE_FLOW
                    && RideState.VoiOnboarding.onboardingTypes.contains(OnboardingType.EBIKE_ONBOARDING_RIDE_FLOW) -> {
                userSettings.markEbikeOnboardingShown()
                VehicleType.EBIKE
            }
            else -> throw IllegalStateException("Invalid onboarding type in ride flow")
        }
        // Reached only after one branch has marked its shown-flag, so a tracked event always
        // follows that write.
        eventDispatcher.track(VehicleTypeEvent(vehicleType))
    }

    override fun filterWarnings(zoneAreas: Set<ZoneType>): Set<ZoneType> {
        val savedZones = userSettings.getSavedZones()
        // Drops both saved and excluded zones. For example, input {A, B} with saved {A} yields
        // {B}.
        return zoneAreas.filterNot {
            savedZones.contains(it) || excludedAreas.contains(it)
        }.toSet()
    }

    /**
     * Null whenever the rideFlowOnboarding feature is off. Otherwise each vehicle type gets its page
     * until its onboarding has been shown once.
     */
    override fun getPageFor(vehicleType: VehicleType): OnboardingType? =
        if (featuresRegistry.rideFlowOnboarding().providerAsBoolean()) {
            // Only scooter and e-bike are checked, so any other vehicle type, or either one after
            // its onboarding was shown, gets null.
            when {
                vehicleType == VehicleType.SCOOTER && !userSettings.isScooterOnboardingShown() -> {
                    OnboardingType.SCOOTER_ONBOARDING_RIDE_FLOW
                }
                vehicleType == VehicleType.EBIKE && !userSettings.isEbikeOnboardingShown() -> {
                    OnboardingType.EBIKE_ONBOARDING_RIDE_FLOW
                }
                else -> null
            }
        } else {
            null
        }

    /**
     * True once either vehicle onboarding has been shown, whichever it was.
     */
    override fun isSubscribed() = userSettings.isScooterOnboardingShown() || userSettings.isEbikeOnboardingShown()
}
