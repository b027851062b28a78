package io.bratavo.voi.talvivia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import io.bratavo.voi.R
import app.compose.wrappers.TripStatusScreen

@Composable
internal fun TalviViaContent(fragment: TalviViaFragment) {
    // Services interruption is opened through the NavController directly, not navigationHelper; up
    // returns to the previous destination.
    TripStatusScreen(
        onServicesInterruptionClick = { fragment.findNavController().navigate(R.id.servicesInterruptionFragment) },
        onNavEffectDispatched = { fragment.findNavController().navigateUp() }
    )
}
