/*
 * Renders PermissionOpenSettingsScreen with a do-nothing callback, like the content lambda.
 */
package com.telrofen.welcome_sdk.ui.permission_onboarding.view

import androidx.compose.runtime.Composable

internal val PermissionOpenSettingsScreenPreviewLambda: @Composable () -> Unit = {
    PermissionOpenSettingsScreen({ })
}
