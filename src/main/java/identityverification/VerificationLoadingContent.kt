/*
 * Draws an empty full-size themed surface and shows a loading overlay while the state's isLoading
 * is true. The composable reads state.value during composition, so each change redraws it.
 */
package identityverification

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import app.compose.screens.LoadingOverlayDialog
import app.ui.theme3.ThemedSurface

@Composable
fun VerificationLoadingContent(state: State<CyrazoVerificationViewModel.StateValue>) {
    Box(
        Modifier
            .fillMaxSize()
            .background(ThemedSurface.Colors.surface.base.enabled, RectangleShape),
        contentAlignment = Alignment.Center,
    ) {
        if (state.value.isLoading) LoadingOverlayDialog()
    }
}
