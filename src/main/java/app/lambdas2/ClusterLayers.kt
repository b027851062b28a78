package app.lambdas2

import app.map.vehicle.OverlayVehicleMarkers
import app.map.vehicle.VehicleType
import com.mapbox.maps.LayerPosition
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style

fun updateClusterLayer(
    style: Style,
    layerId: String,
    clusterLayerId: String,
    showScooter: Boolean,
    clusterIds: Cw.j_2<String>,
    enabled: Boolean,
) {
    val markerStyleLayer = Fe.q_2.v(style, layerId) as? qg.q_2
    if (markerStyleLayer == null) {
        J.k.k("Given layerId = ", layerId, " is not requested type in Layer", "Mbgl-LayerUtils")
    }
    if (markerStyleLayer != null) {
        val clusterStyleLayer = Fe.q_2.v(style, clusterLayerId) as? qg.q_2
        if (clusterStyleLayer == null) {
            J.k.k("Given layerId = ", clusterLayerId, " is not requested type in Layer", "Mbgl-LayerUtils")
        }
        if (clusterStyleLayer != null) {
            val hiddenLayerValue = sg.e_2.c
            // When disabled, both layers are hidden and the earlier filter stays in place.
            if (!enabled) {
                markerStyleLayer.x(hiddenLayerValue)
                clusterStyleLayer.x(hiddenLayerValue)
                return
            }
            // The showing type is filtered with a strict > 10. Any other type is filtered with >=
            // 15.
            val zoomCriteria =
                if (showScooter) {
                    ng.a_2.c_2(">").apply {
                        n()
                        h(10.0)
                    }.a()
                } else {
                    ng.a_2.c_2(">=").apply {
                        n()
                        h(15.0)
                    }.a()
                }
            // Adds one "!=" test on the feature id for each entry in clusterIds. An empty list
            // leaves only the zoom test, with no "all" wrapper.
            val selectCriteria =
                clusterIds.map { id ->
                    ng.a_2.c_2("!=").apply {
                        b.add(ng.a_2.c_2("id").a())
                        j(id)
                    }.a()
                }
            val markerFilter =
                if (selectCriteria.isEmpty()) {
                    zoomCriteria
                } else {
                    val filter = ng.a_2.c_2("all")
                    (listOf(zoomCriteria) + selectCriteria).forEach { filter.b(it) }
                    filter.a()
                }
            markerStyleLayer.a(markerFilter)
            if (showScooter) {
                markerStyleLayer.x(sg.e_2.b)
                markerStyleLayer.n(1.0)
                clusterStyleLayer.x(sg.e_2.b)
            } else {
                // Interpolation stops are 15 → 0.5 and 17 → 1.0.
                markerStyleLayer.w(
                    ng.a_2.e_2("interpolate").apply {
                        o()
                        n()
                        h(15.0)
                        h(0.5)
                        h(17.0)
                        h(1.0)
                    }.a(),
                )
                clusterStyleLayer.x(hiddenLayerValue)
            }
        }
    }
}

fun updateClusterVisibility(
    mapboxMap: MapboxMap,
    focusedVehicleType: VehicleType?,
    enabledVehicles: List<VehicleType>?,
    overlay: OverlayVehicleMarkers,
) {
    // Does nothing until a style is available.
    val style = mapboxMap.getStyle() ?: return

    val vehicleMarkerCluster = overlay.markerCluster
    val isHyreVisible = !overlay.hideOtherVehicles && vehicleMarkerCluster.a.isEmpty()
    // A null enabledVehicles counts as every type enabled. The Elvis binds tighter than &&, so
    // hideOtherVehicles overrides it.
    val isScootersVisible = !(overlay.hideOtherVehicles) && enabledVehicles?.contains(VehicleType.SCOOTER) ?: true
    val isEbikesVisible = !(overlay.hideOtherVehicles) && enabledVehicles?.contains(VehicleType.BIKE) ?: true

    val scootersLayerId = LayerId.SCOOTERS.layerId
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
    val hyreStyleLayer = Fe.q_2.v(style, hyreLayerId) as? qg.q_2
    if (hyreStyleLayer == null) {
        J.k.k("Given layerId = ", hyreLayerId, " is not requested type in Layer", "Mbgl-LayerUtils")
    }
    if (hyreStyleLayer != null) {
        hyreStyleLayer.x(if (isHyreVisible) sg.e_2.b else sg.e_2.c)
    }
    // Only a SCOOTER focus lifts scooters above e-bikes. Null or BIKE puts e-bikes on top, the
    // same order updateVehicleLayers uses.
    if (focusedVehicleType == VehicleType.SCOOTER) {
        style.moveStyleLayer(scootersLayerId, LayerPosition(ebikesLayerId, null, null))
    } else {
        style.moveStyleLayer(ebikesLayerId, LayerPosition(scootersLayerId, null, null))
    }
}
