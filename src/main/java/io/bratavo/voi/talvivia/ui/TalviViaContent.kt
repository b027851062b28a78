package io.bratavo.voi.talvivia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import app.compose.wrappers.TripStatusScreen

@Composable
internal fun TalviViaContent(fragment: TalviViaFragment) {
    // Up returns to the previous destination (the home screen the safety center opens over), both
    // after the emergency park and when the screen closes. This TripStatusScreen offers no
    // services-interruption link (another version's did, to R.id.servicesInterruptionFragment).
    TripStatusScreen(
        onNavigateToHome = { fragment.findNavController().navigateUp() },
        onCloseScreen = { fragment.findNavController().navigateUp() }
    )
}
