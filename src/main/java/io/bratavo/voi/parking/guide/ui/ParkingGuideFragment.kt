package io.bratavo.voi.parking.guide.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.navigation2.NavigationHelper
import app.parking.guide.ParkingGuideScreen
import app.ui.tooltip.AppTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ParkingGuideFragment : Fragment() {
    companion object {

    }

    @Inject
    lateinit var analytics: NavigationHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    Surface {
                        // The positive action goes through the activity's back press, so it ends
                        // the same way as system back.
                        ParkingGuideScreen(
                            null,
                            onPositiveAction = { this@ParkingGuideFragment.requireActivity().onBackPressed() }
                        )
                    }
                }
            }
        }
    }
}
