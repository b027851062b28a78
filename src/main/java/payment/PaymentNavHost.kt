package payment

import analytics.EventTracker
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.saveable.rememberSerializable
import androidx.compose.ui.Modifier
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.savedstate.compose.serialization.serializers.SnapshotStateListSerializer
import app.subscription.detail.SolvaRenDetailLayoutViewModel
import app.subscription.detail.SolvaRenDetailNavigation
import app.payment.ApiSession
import app.ui.theme3.ThemedSurface
import app.compose3.PaygMethodScreen
import app.compose3.SolvaRenPaygMethodViewModel
import subscription.cancel.CancellationLayoutScreen
import subscription.cancel.SolvaRenCancellationViewModel
import io.bratavo.voi.R
import io.bratavo.voi.subscription.ui.list.SolvaRenListLayoutViewModel
import io.bratavo.voi.subscription.ui.list.SolvaRenListNavigation
import subscription.navigation.SolvaRenDestination

/**
 * The pass screens of SolvaRenFragment on one back stack that starts at [state], written from its
 * caller (SolvaRenFragment). It draws the screens this build holds: the rider's pass list, whose
 * pass menu opens a pass's cancellation or refund and whose passes on sale open their detail, the passes on sale
 * (AvailableProducts), a pass's detail, where it is bought, and a pass's cancellation, which goes
 * back once the pass is cancelled, and the pay-as-you-go method, where the rider picks a pricing
 * option. The FAQ, terms and server-document screens stand out of the build and draw nothing yet.
 * Back pops the stack, and leaves by [onBack] from its first screen; a bought pass leaves too. The stack is
 * saved with the fragment's view, so a screen opened over it (payment methods, 3-D Secure) comes back to it.
 */
@Composable
fun PaymentNavHost(
    state: SolvaRenDestination,
    eventTracker: EventTracker,
    onBack: () -> Unit,
    onClose: () -> Unit,
    onNavigate: (Int, Bundle?) -> Unit,
    onOpenUrl: (String) -> Unit,
    onNavigateUp: () -> Unit,
    onShowMessage: (String) -> Unit,
    onOpenFragment: (Fragment, Bundle?) -> Unit,
    useUpdatedPaymentMethods: Boolean,
) {
    val backStack = rememberSerializable(state, serializer = SnapshotStateListSerializer(SolvaRenDestination.serializer())) { mutableStateListOf(state) }
    val pop: () -> Unit = { if (backStack.size > 1) backStack.removeAt(backStack.lastIndex) else onBack() }
    BackHandler(enabled = backStack.size > 1, onBack = pop)
    // The pass screens read the Reef theme's tokens (ThemedSurface), which SolvaRenFragment's theme does not provide.
    ThemedSurface { when (val screen = backStack.last()) {
        is SolvaRenDestination.List -> SolvaRenListNavigation(
            viewModel = hiltViewModel<SolvaRenListLayoutViewModel, SolvaRenListLayoutViewModel.Factory>(key = screen.toString()) {
                it.create(screen.source)
            },
            eventTracker = eventTracker,
            onNavigateBack = pop,
            onNavigateToFaq = { backStack.add(SolvaRenDestination.Faq) },
            onNavigateToPassDetails = { productId, zoneId -> backStack.add(SolvaRenDestination.Detail(productId, zoneId)) },
            onNavigateToTermsAndConditions = { backStack.add(SolvaRenDestination.TermsAndConditions) },
            onNavigateToCancellation = { productId, zoneId, session -> backStack.add(SolvaRenDestination.Cancellation(productId, zoneId, session?.id)) },
            onNavigateToAvailableProducts = { backStack.add(SolvaRenDestination.AvailableProducts()) },
        )
        is SolvaRenDestination.AvailableProducts -> subscription.availableproducts.Navigation(
            viewModel = hiltViewModel(key = screen.toString()),
            onNavigateToFaq = { backStack.add(SolvaRenDestination.Faq) },
            onNavigateToPassDetails = { productId, zoneId -> backStack.add(SolvaRenDestination.Detail(productId, zoneId)) },
            onNavigateToTermsAndConditions = { backStack.add(SolvaRenDestination.TermsAndConditions) },
            onNavigateBack = pop,
        )
        is SolvaRenDestination.Detail -> SolvaRenDetailNavigation(
            modifier = Modifier,
            viewModel = hiltViewModel<SolvaRenDetailLayoutViewModel, SolvaRenDetailLayoutViewModel.Factory>(key = screen.toString()) {
                // A pass link names its product, not its id: the name goes where the view model looks a
                // product up by name.
                it.create(screen.productId, screen.zoneId, screen.productName, screen.source)
            },
            onNavigateBack = pop,
            onNavigateToAvailableProducts = { backStack[backStack.lastIndex] = SolvaRenDestination.AvailableProducts() },
            onNavigateToEditPaymentMethods = { onNavigate(R.id.paymentsNavGraph, null) },
            onNavigateToDebtPayment = { requestId -> onNavigate(R.id.nav_item_debt_collection_fragment, bundleOf("request_id" to requestId)) },
            onNavigateTo3DS = { requestId, _ -> onNavigate(R.id.threeDSPaymentFragment, bundleOf("request_id" to requestId)) },
            onNavigateToPelsanixVerification = { onNavigate(R.id.pelsanixVerificationSheet, null) },
            onNavigateToPaymentSelection = { context ->
                onNavigate(R.id.paymentsNavGraph, bundleOf("io.bratavo.payment_add_only" to true, "io.bratavo.available_payment_method_context" to context?.context()))
            },
            onPurchaseCompleted = onBack,
        )
        is SolvaRenDestination.Cancellation -> CancellationLayoutScreen(
            viewModel = hiltViewModel<SolvaRenCancellationViewModel, SolvaRenCancellationViewModel.Factory>(key = screen.toString()) {
                it.create(ApiSession.entries.find { session -> session.id == screen.cancellationType }, screen.productId, screen.zoneId)
            },
            onNavigateToCancellationSuccess = pop,
            onNavigateBack = pop,
            onShowToast = { _, message -> onShowMessage(message) },
        )
        is SolvaRenDestination.PaygMethod -> PaygMethodScreen(
            viewModel = hiltViewModel<SolvaRenPaygMethodViewModel, SolvaRenPaygMethodViewModel.ViewModelFactory>(key = screen.toString()) {
                it.create(screen.zoneId, screen.lat, screen.lng)
            },
            eventTracker = eventTracker,
            onNavigateBack = pop,
            // The document's other actions (links to other screens) go to the tree's handleEmbedAction, out.
            onEvent = {},
        )
        else -> {}
    } }
}
