package io.bratavo.voi.payment.ui.add

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import io.bratavo.voi.payment.ui.add.card.braintree.AddBraintreeCardScreen
import io.bratavo.voi.payment.ui.add.card.braintree.AddBraintreeCardViewModel
import app.payment2.NonceListener
import app.payment2.ThreeDsApi

@Composable
fun BraintreeCardContent(
    deps: ManagePaymentDestination.BraintreeCard,
    onDismiss: () -> Unit,
    onBack: () -> Unit,
    onSubmit: (ThreeDsApi.RequestParameters, NonceListener) -> Unit,
    onDone: () -> Unit,
) {
    val vm = hiltViewModel<AddBraintreeCardViewModel>()
    // onDone is passed before onSubmit here, unlike this function's parameter order. The view
    // model gets nothing from the destination.
    AddBraintreeCardScreen(vm, onDismiss, onBack, onDone, onSubmit)
}
