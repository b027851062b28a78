/*
 * Hosts the ride score screen in a fragment whose whole view is a Compose tree, with the cancel
 * pass content placed inside RideScoreScreen.
 */
package io.bratavo.voi.ridescore.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import cancelpass.CancelPassScreenModel
import fragments.BaseFragment
import screens.RideScoreScreen

class RideScoreFragment : BaseFragment() {
    lateinit var viewModel: CancelPassScreenModel
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                RideScoreScreen {
                    // The fragment itself is passed in, giving these composables access to it.
                    CancelPassComposables(this@RideScoreFragment)
                }
            }
        }
}
