/*
 * Holds one composable rendering PermissionOpenSettingsScreen with an empty callback, so its
 * action is inert.
 */
package com.telrofen.welcome_sdk.ui.permission_onboarding.view

import androidx.compose.runtime.Composable

internal val PermissionOpenSettingsScreenContentLambda: @Composable () -> Unit = {
    PermissionOpenSettingsScreen({ })
}
