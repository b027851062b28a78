/*
 * Composes the subscription list route for a List2 destination. It gets a Hilt view model from the
 * current ViewModelStoreOwner and builds remembered navigation callbacks. It passes both to
 * SubscriptionListScreen.ListRoute. Each callback captures the shared destination list, so opening
 * a screen appends or handles a destination there.
 */
package app.payments.nav

import analytics.EventTracker
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.actions3.SwitchMapFunction
import app.backend.apicall.DispatchingFunction
import app.di.factory.SwitchLambda
import app.dispatch2.ProviderLambda
import app.dispatch3.DependencyProvider
import app.oyster.embed.EmbedRegistry
import app.util3.ListHolder
import io.bratavo.voi.subscription.ui.list.SubscriptionListScreen
import io.bratavo.voi.subscription.ui.list.SolvaRenListLayoutViewModel
import subscription.navigation.SolvaRenDestination

class SubscriptionListContent(
    private val eventTracker: EventTracker,
    private val onBack: () -> Unit,
    private val onClose: () -> Unit,
    private val subscriptions: ListHolder<SolvaRenDestination>,
    private val session: EmbedRegistry
) : @Composable (SolvaRenDestination.List2) -> Unit {
    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke(key: SolvaRenDestination.List2) {
        // Keyed on the destination, so a new factory callback is built only when the List2
        // argument changes.
        val creationCallback = remember(key) { SwitchMapFunction(key, 4) }
        // The lookup throws when no owner is provided in the composition, rather than creating the
        // view model without a store.
        val owner = LocalViewModelStoreOwner.current
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val viewModel = hiltViewModel<SolvaRenListLayoutViewModel, SolvaRenListLayoutViewModel.Factory>(
            viewModelStoreOwner = owner,
            creationCallback = creationCallback as (SolvaRenListLayoutViewModel.Factory) -> SolvaRenListLayoutViewModel
        )
        // Each callback is remembered against the list holder alone, so recomposition reuses it
        // until a different holder is passed.
        val function = remember(subscriptions) { SwitchLambda(this.subscriptions, 11) }
        // Kind 0 makes this push a Detail destination built from the two strings it receives.
        val function1 = remember(subscriptions) { CallbackAdapter(this.subscriptions, kind = 0) }
        val function2 = remember(subscriptions) { DependencyProvider(this.subscriptions, 15) }
        val function3 = remember(subscriptions) { DispatchingFunction(this.subscriptions, 1) }
        val function4 = remember(subscriptions) { ProviderLambda(this.subscriptions, 17) }
        // The keys cover every value ActionCallback captures, so a changed session, tracker or
        // close action gives a fresh callback.
        val function5 = remember(session, subscriptions, eventTracker, onClose) {
            ActionCallback(session, subscriptions, eventTracker, onClose, 0)
        }
        SubscriptionListScreen.ListRoute(
            viewModel = viewModel,
            eventTracker = eventTracker,
            openAutoRenewalSettings = function,
            openMyPassTag = function1,
            openSolvaRenEdu = function2,
            onBack = onBack,
            openMyPasses = function3,
            openCategory = function4,
            openMyPassDetails = function5,
        )
    }
}
