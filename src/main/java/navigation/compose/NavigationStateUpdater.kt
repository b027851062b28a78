package navigation.compose

import androidx.navigationevent.NavigationEventInfo

/**
 * Each call copies the latest settings into a NavigationHandler2: the enabled flag, the callbacks,
 * the predictive flag, and the info values read from a NavigationState. It then notifies the
 * handler's dispatcher.
 */
class NavigationStateUpdater(
    val handler: NavigationHandler2<NavigationEventInfo>,
    val enabled: Boolean,
    val forwardCallback: () -> Unit,
    val backCallback: () -> Unit,
    val predictive: Boolean,
    val cancelCallback: () -> Unit,
    val completeCallback: () -> Unit,
    val state: NavigationState<*>
) : () -> Unit {

    override fun invoke() {

        // Comparing first means onEnabledChanged fires only on a real change, so setting true when
        // it is already true sends nothing.
        if (
            handler.enabled != enabled
        ) {

            handler.enabled = enabled

            handler.dispatcher?.c?.onEnabledChanged()

        }

        handler.forwardCallback = forwardCallback

        handler.backCallback = backCallback

        handler.predictive = predictive

        handler.cancelCallback = cancelCallback

        handler.completeCallback = completeCallback

        // The values are read at call time and cast without a check, so a value of the wrong type
        // throws here.
        val currentInfo = state.currentInfo.getValue() as NavigationEventInfo

        val backInfo = state.backInfo.getValue() as List<NavigationEventInfo>

        val forwardInfo = state.forwardInfo.getValue() as List<NavigationEventInfo>

        handler.info = currentInfo

        handler.backInfo = backInfo

        handler.forwardInfo = forwardInfo

        // This call comes after every field is set, so the dispatcher sees the fully updated
        // handler. When either dispatcher or c is null, nothing is notified.
        handler.dispatcher?.c?.onHandlerChanged(
            handler = handler
        )

    }

}
