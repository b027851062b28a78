/*
 * Hosts the vehicle scan resolver screen as a Compose view inside the app theme. It passes the
 * fragment itself to the composable, which can then reach the fragment's view model and injected
 * navigation helper.
 */
package io.bratavo.voi.ride

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.navigation2.NavigationHelper
import theme.ThemeProvider

@AndroidEntryPoint
class VehicleScanResolverFragment : Hilt_VehicleScanResolverFragment() {

    @Inject
    lateinit var navigationHelper: NavigationHelper

    /**
     * Scoped to this fragment, so it lives as long as the fragment does.
     */
    internal val viewModel by viewModels<VehicleScanResolverViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = ComposeView(requireContext()).apply {
        setContent {
            ThemeProvider {
                VehicleScanResolverComposable(this@VehicleScanResolverFragment)
            }
        }
    }
}
