/*
 * Renders the child seat safety step through HelmetSection, sending agree to the fragment's view
 * model and back to the fragment's close handler.
 */
package io.bratavo.voi.ride

import androidx.compose.runtime.Composable
import ride.HelmetSection

class ChildSeatSafetyConfirmationComposable(
    private val fragment: ChildSeatSafetyConfirmationFragment,
) {
    @Composable
    operator fun invoke() {
        HelmetSection(
            onClick = { fragment.viewModel.onAgree() },
            onBack = { fragment.onClosePressed() },
        )
    }
}
