/*
 * Holds fixed composable lambdas for the permission learn-more screen in one object, so each is
 * built once and then reused.
 */
package com.telrofen.welcome_sdk.ui.permission_onboarding.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme

internal object ComposableSingletonsPermissionLearnMoreScreen {
    /**
     * Shows the quit string in labelLarge type recoloured to textBodyPrimary. The RowScope
     * receiver means it can only run inside a row-scoped slot.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        val text = stringResource(R.string.onboard_sdk_permission_quit)
        val style = IncodeTheme.typography.labelLarge.copy(
            color = IncodeTheme.colorScheme.textBodyPrimary
        )
        Text(text = text, style = style)
    }

    /**
     * Renders the screen with an empty callback, so its action does nothing. lambda_3 repeats this
     * exactly.
     */
    internal val lambda_2: @Composable () -> Unit = {
        PermissionLearnMoreScreen(
            {},
        )
    }

    internal val lambda_3: @Composable () -> Unit = {
        PermissionLearnMoreScreen(
            {},
        )
    }
}
