/*
 * Applies vehicle-marker updates to VehicleMapViewModel's LiveData: the raw markers, the selected
 * vehicle id, and map features for the pending, suggested, listed and DalriTec vehicles. onChanged
 * casts each value to OverlayVehicleMarkers and resolves the lazily created view model, and
 * onMarkersChanged then does the writes in a fixed order. Every feature is built with the
 * empty-style and label settings.
 */
package app.ride.map

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import app.helpers.AppUtils
import app.map.vehicle.MapStyle
import app.map.vehicle.OverlayVehicleMarkers
import app.lambdas2.VehicleMapViewModel
import app.lambdas2.VehicleMarkers

/** Pushes updated map markers into the vehicle map view model as selection state and map features. */
class RideStateObserver(private val source: ViewModelLazy<*>) : Observer<Any?> {
    override fun onChanged(obj: Any?) {
        // A value of any other type throws ClassCastException.
        obj as OverlayVehicleMarkers
        val vm = source.value as VehicleMapViewModel
        onMarkersChanged(vm, obj)
    }

    internal fun onMarkersChanged(vm: VehicleMapViewModel, vehicles: OverlayVehicleMarkers) {
        vm.getMapState().value = vehicles
        val filterMode = vm.filterModeLive
        val isEmpty = filterMode.value is MapStyle.EmptyMapStyle
        val showLabels = vm.showLabels
        val freeVehicles = vehicles.reservedVehicles
        val candidate = vehicles.selectedVehicle
        // With no selected vehicle, the first reserved vehicle is used; if both are absent, the
        // selected id becomes null.
        val selected = candidate ?: freeVehicles.firstOrNull()
        val selectedIdData = vm.selectedId
        val focusedFeatureData = vm.focusedFeature
        // An earlier selection clears the focused feature before the id is replaced.
        if (selectedIdData.value != null) {
            focusedFeatureData.value = null
        }
        selectedIdData.value = selected?.vehicleId
        val isEmpty2 = filterMode.value is MapStyle.EmptyMapStyle
        val showLabels2 = vm.showLabels
        // Only an explicitly selected vehicle gets a pending feature, not the reserved fallback;
        // it uses the style and label settings reread after the writes above.
        vm.pendingFeature.value = candidate?.let { applicableFreeVehicle ->
            VehicleMapViewModel.toVehicleFeature(applicableFreeVehicle, isEmpty2, showLabels2)
        }
        // The feature list holds reserved markers, then paused ones, then in-ride ones.
        val markers = freeVehicles + vehicles.pausedVehicles + vehicles.inRideMarkers
        vm.featureList.value = markers.map { next -> VehicleMapViewModel.toVehicleFeature(next, isEmpty, showLabels) }
        val suggested = vehicles.suggestedVehicle
        // The suggested vehicle gets its own feature, keyed by its vehicle id and carrying its
        // selection, icon, walking distance and is_suggested.
        val newFeature = suggested?.let { nonNullSv ->
            val properties = JsonObject()
            properties.addProperty("selected", nonNullSv.isSelected)
            properties.addProperty("vehicle_icon", VehicleMarkers.vehicleIconNameWithDefaults(nonNullSv, isEmpty, showLabels, 2))
            properties.addProperty("is_suggested", true)
            properties.addProperty("walking_distance", nonNullSv.walkingDistance)
            val feature = Feature.fromGeometry(AppUtils.toPoint(nonNullSv.location), properties, nonNullSv.vehicleId)
            feature
        }
        vm.selectedFeature.value = newFeature
        // Without a suggestion, the focused feature keeps whatever the earlier step left.
        if (suggested != null) {
            focusedFeatureData.value = newFeature
        }
        val dalriTecVehicles = vehicles.dalriTecVehicles
        // With no DalriTec vehicles the value is null rather than an empty collection.
        vm.featureCollection.value = if (dalriTecVehicles.isNotEmpty()) {
            FeatureCollection.fromFeatures(dalriTecVehicles.map { vehicle ->
                val properties2 = JsonObject()
                properties2.addProperty("vehicle_icon", VehicleMarkers.vehicleIconNameWithDefaults(vehicle, isEmpty, showLabels, 2))
                val feature2 = Feature.fromGeometry(AppUtils.toPoint(vehicle.location), properties2, vehicle.vehicleId)
                feature2
            })
        } else {
            null
        }
    }
}
