/*
 * Shows an Adyen redirect payment form for one of two Adyen methods, picked from the destination's
 * string. The view model's events drive RedirectPaymentScreen, and URI actions are handed to a
 * UriActionHandler bound to the current context.
 */
package io.bratavo.voi.payment.ui.add

import app.render.AddAdyenViewModel
import androidx.compose.runtime.Composable
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import dagger.hilt.android.lifecycle.withCreationCallback
import payment.AdyenPaymentMethod
import androidx.compose.runtime.remember
import app.activityscore.ui.UriActionHandler
import app.actions5.RedirectPaymentScreen
import androidx.compose.ui.platform.LocalContext

@Composable
fun PaymentFormContent(
    key: ManagePaymentDestination.Adyen,
    onDismiss: () -> Unit,
    onBack: () -> Unit,
    onSubmit: (String?, String) -> Unit,
) {
    // The assisted factory receives the Adyen destination, so the view model is keyed to it.
    // As EditPaymentsContent: the entry's store keeps it, the activity's factory (the view model map) builds it.
    val owner = checkNotNull(LocalViewModelStoreOwner.current)
    // The match is exact and case-sensitive: "bancontact" gives Bancontact, and any other string,
    // "cyrazo" included, gives Cyrazo. The callback runs only when this store first creates the
    // view model.
    val vm: AddAdyenViewModel = viewModel(
        AddAdyenViewModel::class, owner, null, (LocalActivity.current as ComponentActivity).defaultViewModelProviderFactory,
        (owner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras.withCreationCallback { factory: AddAdyenViewModel.Factory ->
            factory.create(if (key.paymentType == "bancontact") AdyenPaymentMethod.Bancontact else AdyenPaymentMethod.Cyrazo)
        },
    )
    val context = LocalContext.current
    // remember(context) keeps one handler across recompositions and builds a new one only when
    // LocalContext changes.
    RedirectPaymentScreen(vm.events, onDismiss, onBack, onSubmit, onAction = remember(context) { UriActionHandler(context, 1) })
}
