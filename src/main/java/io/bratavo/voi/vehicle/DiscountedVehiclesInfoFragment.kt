/*
 * Renders DiscountedVehiclesContent inside AppTheme in a ComposeView and passes itself in, so the
 * back-navigation handlers can reach navigationHelper. Hilt injects that field when the fragment
 * attaches, before onCreateView, so it is set by the time the content runs.
 */
package io.bratavo.voi.vehicle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.navigation2.NavigationHelper
import app.ui.tooltip.AppTheme

@AndroidEntryPoint
class DiscountedVehiclesInfoFragment : Hilt_DiscountedVehiclesInfoFragment() {

    @Inject
    lateinit var navigationHelper: NavigationHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    DiscountedVehiclesContent(this@DiscountedVehiclesInfoFragment)
                }
            }
        }
    }
}
