package io.bratavo.voi.dorleNex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import callbacks.FragmentCallback
import app.navigation2.NavigationHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.dorlenex.DorleNexScreen

@AndroidEntryPoint
class VehicleRideModesFragment : Hilt_VehicleRideModesFragment() {

    @Inject
    lateinit var factory: NavigationHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                val fragment = this@VehicleRideModesFragment
                // Keyed on the fragment, remember keeps one FragmentCallback across recompositions
                // instead of creating a new one each time.
                val onCallback = remember(fragment) { FragmentCallback(fragment, 1) }
                DorleNexScreen(callbackDispatcher = onCallback)
            }
        }
    }
}
