package io.bratavo.voi.onboarding

import androidx.lifecycle.J_2
import app.geo.ZoneType
import vehicles.VehicleType

/**
 * Warnings are sets of zone types, so each type appears at most once.
 */
interface RideOnboardingNavigator {
    fun getWarningsLiveData(): J_2<Set<ZoneType>>
    fun updateWarnings(warnings: Set<ZoneType>)
    fun isSubscribed(): Boolean
    fun getPageFor(vehicleType: VehicleType): Onboarding.Flow
    fun setPage(page: Onboarding.Flow?)
    fun filterWarnings(warnings: Set<ZoneType>): Set<ZoneType>
}
