/*
 * Draws a full-width header holding a collapsing top bar with the default avatar and the profile
 * menu rows below it. The avatar click calls onPrimaryClick, and the remaining three callbacks
 * shift down one slot into ProfileMenuContent.
 */
package app.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import app.ui.layout.innerInsetsPadding
import app.ui.layout.outerInsetsPadding
import app.ui.theme3.ThemedSurface
import app.dorlenex.StringResources
import app.ui4.CollapsingTopBarKt

@Composable
fun ProfileHeaderContent(
    modifier: Modifier,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    onTertiaryClick: () -> Unit,
    onQuaternaryClick: () -> Unit,
) {
    // The enabled base surface colour from the theme, drawn as a plain rectangle behind the
    // header.
    val background = ThemedSurface.Colors.surface.base.enabled
    // The caller's modifier comes first, so anything it sets is applied before the width, the
    // insets and the background.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .innerInsetsPadding()
            .outerInsetsPadding()
            .background(background, RectangleShape),
        content = {
            CollapsingTopBarKt.collapsingTopBar(
                modifier = Modifier,
                profileImage = painterResource(R.drawable.ic_profile_default_avatar),
                onAvatarClick = onPrimaryClick,
                localUserUsernameInitial = 2132021424.text(),
            ) {
                // The header's second, third and fourth callbacks become the menu's first, second
                // and third rows.
                ProfileMenuContent(
                    onPrimaryClick = onSecondaryClick,
                    onSecondaryClick = onTertiaryClick,
                    onTertiaryClick = onQuaternaryClick,
                )
            }
        },
    )
}
