/*
 * Shows the home-screen entry by calling the caller's content with three things. These are a
 * navigator that pushes any key onto the back stack, the shared effects flow, and a
 * HomeOysterEffectRef that routes Oyster effects through handleOysterEffect.
 */
package home.nav

import androidx.compose.runtime.Composable
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import app.rides.ui.PrecheckStep
import io.bratavo.oyster.OysterEffect
import io.bratavo.voi.oyster.OysterDocumentHolder
import app.oyster.embed.OysterNavigation.NavigationData
import kotlinx.coroutines.flow.Flow

data class NavDisplayContent(
    val content: @Composable (onNavigate: (NavKey) -> Unit, effects: Flow<PrecheckStep>, onOysterEffect: (OysterEffect) -> Unit) -> Unit,
    private val backStack: NavBackStack<NavKey>,
    private val effects: Flow<PrecheckStep>,
    private val documentHolder: OysterDocumentHolder,
    private val onEffect: (NavigationData) -> Unit,
) {

    @Composable
    operator fun invoke(keyHomeScreen: HomeNavKey.HomeScreen) {
        // backStack::add is bound to this stack, so a push goes straight onto the list NavDisplay
        // shows.
        content(
            backStack::add, effects, HomeOysterEffectRef(
                backStack = backStack,
                documentHolder = documentHolder,
                onEffect = onEffect
            )
        )
    }

}
