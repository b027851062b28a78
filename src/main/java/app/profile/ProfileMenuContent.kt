/*
 * Renders three info rows with a link, each with a bottom divider and no icon description. Their
 * link icons are a right chevron, chat and wallet, in that order.
 */
package app.profile

import androidx.compose.runtime.Composable
import app.interop.MiscHelpers2
import app.dorlenex.StringResources
import io.bratavo.voi.profile.ProfileComposables

@Composable
fun ProfileMenuContent(
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    onTertiaryClick: () -> Unit,
) {
    // Calls onPrimaryClick, which ProfileHeaderContent fills with its own onSecondaryClick.
    ProfileComposables.InfoWithLink(
        bottomDivider = true,
        info = 2132021425.formatted(),
        link = 2132021427.text(),
        onClick = onPrimaryClick,
        iconDescription = null,
        linkIcon = R.drawable.v2_chevron_right,
    )
    // Calls onSecondaryClick, which comes from the header's onTertiaryClick.
    ProfileComposables.InfoWithLink(
        bottomDivider = true,
        info = 2132021428.text(),
        link = 2132021430.text(),
        onClick = onSecondaryClick,
        iconDescription = null,
        linkIcon = R.drawable.v2_ic_chat,
    )
    // Calls onTertiaryClick, which comes from the header's onQuaternaryClick.
    ProfileComposables.InfoWithLink(
        bottomDivider = true,
        info = 2132021431.text(),
        link = 2132021433.text(),
        onClick = onTertiaryClick,
        iconDescription = null,
        linkIcon = R.drawable.v3_ic_wallet,
    )
}
