package navigation.compose

import androidx.compose.runtime.DisposableEffectResult

/**
 * Runs when the effect leaves. It removes the handler and clears activeHandler, so the state can
 * be registered again.
 */
class NavigationHandlerDisposable(
    val handler: NavigationHandler2<*>,
    val state: NavigationState<*>
) : DisposableEffectResult {

    override fun dispose() {

        this.handler.remove()

        this.state.activeHandler = null

    }

}
