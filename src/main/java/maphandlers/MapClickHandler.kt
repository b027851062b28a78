package maphandlers

import androidx.lifecycle.lifecycleScope
import app.helpers.AppUtils.toLatLng
import app.geo.ZoneType
import app.lambdas2.MapLayerId
import app.lambdas2.VehicleMapViewModel
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import io.bratavo.mapbox.map.VoiMapComposeFragment
import kotlinx.coroutines.launch
import model.MapAction

/**
 * A tap on the home map goes to the map's view model (VehicleMapViewModel.handleMapClick) at the
 * camera's zoom, a tap on no vehicle to the zone area selection; a tap before the map screen's
 * configuration arrived is not consumed. A tapped partner car goes to the vehicle selection.
 */
class MapClickHandler(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val fragment: VoiMapComposeFragment,
    private val mapView: MapView,
) : OnMapClickListener {
    override fun onMapClick(point: Point): Boolean {
        val viewModel = fragment.viewModel
        val config = viewModel.detailsState.value?.config ?: return false
        val map = mapView.mapboxMap
        val zoom = map.cameraState.zoom
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            if (!VehicleMapViewModel.handleMapClick(viewModel, map, point, zoom, MapAction.MoveCamera(point.toLatLng(), zoom), config)) {
                // A partner (Hyre) car under the tap is selected, as MapClickedCoroutine orders it: after the scooters
                // and e-bikes, before the zones; a tap on none clears the selection.
                val car = VehicleMapViewModel.queryFeatureAt(map, MapLayerId.HYRE_CARS.layerId, point).firstNotNullOfOrNull { it.queriedFeature.feature.id() }
                config.vehicleSelection?.onVehicleSelected(car)
                // No vehicle there: the zone areas under the tap (each zone type's layer) are selected, none (or a car) clears.
                config.selectionCallbacks().onFeaturesSelected(if (car != null) emptyList() else ZoneType.entries.flatMap { type ->
                    VehicleMapViewModel.queryFeatureAt(map, type.layerId, point).map { it.queriedFeature.feature }
                })
            }
        }
        return true
    }
}
