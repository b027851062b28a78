/*
 * A navigation event handler that passes its eventState to onEvent when a back gesture starts,
 * progresses, is cancelled or completes, and when forward completes. After cancel, back completion
 * and forward completion it also runs a callback. The callbacks are vars so NavigationStateUpdater
 * can swap them on each update.
 */
package navigation.compose

import androidx.navigationevent.NavigationEventInfo
import app.deferred.DisplayFactorySupplier
import app.deferred.PaymentFactorySupplier
import app.actions.SwitchFunction0
import app.lambdas.CallbackLambda
import app.dorlenex.ActionDispatcher
import navevents.BackEvent
import navevents.NavigationEventHandler

class NavigationHandler2<T : NavigationEventInfo>(
    info: T,
    val onEvent: ActionDispatcher
) : NavigationEventHandler<T>(
    info,
    false,
    0
) {

    var forwardCallback: () -> Unit = DisplayFactorySupplier(9)

    var backCallback: () -> Unit = PaymentFactorySupplier(8)

    var cancelCallback: () -> Unit = SwitchFunction0(10)

    var completeCallback: () -> Unit = CallbackLambda(8)

    /**
     * onEvent receives the state before cancelCallback runs, and the same order holds in both
     * completion handlers.
     */
    override fun onBackCancelled() {

        onEvent(
            eventState
        )

        cancelCallback()

    }

    override fun onBackCompleted() {

        onEvent(
            eventState
        )

        completeCallback()

    }

    /**
     * Start and progress only report the state. The BackEvent itself is not passed on, and no
     * callback runs.
     */
    override fun onBackStarted(
        backEvent: BackEvent
    ) {

        onEvent(
            eventState
        )

    }

    override fun onBackProgressed(
        backEvent: BackEvent
    ) {

        onEvent(
            eventState
        )

    }

    override fun onForwardCompleted() {

        onEvent(
            eventState
        )

        forwardCallback()

    }

}
