/*
 * Draws a full-width box with the default avatar and two profile buttons inside a collapsing top
 * bar. Unlike ProfileHeaderContent, it adds no insets padding and sets its background through
 * shapedBackground.
 */
package app.profile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.modifier.shapedBackground
import app.ui.theme3.ThemedSurface
import app.ui4.CollapsingTopBarKt

@Composable
fun ProfileImageContent(
    modifier: Modifier,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    onTertiaryClick: () -> Unit,
) {
    val background = ThemedSurface.Colors.surface.base.enabled
    // The avatar gets the edit_profile_photo string as its initial, and clicking it calls
    // onPrimaryClick.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .shapedBackground(background, RectangleShape),
        content = {
            CollapsingTopBarKt.collapsingTopBar(
                profileImage = painterResource(R.drawable.ic_profile_default_avatar),
                onAvatarClick = onPrimaryClick,
                localUserUsernameInitial = stringResource(R.string.edit_profile_photo),
            ) {
                // The second and third callbacks move down one slot to become the first and second
                // buttons.
                ProfileButtonsContent(
                    onPrimaryClick = onSecondaryClick,
                    onSecondaryClick = onTertiaryClick,
                )
            }
        },
    )
}
