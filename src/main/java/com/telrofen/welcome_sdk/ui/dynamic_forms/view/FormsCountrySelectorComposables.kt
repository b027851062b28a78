/*
 * Holds four composable lambdas used as ready-made slot content. Two draw the same tinted Clear
 * icon, one draws the localized hint text, and one draws nothing.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.ComposeTheme

internal object FormsCountrySelectorComposables {
    internal val lambda_1: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Clear,
            contentDescription = "",
            tint = ComposeTheme.ThemeColors.onBackground
        )
    }

    /**
     * copy replaces only the colour of titleLarge with the theme's hint colour, so the size,
     * weight and other style values stay as the theme defines them.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.onboard_sdk_dynamic_forms_country_selector_hint),
            style = ComposeTheme.ThemeTypography.titleLarge.copy(
                color = ComposeTheme.ThemeColors.hint
            )
        )
    }

    /**
     * Same icon, tint and description as lambda_1, so either one gives the same result wherever a
     * clear icon is expected.
     */
    internal val lambda_3: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Clear,
            contentDescription = "",
            tint = ComposeTheme.ThemeColors.onBackground
        )
    }

    /**
     * Empty body, so passing this lambda as a slot renders no content there.
     */
    internal val lambda_4: @Composable () -> Unit = {
    }
}
