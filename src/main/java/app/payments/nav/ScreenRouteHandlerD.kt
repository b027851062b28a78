/*
 * Shows the payg method screen for a PaygMethod destination. It resolves a
 * SolvaRenPaygMethodViewModel from the ViewModelStoreOwner in LocalViewModelStoreOwner, using a
 * factory made from that owner and creation extras that carry a callback bound to the destination.
 * It then passes the view model to PaygMethodScreen with a back action and a finish callback. Both
 * are built from the same back stack, tracker and registry that the navigation host shares with
 * every screen.
 */
package app.payments.nav

import analytics.EventTracker
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import app.actions3.ActionDispatcher
import app.compose3.PaygMethodScreen
import app.compose3.SolvaRenPaygMethodViewModel
import app.core.callback.createExtras
import app.oyster.embed.EmbedRegistry
import app.ui.callbacks.DeferredAction
import app.util1.ListHolder
import app.viewmodel.LocalViewModelStoreOwner
import app.viewmodel.ViewModelResolver
import app.dispatch2.ViewModelStoreProvider
import subscription.navigation.SolvaRenDestination

class ScreenRouteHandlerD(
    private val eventTracker: EventTracker,
    private val onNavigateBack: () -> Unit,
    private val onNavigateToEditPayments: () -> Unit,
    private val backStack: ListHolder<SolvaRenDestination>,
    private val navigator: EmbedRegistry,
) {
    @Composable
    operator fun invoke(
        key: SolvaRenDestination.PaygMethod
    ) {
        // The view model is created through a factory callback bound to this destination key.
        val creationCallback = remember(key) { ActionDispatcher(key, 3) }
        // With no owner provided, this throws IllegalStateException with the message below rather
        // than continuing.
        val owner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        val factory = ViewModelStoreProvider.createFactory(owner)
        // The owner's default creation extras are kept when it has a default factory. Otherwise
        // the callback is added to an empty set of extras.
        val extras = if (owner is HasDefaultViewModelProviderFactory) {
            createExtras(owner.defaultViewModelCreationExtras, creationCallback)
        } else {
            createExtras(CreationExtras.Empty, creationCallback)
        }
        val viewModel = ViewModelResolver.resolve(SolvaRenPaygMethodViewModel::class, owner, null, factory, extras)
        PaygMethodScreen(null, eventTracker = eventTracker, viewModel = viewModel, onNavigateBack = DeferredAction(3, backStack, onNavigateBack), onFinish = CallbackFunction(navigator, backStack, eventTracker, onNavigateToEditPayments, 0))
    }
}
