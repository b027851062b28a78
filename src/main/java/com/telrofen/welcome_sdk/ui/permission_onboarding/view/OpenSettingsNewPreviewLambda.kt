/*
 * Makes the same call as OpenSettingsNewContentLambda: OpenSettingsContent with true and a no-op
 * callback.
 */
package com.telrofen.welcome_sdk.ui.permission_onboarding.view

import androidx.compose.runtime.Composable

internal val OpenSettingsNewPreviewLambda: @Composable () -> Unit = {
    OpenSettingsContent(true, {})
}
