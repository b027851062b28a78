package io.bratavo.voi.dorleNex

import androidx.compose.runtime.Composable
import dorlenex.DorleNexSelectionScreen

internal class DorleNexV3ScreenContent(
    private val fragment: DorleNexV3Fragment,
) {

    @Composable
    operator fun invoke() {
        // Only mode selection is wired up; the other two arguments are passed as null.
        DorleNexSelectionScreen(null, null, onSelectMode = { fragment.viewModel.onRiderModeSelected(it) })
    }
}
