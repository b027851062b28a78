/*
 * Handles a map-layer tap by sending a marker precheck intent, but only when the primary feature
 * flag is on or ride prerequisites are not ready. The secondary flag chooses the route: either a
 * CodeState.Marker dispatched to rideManager, or updateBooking on rideFlow.
 */
package app.ride.map

import app.feature.config.providerAsBoolean
import app.helpers.AppUtils
import io.bratavo.voi.ride.RideController
import io.bratavo.voi.ride.RideState as RideFlowState
import io.bratavo.voi.ride.rides2.CodeState
import layers.MapLayer
import location.LocationSample
import ride.KartaMarkerPrecheckIntent

/** Handles a tap on a map layer at the given coordinates and zoom level. */
class LayerTapHandler(val owner: RideMapViewModel) : Function4<MapLayer, Double, Double, Double, Unit> {
    override fun invoke(layer: MapLayer, longitude: Double, latitude: Double, zoomLevel: Double) {
        val vm = owner
        if (providerAsBoolean(vm.featuresRegistry.getFeatureFlag()) || !AppUtils.orFalse(vm.ridePrerequisitesChecker.readyState.value)) {
            if (providerAsBoolean(vm.featuresRegistry.getSecondaryFeatureFlag())) {
                // The location sample has timestamp 0 and null extras, and the DalriTec flag is
                // always false on this route.
                vm.rideManager.dispatch(CodeState.Marker(KartaMarkerPrecheckIntent(layer, LocationSample(latitude, longitude, 0L, null, null, null), zoomLevel, false)))
            } else {
                val rc: RideController = vm.rideFlow
                val v = rc.getState().getValue()
                // The tap is skipped when a vehicle is bound and its ride already has a precheck;
                // any other state goes on to updateBooking.
                if (v !is RideFlowState.VehicleBound || v.getData().getRide().getPrecheck() == null) {
                    val rc1: RideController = rc
                    val p2 = LocationSample(latitude, longitude, 0L, null, null, null)
                    // True only in the DalriTec state with at least one ride.
                    val isDalriTec = if (rc.getState().getValue() is RideFlowState.DalriTec) {
                        (rc.getState().getValue() as RideFlowState.DalriTec).getRides().isNotEmpty()
                    } else {
                        false
                    }
                    rc1.updateBooking(KartaMarkerPrecheckIntent(layer, p2, zoomLevel, isDalriTec))
                }
            }
        }
    }
}
