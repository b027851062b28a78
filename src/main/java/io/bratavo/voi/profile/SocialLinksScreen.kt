package io.bratavo.voi.profile

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.tooltip.ClickableRow
import io.bratavo.voi.R

/** One row per social page (SocialLinksFragment's two handlers); a tap hands the page's address on. */
@Composable
fun SocialLinksScreen(onClickFacebook: (String) -> Unit, onClickInstagram: (String) -> Unit) {
    val facebook = stringResource(R.string.social_links_facebook_url)
    val instagram = stringResource(R.string.social_links_instagram_url)
    Column {
        ClickableRow(title = "Facebook", onImageIconClick = { onClickFacebook(facebook) })
        ClickableRow(title = "Instagram", onImageIconClick = { onClickInstagram(instagram) })
    }
}
