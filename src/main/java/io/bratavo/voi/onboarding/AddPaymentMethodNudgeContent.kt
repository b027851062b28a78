/*
 * Hands the fragment's view-model handlers to NudgeSheet, remembering the method references per
 * view-model instance so recompositions pass the same lambdas.
 */
package io.bratavo.voi.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.functions5.NudgeSheet

@Composable
fun AddPaymentMethodNudgeContent(fragment: AddPaymentMethodNudgeBottomSheetFragment) {
    val vm = fragment.viewModel
    val onConfirm = remember(vm) { vm::onAddPaymentMethodClicked }
    val onDismiss = remember(vm) { vm::onDismissed }

    NudgeSheet(
        onConfirm = onConfirm,
        onDismiss = onDismiss
    )
}
