/*
 * Renders an account-details column. A profile row shows `title` and calls `onBackClick` when
 * tapped. Optional mail and phone rows follow, then a highlighted account-removal row that shows
 * `footerText`. Rows are separated by dividers.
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
fun SettingsItemComposable(
    title: String,
    onBackClick: () -> Unit,
    primaryText: String,
    secondaryText: String,
    footerText: String,
) {
    Column(
        verticalArrangement = Arrangement.d,
        horizontalAlignment = Alignment.a_2.n,
    ) {
        SettingsComponents.ClickableRow(
            title = StringResources.stringResource(R.string.base_profile),
            subtitle = title,
            onClick = onBackClick
        )

        // An empty `primaryText` hides both this row and the divider above it, so no stray divider
        // is left behind.
        if (primaryText.isNotEmpty()) {
            DividerComponent.Divider()

            // Unlike the profile row, this row is given no `onClick`.
            SettingsComponents.ClickableRow(
                title = StringResources.stringResource(R.string.onboarding_delete_status_confirm_mail),
                subtitle = primaryText
            )
        }

        if (secondaryText.isNotEmpty()) {
            DividerComponent.Divider()

            SettingsComponents.ClickableRow(
                title = StringResources.stringResource(R.string.onboarding_delete_status_confirm_phone),
                subtitle = secondaryText
            )
        }

        // This divider is always drawn, because the removal row always follows at least the
        // profile row.
        DividerComponent.Divider()

        // Account removal section
        SettingsComponents.ClickableRow(
            title = StringResources.stringResource(R.string.onboarding_delete_status_header),
            subtitle = footerText,
            highlighted = true
        )
    }
}
