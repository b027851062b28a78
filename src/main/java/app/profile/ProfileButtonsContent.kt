/*
 * Renders two selectable list rows with no icon, both marked as actions.
 */
package app.profile

import androidx.compose.runtime.Composable
import app.interop.MiscHelpers2
import app.dorlenex.StringResources

@Composable
fun ProfileButtonsContent(
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
) {
    // The first row takes its title from formatted() and calls onPrimaryClick, while the second
    // uses text() and calls onSecondaryClick.
    SelectableListItemContent(
        iconRes = null,
        title = 2132018503.formatted(),
        onClick = onPrimaryClick,
        action = true
    )
    SelectableListItemContent(
        iconRes = null,
        title = 2132018502.text(),
        onClick = onSecondaryClick,
        action = true
    )
}
