package io.bratavo.voi.profile

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.tooltip.ClickableRow
import io.bratavo.voi.R

/** The legal pages the legal links screen opens. */
enum class LegalLinksAction { TERMS_CONDITIONS, DATA_PRIVACY }

/** One row per legal page; a tap hands its action to [navigateTo]. */
@Composable
fun LegalLinksScreen(navigateTo: (LegalLinksAction) -> Unit) {
    Column {
        ClickableRow(title = stringResource(R.string.terms_of_use), onImageIconClick = { navigateTo(LegalLinksAction.TERMS_CONDITIONS) })
        ClickableRow(title = stringResource(R.string.privacy_policy), onImageIconClick = { navigateTo(LegalLinksAction.DATA_PRIVACY) })
    }
}
