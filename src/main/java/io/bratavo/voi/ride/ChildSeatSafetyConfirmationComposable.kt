package io.bratavo.voi.ride

import androidx.compose.runtime.Composable
import ride.HelmetSection

class ChildSeatSafetyConfirmationComposable(
    private val fragment: ChildSeatSafetyConfirmationFragment,
) {
    @Composable
    operator fun invoke() {
        // The lambdas read fragment.viewModel when tapped, not when composed.
        HelmetSection(
            onSave = { fragment.viewModel.onAgree() },
            onClosePressed = { fragment.onClosePressed() },
        )
    }
}
