/*
 * Draws the account section as a centered column. When showConfirmDialog is true, a sign-out
 * header comes first, its tag click calls onConfirm, and a divider follows it. The email row is
 * always shown and calls onSignOut when clicked.
 */
package app.account

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.tooltip.DividerComponent
import app.ui.tooltip.SettingsComponents

@Composable
fun SettingsContent(
    showConfirmDialog: Boolean,
    onConfirm: () -> Unit,
    email: String,
    onSignOut: () -> Unit,
) {
    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        if (showConfirmDialog) {
            SettingsComponents.TaggedHeader(
                title = stringResource(Res.string.sign_out_alert_title),
                tag = stringResource(Res.string.sign_out_alert_button),
                caption = stringResource(Res.string.sign_out_alert_message),
                onTagClick = onConfirm
            )
            DividerComponent.Divider()
        }

        SettingsComponents.ClickableRow(
            text = stringResource(Res.string.account_settings_email_text),
            caption = email,
            onClick = onSignOut
        )
    }
}
