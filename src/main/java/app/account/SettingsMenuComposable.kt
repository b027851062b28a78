/*
 * Renders the top-level settings menu as a column of clickable rows separated by dividers:
 * account, legal info, social invite, and a QA row only when `showQaMenu` is true. Each row
 * forwards its tap to the matching callback. The account row is the only one whose subtitle comes
 * from the caller.
 */
package app.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import app.dorlenex.StringResources
import app.ui.tooltip.DividerComponent
import app.ui.tooltip.SettingsComponents

@Composable
fun SettingsMenuComposable(
    title: String,
    onAccountClick: () -> Unit,
    onLegalClick: () -> Unit,
    onSocialClick: () -> Unit,
    showQaMenu: Boolean,
    onQaMenuClick: () -> Unit,

    ) {
    Column(
        verticalArrangement = Arrangement.d,
        horizontalAlignment = Alignment.a_2.n,
    ) {
        SettingsComponents.ClickableRow(
            title = StringResources.stringResource(R.string.base_account),
            subtitle = title,
            onClick = onAccountClick
        )

        DividerComponent.Divider()

        SettingsComponents.ClickableRow(
            title = StringResources.stringResource(R.string.base_info),
            subtitle = StringResources.stringResource(R.string.base_legal),
            onClick = onLegalClick
        )

        DividerComponent.Divider()

        // This row has no subtitle, unlike the two rows above it.
        SettingsComponents.ClickableRow(
            title = StringResources.stringResource(R.string.onboarding_social_invite_header),
            onClick = onSocialClick
        )

        // Section for Debug...
        if (showQaMenu) {
            // The divider is inside the condition, so hiding the QA row leaves no trailing
            // divider.
            DividerComponent.Divider()

            SettingsComponents.ClickableRow(
                title = "QA Menu",
                onClick = onQaMenuClick,
            )
        }
    }
}
