package io.bratavo.voi.talvivia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import app.compose.wrappers.TalviViaScreen

@Composable
internal fun LocationTrackingContent(fragment: LocationTrackingFragment) {
    // navigateUp destroys this view, so onDestroyView stops tracking.
    TalviViaScreen(
        onNavEffectDispatched = { fragment.findNavController().navigateUp() }
    )
}
