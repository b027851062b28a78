/*
 * Holds one composable lambda that shows the invalid phone format message in the theme's error
 * colour. It has AnimatedVisibilityScope as its receiver, so it can only run inside an
 * AnimatedVisibility content block.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.ComposeTheme

internal object FormsPhoneInputComposables {
    internal val lambda_1: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            text = stringResource(R.string.onboard_sdk_dynamic_forms_phone_format_not_valid_message),
            modifier = Modifier
                .padding(horizontal = 6.dp)
                .padding(
                    top = 6.dp
                ),
            style = ComposeTheme.ThemeTypography.titleSmall.copy(
                color = ComposeTheme.ThemeColors.error
            )
        )
    }
}
