/*
 * Forwards LiveData changes to a target chosen by kind. Kind 0 hands a Long to a dispatcher, and
 * kind 1 hands the raw value to LivenessCaptureFragment.p. Any other kind turns a nullable vehicle
 * marker into a GeoJSON feature on the map view model.
 */
package app.flow3

import androidx.lifecycle.Observer
import androidx.lifecycle.Z_2
import ui.callbacks.LambdaDispatcher
import app.helpers.AppUtils
import app.lambdas2.VehicleMapViewModel
import app.lambdas2.VehicleMarkers
import app.map.vehicle.VehicleMarker
import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.ixsafen.android.sdk.capture.ui.camera.liveness.capture.LivenessCaptureFragment
import kotlin.jvm.functions.Function1

class ChangeObserver(val target: Any, val kind: Int) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> (target as LambdaDispatcher).invoke(value as Long)
            1 -> LivenessCaptureFragment.p(value, target as Function1<Any?, Any?>)
            else -> {
                val marker = value as VehicleMarker?
                val viewModel = (target as Z_2<*>).value as VehicleMapViewModel
                val useAlternateIcons = viewModel.useAlternateIcons
                val feature: Feature? = if (marker != null) {
                    val properties = JsonObject()
                    properties.addProperty("selected", marker.isSelected)
                    properties.addProperty("vehicle_icon", VehicleMarkers.iconName(marker, false, useAlternateIcons, 6))
                    // is_suggested is set to true for every marker that reaches this branch.
                    properties.addProperty("is_suggested", true)
                    properties.addProperty("walking_distance", marker.walkingDistance)
                    // The vehicle id becomes the feature id, and the marker location is converted
                    // to the feature geometry.
                    Feature.fromGeometry(AppUtils.toGeometry(marker.location), properties, marker.vehicleId)
                } else {
                    // A null marker clears both the suggested and the highlighted feature.
                    null
                }
                // Both fields receive the same Feature instance, so suggestion and highlight
                // always change together.
                viewModel.suggestedFeature.value = feature
                viewModel.highlightedFeature.value = feature
            }
        }
    }
}
