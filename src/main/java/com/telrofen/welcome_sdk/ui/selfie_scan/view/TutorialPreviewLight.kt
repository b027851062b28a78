/*
 * Renders the same screen and state as TutorialPreviewDark, but with TutorialAdvanceAction and
 * TutorialResetPhaseAction as callbacks; both are empty, so interactions change nothing.
 */
package com.telrofen.welcome_sdk.ui.selfie_scan.view

import androidx.compose.runtime.Composable
import com.telrofen.welcome_sdk.ui.selfie_scan.state.SelfieTutorialUiState

internal class TutorialPreviewLight : @Composable () -> Unit {

    companion object {
        val instance = TutorialPreviewLight()
    }

    @Composable
    override fun invoke() {
        SelfieTutorialScreen(
            SelfieTutorialUiState.map(false),
            TutorialAdvanceAction.instance,
            TutorialResetPhaseAction.instance,
            true,
        )
    }
}
