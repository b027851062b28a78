package io.bratavo.voi.payment.ui.add

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.stripe.android.ApiResultCallback
import com.stripe.android.model.ConfirmSetupIntentParams
import io.bratavo.voi.payment.ui.add.card.stripe.AddStripeCardScreen
import io.bratavo.voi.payment.ui.add.card.stripe.AddStripeCardViewModel

@Composable
fun StripeCardContent(
    deps: ManagePaymentDestination.StripeCard,
    onDismiss: () -> Unit,
    onBack: () -> Unit,
    onSubmit: (ConfirmSetupIntentParams, ApiResultCallback<AddStripeCardViewModel.SetupResult>) -> Unit,
    onDone: () -> Unit,
) {
    val vm = hiltViewModel<AddStripeCardViewModel>()
    // onDone is passed before onSubmit here, which differs from this function's parameter order.
    // The view model is created without the destination.
    AddStripeCardScreen(vm, onDismiss, onBack, onDone, onSubmit)
}
