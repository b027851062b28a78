/*
 * Fills the width with the themed base surface colour and shows a centred loading overlay dialog
 * while the state's isLoading is true.
 */
package identityverification

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.compose.screens.LoadingOverlayDialog
import app.ui.theme3.ThemedSurface

@Composable
internal fun LoadingContent(state: State<NorwegianBankIdVerificationComposeViewModel.State>) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(ThemedSurface.Colors.current.surface.base.enabled),
        contentAlignment = Alignment.Center,
    ) {
        if (state.value.isLoading) {
            LoadingOverlayDialog()
        }
    }
}
