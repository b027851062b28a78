/*
 * Sets the visibility, marker filters, icon sizes and stacking order of the scooter, e-bike and
 * car marker layers from the overlay state. updateClusterVisibility gets the style and returns if
 * there is none. It decides which categories are visible and calls updateClusterLayer once for
 * scooters and once for e-bikes, passing the same set of excluded ids to both. It then sets the
 * car layer's visibility directly. Last, it moves one category's layer above the other's,
 * depending on which type is focused.
 */
package app.lambdas2

import app.map.vehicle.OverlayVehicleMarkers
import app.map.vehicle.VehicleType
import com.mapbox.maps.LayerPosition
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.getLayerAs
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

/**
 * Does nothing when either the marker layer or its cluster layer is missing. When enabled is
 * false, both layers are hidden and return early, so the filter and icon size keep their previous
 * values. Otherwise the marker filter combines a zoom threshold with one exclusion per id.
 * showScooter chooses between full-size icons with the cluster layer visible and zoom-scaled icons
 * with the cluster layer hidden.
 */
fun updateClusterLayer(
    style: Style,
    layerId: String,
    clusterLayerId: String,
    showScooter: Boolean,
    clusterIds: Set<String>,
    enabled: Boolean,
) {
    val markerStyleLayer = style.getLayerAs<SymbolLayer>(layerId)
    if (markerStyleLayer != null) {
        val clusterStyleLayer = style.getLayerAs<SymbolLayer>(clusterLayerId)
        if (clusterStyleLayer != null) {
            val hiddenLayerValue = Visibility.NONE
            if (!enabled) {
                markerStyleLayer.visibility(hiddenLayerValue)
                clusterStyleLayer.visibility(hiddenLayerValue)
                return
            }
            // With showScooter, markers appear only above zoom 10, with 10 itself excluded;
            // without it they appear from zoom 15, inclusive.
            val zoomCriteria =
                if (showScooter) {
                    ExpressionBuilder(">").apply {
                        zoom()
                        literal(10.0)
                    }.build()
                } else {
                    ExpressionBuilder(">=").apply {
                        zoom()
                        literal(15.0)
                    }.build()
                }
            // Each id becomes ["!=", ["id"], id], which drops the feature with that id; an empty
            // set adds no clause.
            val selectCriteria =
                clusterIds.map { id ->
                    ExpressionBuilder("!=").apply {
                        arguments.add(ExpressionBuilder("id").build())
                        literal(id)
                    }.build()
                }
            // For ids {"a", "b"} and showScooter true, the filter is all(zoom > 10, id != "a", id
            // != "b"); with no ids the bare zoom test is used on its own.
            val markerFilter =
                if (selectCriteria.isEmpty()) {
                    zoomCriteria
                } else {
                    val filter = ExpressionBuilder("all")
                    (listOf(zoomCriteria) + selectCriteria).forEach { filter.addArgument(it) }
                    filter.build()
                }
            markerStyleLayer.filter(markerFilter)
            if (showScooter) {
                markerStyleLayer.visibility(Visibility.VISIBLE)
                markerStyleLayer.iconSize(1.0)
                clusterStyleLayer.visibility(Visibility.VISIBLE)
            } else {
                markerStyleLayer.visibility(Visibility.VISIBLE)
                // Icons grow linearly from half size at zoom 15 to full size at zoom 17 and stay
                // clamped outside that range, so zoom 16 gives 0.75.
                markerStyleLayer.iconSize(
                    Expression.interpolate {
                        linear()
                        zoom()
                        literal(15.0)
                        literal(0.5)
                        literal(17.0)
                        literal(1.0)
                    },
                )
                clusterStyleLayer.visibility(hiddenLayerValue)
            }
        }
    }
}

fun MapboxMap.updateClusterVisibility(
    focusedVehicleType: VehicleType?,
    enabledVehicles: List<VehicleType>?,
    overlay: OverlayVehicleMarkers,
) {
    val style = getStyle() ?: return

    val vehicleMarkerCluster = overlay.markerCluster
    // Cars are shown only when other vehicles are not hidden and the marker id set is empty;
    // enabledVehicles has no effect on them.
    val isHyreVisible = !overlay.hideOtherVehicles && vehicleMarkerCluster.isEmpty()
    // The Elvis operator binds tighter than &&, so a null enabledVehicles counts as scooters
    // enabled unless hideOtherVehicles is set.
    val isScootersVisible = !(overlay.hideOtherVehicles) && enabledVehicles?.contains(VehicleType.SCOOTER) ?: true
    val isEbikesVisible = !(overlay.hideOtherVehicles) && enabledVehicles?.contains(VehicleType.BIKE) ?: true

    val scootersLayerId = LayerId.SCOOTERS.layerId
    // A category gets full-size icons and a visible cluster layer when nothing is focused or it is
    // the focused type; the other type gets the zoom-15 threshold and the scaling.
    updateClusterLayer(
        style,
        scootersLayerId,
        LayerId.SCOOTERS_CLUSTER.layerId,
        (focusedVehicleType == null || focusedVehicleType == VehicleType.SCOOTER),
        vehicleMarkerCluster,
        isScootersVisible,
    )
    val ebikesLayerId = LayerId.EBIKES.layerId
    updateClusterLayer(
        style,
        ebikesLayerId,
        LayerId.EBIKES_CLUSTER.layerId,
        (focusedVehicleType == null || focusedVehicleType == VehicleType.BIKE),
        vehicleMarkerCluster,
        isEbikesVisible,
    )

    val hyreLayerId = LayerId.HYRE_CARS.layerId
    val hyreStyleLayer = style.getLayerAs<SymbolLayer>(hyreLayerId)
    if (hyreStyleLayer != null) {
        hyreStyleLayer.visibility(if (isHyreVisible) Visibility.VISIBLE else Visibility.NONE)
    }
    // The first LayerPosition argument is the layer to sit above, so a focused SCOOTER goes over
    // e-bikes; for BIKE or null, e-bikes go over scooters.
    if (focusedVehicleType == VehicleType.SCOOTER) {
        style.moveStyleLayer(scootersLayerId, LayerPosition(ebikesLayerId, null, null))
    } else {
        style.moveStyleLayer(ebikesLayerId, LayerPosition(scootersLayerId, null, null))
    }
}
