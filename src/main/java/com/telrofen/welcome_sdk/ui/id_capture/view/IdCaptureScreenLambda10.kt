/*
 * Renders TopInfo with placeholder "Title" and "Subtitle" text, the check badge drawable, the
 * theme's brand color and false.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.runtime.Composable
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme

internal val IdCaptureScreenLambda10: @Composable () -> Unit = {
    TopInfo(
        "Title",
        "Subtitle",
        R.drawable.onboard_sdk_check_badge,
        IncodeTheme.colorScheme.brand,
        false
    )
}
