/*
 * Shows the device-switch confirmation screen for a fragment. The switch button triggers the
 * fragment's login, the back arrow triggers its back handling, and the screen gets a Hilt-provided
 * view model.
 */
package io.bratavo.voi.login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import app.login.DeviceSwitchConfirmationScreen

@Composable
fun DeviceSwitchConfirmationContent(
    fragment: DeviceSwitchConfirmationFragment,
) {
    // Both lambdas are remembered per fragment, so recomposition passes the same callbacks.
    val onSwitchButtonClick = remember(fragment) { { fragment.performLogin() } }
    val onBackArrowClick = remember(fragment) { { fragment.handleBackPressing() } }
    DeviceSwitchConfirmationScreen(hiltViewModel(), onSwitchButtonClick, onBackArrowClick)
}
