package io.bratavo.voi.ride.group

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.NavDirections
import androidx.navigation.findNavController
import app.dalritec.ui.GroupRidesTermsScreen

@Composable
internal fun GroupRidesTermsFragment.GroupRidesTermsContent(composeView: ComposeView) {
    // Back goes to the activity, and navigation uses the controller found from the hosting
    // ComposeView.
    GroupRidesTermsScreen(
        null,
        { requireActivity().onBackPressed() },
        { directions: NavDirections -> composeView.findNavController().navigate(directions) },
    )
}
