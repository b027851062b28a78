/*
 * Wraps ProfileImageContent in a non-overlay themed surface and passes its three click callbacks
 * through in a rotated order.
 */
package app.profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.theme3.ThemedSurface

@Composable
fun ProfileBottomBar(
    modifier: Modifier = Modifier,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    onTertiaryClick: () -> Unit,
) {
    ThemedSurface.ThemedContent(
        isOverlay = false,
    ) {
        // The avatar click calls onTertiaryClick, the first button calls onPrimaryClick, and the
        // second button calls onSecondaryClick.
        ProfileImageContent(
            modifier = modifier,
            onPrimaryClick = onTertiaryClick,
            onSecondaryClick = onPrimaryClick,
            onTertiaryClick = onSecondaryClick,
        )
    }
}
