/*
 * Shows an info-styled banner whose title and text come from string resources, padded by theme
 * dimensions; taps go to the caller's callback.
 */
package io.bratavo.voi.home

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import components.SelectionParams
import components.banner
import io.bratavo.voi.R
import app.ui.theme.Dimens

@Composable
fun InfoBannerContent(onClick: () -> Unit) {
    val modifier = Modifier.padding(
        horizontal = Dimens.paddingHorizontal,
        vertical = Dimens.paddingVertical
    )
    // Style, strings and spacing are fixed here; only the click handler varies.
    banner(
        text = stringResource(R.string.smart_lock_banner_text),
        params = SelectionParams.INFO,
        modifier = modifier,
        title = stringResource(R.string.smart_lock_banner_title),
        onClick = onClick
    )
}
