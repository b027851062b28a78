/*
 * Shows a brand-icon illustration dialog whose image, title, body and primary button label all
 * come from app resources.
 */
package io.bratavo.voi.ride.group

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.dialog2.DialogView
import app.dialog2.IllustrationType

@Composable
private fun BrandIconComposable(onClick: () -> Unit) {
    val scheme = VoiTheme.colors.cardScheme
    // The caller's onClick is wired only to the secondary click, and no primary click handler is
    // passed.
    DialogView.showDialog(
        imageType = IllustrationType.BRAND_ICON,
        painter = painterResource(2131231188),
        title = stringResource(2132018203),
        body = stringResource(2132018202),
        primaryButtonLabel = stringResource(2132019021),
        onSecondaryClick = { onClick() }
    )
}
