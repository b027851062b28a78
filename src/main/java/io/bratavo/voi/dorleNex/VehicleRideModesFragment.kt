package io.bratavo.voi.dorleNex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import app.navigation2.NavigationHelper
import dagger.hilt.android.AndroidEntryPoint
import io.bratavo.voi.R
import javax.inject.Inject
import app.dorlenex.DorleNexScreen
import app.dorlenex.VehicleRideModesViewModel

@AndroidEntryPoint
class VehicleRideModesFragment : Hilt_VehicleRideModesFragment() {

    @Inject
    lateinit var factory: NavigationHelper

    private val viewModel: VehicleRideModesViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                val fragment = this@VehicleRideModesFragment
                // Keyed on the fragment, remember keeps one callback across recompositions
                // instead of creating a new one each time. It pops this screen with a result under the
                // ride-mode selection key.
                val onDismiss: () -> Unit = remember(fragment) {
                    { fragment.factory.popBackWithValue(fragment, R.id.vehicleRideModesFragment, "returned_from", R.id.ride_modes_select_ride_mode_request_key) }
                }
                DorleNexScreen(viewModel = viewModel, onDismiss = onDismiss)
            }
        }
    }
}
