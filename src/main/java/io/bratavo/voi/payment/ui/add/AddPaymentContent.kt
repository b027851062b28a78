package io.bratavo.voi.payment.ui.add

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import cyrazo.AddCyrazoRecurringScreen
import cyrazo.AddCyrazoRecurringViewModel

class AddPaymentContent(
    val onAddPaymentMethod: () -> Unit,
    val onNavigateBack: () -> Unit,
    val onPaymentDetailsChanged: (String?, String) -> Unit,
) {
    /**
     * The operator must be named invoke, so the lint rule expecting Unit-returning composables to
     * start with a capital letter is silenced here.
     */
    @SuppressLint("ComposableNaming")
    @Composable
    operator fun invoke(
        destination: ManagePaymentDestination.CyrazoRecurring,
    ) {
        AddCyrazoRecurringScreen(
            viewModel = hiltViewModel<AddCyrazoRecurringViewModel>(),
            onNavigateBack = onAddPaymentMethod,
            onPaymentMethodAdded = onNavigateBack,
            onShowToast = onPaymentDetailsChanged,
        )
    }
}
