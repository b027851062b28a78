/*
 * Shows the parking guide as a Compose screen inside the app theme and a Surface. When the screen
 * closes, it pops back through NavigationHelper and passes the acknowledgement flag under the key
 * "how_to_park_acknowledged". This fragment has no view model, and the injected helper is used
 * only for that navigation.
 */
package io.bratavo.voi.parking.guide.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import app.navigation2.NavigationHelper
import app.parking.guide.ParkingGuideScreen
import app.ui.tooltip.AppTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ParkingGuideFragment : Hilt_ParkingGuideFragment() {
    companion object {

    }

    /**
     * Hilt injects this field before onCreateView runs, so the close callback can use it.
     */
    @Inject
    lateinit var analytics: NavigationHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The ComposeView uses the fragment's context and becomes the fragment's whole view.
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    Surface {
                        // Closing hands the screen below whether the rider acknowledged the guide.
                        ParkingGuideScreen(
                            onClose = { acknowledged ->
                                analytics.popBackWithValue(
                                    this@ParkingGuideFragment, 2131363568, "how_to_park_acknowledged", acknowledged
                                )
                            }
                        )
                    }
                }
            }
        }
    }
}
