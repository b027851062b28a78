package app.payments.nav

import analytics.EventTracker
import androidx.compose.runtime.Composable
import app.callbacks7.ContextBitmapThunk
import app.oyster.embed.OysterDocumentContainer
import app.util1.ListHolder
import subscription.navigation.SolvaRenDestination
import ui.ViewModelCombiner
import app.oyster.embed.EmbedRegistry

class ScreenRouteHandlerE(
    private val eventTracker: EventTracker,
    private val onNavigateToEditPayments: () -> Unit,
    private val onNavigateBack: () -> Unit,
    private val backStack: ListHolder<SolvaRenDestination>,
    private val navigator: EmbedRegistry,
) {
    @Composable
    operator fun invoke(
        key: SolvaRenDestination.StaticOysterDoc
    ) {
        // Renders the embedded document whose key handleEmbedAction obtained from the registry.
        // The finish and back actions are built from the shared registry, back stack and
        // callbacks.
        OysterDocumentContainer(null, documentKey = key.documentKey, eventTracker = eventTracker, onFinish = ViewModelCombiner(navigator, backStack, eventTracker, onNavigateToEditPayments, 2), onNavigateBack = ContextBitmapThunk(1, backStack, onNavigateBack))
    }
}
