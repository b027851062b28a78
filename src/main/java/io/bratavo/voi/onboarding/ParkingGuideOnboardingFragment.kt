/*
 * Hosts the parking guide as Compose UI. onCreateView returns a ComposeView built from the
 * fragment's context and sets ParkingGuideContent as its content, with no view model or arguments.
 */
package io.bratavo.voi.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import composables.ParkingGuideContent
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ParkingGuideOnboardingFragment : Hilt_ParkingGuideOnboardingFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        setContent(ParkingGuideContent)
    }
}
