/*
 * Shows the location-tracking screen, imported under the alias TalviViaScreen; closing it
 * navigates up the fragment's navigation controller.
 */
package io.bratavo.voi.talvivia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import app.compose.wrappers.LocationTrackingScreen as TalviViaScreen

@Composable
internal fun LocationTrackingContent(fragment: LocationTrackingFragment) {
    TalviViaScreen(
        onCloseClicked = { fragment.findNavController().navigateUp() }
    )
}
