/*
 * Holds one composable showing BottomSheetContent with an empty trailing lambda that does nothing.
 */
package com.telrofen.welcome_sdk.ui.permission_onboarding.view

import androidx.compose.runtime.Composable

internal val PermissionBottomSheetContentLambda: @Composable () -> Unit = {
    BottomSheetContent {}
}
