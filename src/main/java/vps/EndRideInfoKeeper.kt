/*
 * Holds VPS end-ride details across calls: setters store each part separately, clear resets them
 * all, and fillEndRideData merges them into a RideDetailsAction.
 */
package vps

import io.bratavo.voi.ride.RideDetailsAction
import location.LocationSample
import parking.GameLifecycleObserver
import parking.ParkingPhotoState

interface EndRideInfoKeeper {
    fun setEndRideState(endRideState: ParkingPhotoState?)
    fun setLocation(location: LocationSample?)
    fun setRegion(region: GameLifecycleObserver?)
    fun getRegion(): GameLifecycleObserver?
    fun setSessionId(sessionId: String?)
    fun clear()
    fun fillEndRideData(endRideData: RideDetailsAction): RideDetailsAction?
}
