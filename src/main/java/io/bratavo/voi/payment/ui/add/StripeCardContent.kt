package io.bratavo.voi.payment.ui.add

import androidx.compose.runtime.Composable
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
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
    // As EditPaymentsContent: the entry's store keeps it, the activity's factory (the view model map) builds it.
    val vm = viewModel<AddStripeCardViewModel>(
        checkNotNull(LocalViewModelStoreOwner.current), factory = (LocalActivity.current as ComponentActivity).defaultViewModelProviderFactory,
    )
    // The view model is created without the destination.
    AddStripeCardScreen(vm, onDismiss, onBack, onSubmit, onDone)
}
