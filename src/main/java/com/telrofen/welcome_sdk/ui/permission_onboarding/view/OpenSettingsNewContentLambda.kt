/*
 * Holds one composable showing OpenSettingsContent with true and an empty callback.
 */
package com.telrofen.welcome_sdk.ui.permission_onboarding.view

import androidx.compose.runtime.Composable

internal val OpenSettingsNewContentLambda: @Composable () -> Unit = {
    OpenSettingsContent(true, {})
}
