/*
 * Hosts the payment flow's inner navigation. PaymentNavHost seeds a back stack with the start
 * destination, looks up the embed registry and provides a navigation host through a composition
 * local. It then hands these to PaymentNavContent. popOrExit and handleEmbedAction change that one
 * shared ListHolder from outside the screens. The first removes the top entry or calls the exit
 * callback. The second turns actions from embedded documents into pushes or callbacks.
 */
package app.payments.nav

import analytics.EventTracker
import analytics.ProductListSource
import analytics.SourceEvent
import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigationevent.NavigationEventDispatcher
import app.compose.util.ComposeUtils
import app.oyster.embed.EmbedRegistry
import app.oyster.embed.EmbedRegistryHolder
import app.oyster.embed.OysterNavigation
import app.payment.AvailablePaymentMethodContext
import app.payment.button.EmbedAction
import app.state3.CompositionProvider
import app.util1.ListHolder
import util.check.Preconditions2
import navigation.compose.NavigationDispatcherLocator
import subscription.navigation.SolvaRenDestination

@SuppressLint("LocalContextGetResourceValueCall")
@Composable
fun PaymentNavHost(
    startDestination: SolvaRenDestination,
    eventTracker: EventTracker,
    onNavigateBack: () -> Unit,
    onNavigateToEditPayments: () -> Unit,
    onNavigateTo3DS: (String, Boolean) -> Unit,
    onNavigateToDebtPayment: (String) -> Unit,
    onNavigateToPelsanixVerification: () -> Unit,
    onNavigateToPaymentSelection: (AvailablePaymentMethodContext) -> Unit,
    onShowToast: (String, String) -> Unit,
) {
    val context = LocalContext.current
    // The stack is keyed on startDestination: a new start destination discards the old stack and
    // begins a new one holding only that destination.
    val backStack = remember(startDestination) {
        ListHolder<SolvaRenDestination>().apply { addAll(listOf(startDestination)) }
    }
    // Remembered without keys, so the registry is fetched from the context's service once and kept
    // across recompositions.
    val navigator = remember {
        ComposeUtils.getServiceInstance(
            context,
            EmbedRegistryHolder::class.java
        ).registry
    }
    val dispatcher = remember { NavigationEventDispatcher() }
    // The dispatcher is remembered without keys, so this host is built once and stays stable
    // across recompositions.
    val navigationHost = remember(dispatcher) {
        NavigationHost(dispatcher)
    }
    // Only intercept back while there is an inner screen to pop.
    Preconditions2.backHandler(
        isEnabled = backStack.size > 1,
        onBack = { popOrExit(backStack, onNavigateBack) },
        0,
    )
    // Screens inside the content read navigationHost through
    // NavigationDispatcherLocator.localDispatcher.
    CompositionProvider(NavigationDispatcherLocator.localDispatcher provides navigationHost) {
        PaymentNavContent(
            eventTracker = eventTracker,
            context = context,
            onNavigateBack = onNavigateBack,
            onNavigateToEditPayments = onNavigateToEditPayments,
            onNavigateToPelsanixVerification = onNavigateToPelsanixVerification,
            onNavigateToDebtPayment = onNavigateToDebtPayment,
            onNavigateToPaymentSelection = onNavigateToPaymentSelection,
            onNavigateTo3DS = onNavigateTo3DS,
            onShowToast = onShowToast,
            backStack = backStack,
            navigator = navigator,
        )()
    }
}

// Pops the top screen, or leaves the flow when only the start screen is left.
fun popOrExit(backStack: ListHolder<SolvaRenDestination>, onExit: () -> Unit) {
    // With [A, B], B is removed and [A] stays. With [A] or an empty stack, the stack is left as it
    // is and onExit runs.
    if (backStack.size > 1) {
        backStack.removeLast()
        return
    }
    onExit()
}

// Turns an action coming from an embedded document into a navigation step.
fun handleEmbedAction(
    navigator: EmbedRegistry,
    backStack: ListHolder<SolvaRenDestination>,
    eventTracker: EventTracker,
    onNavigateToEditPayments: () -> Unit,
    action: EmbedAction,
) {
    // An Open action only pushes when its presentation is PUSH. Any other presentation is ignored.
    if (action is EmbedAction.Open) {
        if (action.presentation == EmbedAction.Presentation.PUSH) {
            // Registering the target yields the key that ScreenRouteHandlerE later passes to
            // OysterDocumentContainer.
            val documentKey = navigator.register(action.target)
            backStack.add(SolvaRenDestination.StaticOysterDoc(documentKey))
        }
    } else if (action is EmbedAction.Navigate) {
        // The route is matched on its path alone. A path not listed below does nothing.
        val route = OysterNavigation.parseRoute(action)
        val params = route.params
        when (route.path) {
            "/account/payment-methods" -> {
                // The event is tracked before leaving for the payment methods screen.
                eventTracker.track(SourceEvent(ProductListSource.VOI_PASS))
                onNavigateToEditPayments()
            }
            "/pricing/product-offer" -> {
                // The parameters are swapped: params[1] becomes the first constructor argument and
                // params[0] the second. A null value becomes an empty string, and the two trailing
                // arguments are null.
                backStack.add(SolvaRenDestination.ProductOffer(params[1].orEmpty(), params[0].orEmpty(), null, null))
            }
            "/pricing/payg-method" -> {
                val methodId = params[0]
                // A null or blank method id pushes nothing. params[1] and params[2] are passed on
                // as they are and may be null.
                if (!methodId.isNullOrBlank()) {
                    backStack.add(SolvaRenDestination.PaygMethod(methodId, params[1], params[2]))
                }
            }
        }
    }
}
