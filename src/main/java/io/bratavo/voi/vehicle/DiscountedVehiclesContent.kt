/*
 * Calls showConfirmDialog with back-navigation handlers for both confirm and cancel, and both pop
 * to the same destination.
 */
package io.bratavo.voi.vehicle

import androidx.compose.runtime.Composable
import vehicles.showConfirmDialog

@Composable
fun DiscountedVehiclesContent(fragment: DiscountedVehiclesInfoFragment) {
    showConfirmDialog(
        onConfirm = NavigateBackCallback(fragment),
        onCancel = NavigateBackFunction(fragment)
    )
}
