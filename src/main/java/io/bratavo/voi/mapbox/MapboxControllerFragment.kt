/*
 * Bridges ride map state into the vehicle map view model without drawing anything itself. onCreate
 * seeds the vehicle model with actions and a MapConfiguration taken from the ride map model. It
 * then observes the ride model's LiveData and copies map state, blocking, selection and areas into
 * the vehicle model.
 */
package io.bratavo.voi.mapbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import app.ride.map.RideMapViewModel
import app.lambdas2.MapConfiguration
import app.lambdas2.VehicleMapViewModel

@AndroidEntryPoint
class MapboxControllerFragment : Hilt_MapboxControllerFragment() {

    /**
     * Returns an empty View, because all of this fragment's work happens in onCreate.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = View(inflater.context)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both view models come from viewModels(), so they are scoped to this fragment.
        val vehicleMapViewModel: VehicleMapViewModel by viewModels()
        val viewModel: RideMapViewModel by viewModels()

        // Seeds the vehicle model once per onCreate, before any observer fires.
        with(vehicleMapViewModel) {
            mapScreenActions = viewModel.mapConfiguration.actionsFactory.create()
            detailsState.value = MapConfiguration(
                viewModel.mapConfiguration,
                viewModel.mapboxFeaturesExtractor,
                viewModel.routesProvider,
            )
        }
        // The observers use the fragment as lifecycle owner, so updates arrive only while it is at
        // least started.
        viewModel.mapState.observe(this) { mapState ->
            vehicleMapViewModel.mapState.value = mapState
        }
        viewModel.bookedVehiclesCount.observe(this) {
            // Any booked vehicle blocks the map: a count of 2 gives true, and a count of 0 gives
            // false.
            vehicleMapViewModel.setBlocked(isBlocked = it > 0)
        }

        // A selection that is not a vehicle is passed on as null, which clears modifiedVehicle.
        viewModel.selectedVehicleLive.observe(this) { selectedVehicle ->
            vehicleMapViewModel.modifiedVehicle.value = selectedVehicle?.takeIf { it.isVehicle }
        }

        viewModel.selectedAreaLive.observe(this) { selectedArea ->
            vehicleMapViewModel.modifiedArea.value = selectedArea
        }

        // Keys the areas by id. A null list stays null, and when ids repeat, the last area wins.
        viewModel.areasLive.observe(this) { areas ->
            vehicleMapViewModel.modifiedAreas.value = areas?.associateBy { it.id }
        }
    }
}
