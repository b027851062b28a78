/*
 * Renders SelfieTutorialScreen with state from SelfieTutorialUiState.map(false), two empty shared
 * callbacks and true, so the screen shows fixed content and none of its actions change anything.
 */
package com.telrofen.welcome_sdk.ui.selfie_scan.view

import androidx.compose.runtime.Composable
import com.telrofen.welcome_sdk.ui.selfie_scan.state.SelfieTutorialUiState

internal class TutorialPreviewDark : @Composable () -> Unit {

    companion object {
        val instance = TutorialPreviewDark()
    }

    @Composable
    override fun invoke() {
        SelfieTutorialScreen(
            SelfieTutorialUiState.map(false),
            TutorialPhaseAdvance.instance,
            TutorialStepAdvance.instance,
            true,
        )
    }
}
