package io.bratavo.voi.ride.group

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

@Composable
private fun BrandIconComposable(onClick: () -> Unit) {
    val scheme = VoiTheme.colors.cardScheme
    // Dialog content is fixed; only the primary action is wired to onClick.
    DialogView(
        illustrationType = IllustrationType.BRAND_ICON,
        icon = painterResource(2131231188),
        title = stringResource(2132018203),
        description = stringResource(2132018202),
        primaryActionLabel = stringResource(2132019021),
        onPrimaryAction = { onClick() }
    )
}
