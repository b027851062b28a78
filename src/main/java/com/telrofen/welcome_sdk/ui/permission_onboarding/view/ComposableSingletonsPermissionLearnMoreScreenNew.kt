/*
 * Holds fixed composable lambdas for the newer learn-more content. The label here uses
 * labelMedium, and the other two lambdas call PermissionLearnMoreContent.
 */
package com.telrofen.welcome_sdk.ui.permission_onboarding.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme

internal object ComposableSingletonsPermissionLearnMoreScreenNew {
    /**
     * The quit string keeps the textBodyPrimary colour and needs a RowScope receiver, so it only
     * fits a row-scoped slot.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        val text = stringResource(R.string.onboard_sdk_permission_quit)
        val style = IncodeTheme.typography.labelMedium.copy(
            color = IncodeTheme.colorScheme.textBodyPrimary
        )
        Text(text = text, style = style)
    }

    /**
     * Passes true as the first argument and an empty callback, so the content's action has no
     * effect. lambda_3 is identical.
     */
    internal val lambda_2: @Composable () -> Unit = {
        PermissionLearnMoreContent(
            true,
            {},
        )
    }

    internal val lambda_3: @Composable () -> Unit = {
        PermissionLearnMoreContent(
            true,
            {},
        )
    }
}
