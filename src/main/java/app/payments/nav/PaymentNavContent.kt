/*
 * Renders the payment flow's inner screens from the shared back stack. On each composition it
 * builds a ScreenRegistry that pairs every SolvaRenDestination subclass with a content key
 * function and a content lambda, then hands the registry, the back stack and the entry decorators
 * to AppTheme. Each lambda creates a fresh screen handler holding only the callbacks that screen
 * takes, and calls it with the destination. The back stack and embed registry are the same objects
 * PaymentNavHost created, so a push from any screen is seen by all.
 */
package app.payments.nav

import analytics.EventTracker
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.navigation3.rememberViewModelStoreNavEntryDecorator
import androidx.navigation3.runtime.rememberSaveableStateHolderNavEntryDecorator
import app.billing.MixedLambdaFunction1
import app.oyster.embed.EmbedRegistry
import app.payment.AvailablePaymentMethodContext
import app.dorlenex.AppTheme
import app.dorlenex.DispatchFunction0
import app.util1.ListHolder
import identity.verification.compose.ScreenRegistry
import obnevel.SwitchFunction
import app.lambdas.SwitchingFunction1
import subscription.navigation.SolvaRenDestination

/**
 * Holds the navigation callbacks, the back stack and the embed registry only to pass them on to
 * the screen handlers below.
 */
class PaymentNavContent(
    private val eventTracker: EventTracker,
    private val context: Context,
    private val onNavigateBack: () -> Unit,
    private val onNavigateToEditPayments: () -> Unit,
    private val onNavigateToPelsanixVerification: () -> Unit,
    private val onNavigateToDebtPayment: (String) -> Unit,
    private val onNavigateToPaymentSelection: (AvailablePaymentMethodContext) -> Unit,
    private val onNavigateTo3DS: (String, Boolean) -> Unit,
    private val onShowToast: (String, String) -> Unit,
    private val backStack: ListHolder<SolvaRenDestination>,
    private val navigator: EmbedRegistry,
) {
    @Composable
    operator fun invoke(
    ) {
        // The decorator list holds the Navigation 3 saveable-state and view-model-store
        // decorators, which give each back stack entry its own saved state and ViewModelStore.
        // UnknownScreenHandler, which throws for any key it gets, is passed to the registry's
        // constructor.
        AppTheme(backStack, entryDecorators = listOf(rememberSaveableStateHolderNavEntryDecorator<Any>(), rememberViewModelStoreNavEntryDecorator<Any>()), entryProvider = SwitchingFunction1(ScreenRegistry(UnknownScreenHandler).apply {
            // Each register call pairs a destination class, its key function and an empty map with
            // a lambda. The lambda builds a new handler every time it runs, so handlers keep no
            // state between calls.
            register(SolvaRenDestination.SubscriptionList::class, SubscriptionListContentKey, emptyMap()) { key -> SubscriptionListContent(eventTracker, onNavigateBack, onNavigateToEditPayments, backStack, navigator)(key) }
            // The product offer screen is the only one here that receives the Context and every
            // outward callback, including 3DS, debt payment, payment selection, verification and
            // toast.
            register(SolvaRenDestination.ProductOffer::class, ProductOfferContentKey, emptyMap()) { key -> ContentComposable(eventTracker, context, onNavigateToEditPayments, onNavigateToPelsanixVerification, onNavigateBack, onNavigateToDebtPayment, onNavigateToPaymentSelection, onNavigateTo3DS, onShowToast, backStack, navigator)(key) }
            // The error, actions and loading screens receive only the back stack and the back
            // callback. The view model screen also receives the toast callback.
            register(SolvaRenDestination.ErrorScreen::class, ErrorScreenContentKey, emptyMap()) { key -> ErrorContentComposable(backStack, onNavigateBack)(key) }
            register(SolvaRenDestination.ViewModelScreen::class, ViewModelScreenContentKey, emptyMap()) { key -> ViewModelScreenComposable(backStack, onNavigateBack, onShowToast)(key) }
            register(SolvaRenDestination.ActionsScreen::class, ActionsScreenContentKey, emptyMap()) { key -> ActionsComposable(backStack, onNavigateBack)(key) }
            register(SolvaRenDestination.LoadingScreen::class, LoadingScreenContentKey, emptyMap()) { key -> LoadingComposable(backStack, onNavigateBack)(key) }
            // The payg method and static document screens also receive the embed registry, along
            // with the callbacks and the tracker that CallbackFunction and ViewModelCombiner take.
            register(SolvaRenDestination.PaygMethod::class, PaygMethodContentKey, emptyMap()) { key -> ScreenRouteHandlerD(eventTracker, onNavigateBack, onNavigateToEditPayments, backStack, navigator)(key) }
            register(SolvaRenDestination.StaticOysterDoc::class, StaticOysterDocContentKey, emptyMap()) { key -> ScreenRouteHandlerE(eventTracker, onNavigateToEditPayments, onNavigateBack, backStack, navigator)(key) }
        }, 2), onBack = DispatchFunction0(4, backStack, onNavigateBack), onNavigateBack = remember { MixedLambdaFunction1(3) }, onFinish = remember { SwitchFunction(4) })
    }
}
