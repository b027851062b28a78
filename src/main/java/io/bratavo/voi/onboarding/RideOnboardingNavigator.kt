/*
 * Declares how onboarding exposes, updates and filters zone warnings, reports subscription, and
 * gets or sets the onboarding page for a vehicle type.
 */
package io.bratavo.voi.onboarding

import androidx.lifecycle.LiveData
import app.geo.ZoneType
import vehicles.VehicleType

interface RideOnboardingNavigator {
    fun getWarningsLiveData(): LiveData<Set<ZoneType>>
    fun updateWarnings(warnings: Set<ZoneType>)
    fun isSubscribed(): Boolean
    fun getPageFor(vehicleType: VehicleType): OnboardingType?
    fun setPage(page: OnboardingType)
    fun filterWarnings(warnings: Set<ZoneType>): Set<ZoneType>
}
