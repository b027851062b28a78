package navigation.compose

import androidx.navigationevent.NavigationEventInfo
import app.crash.WorkflowHelpers
import navevents.NavigationEventHandler
import navevents.NavigationInfoState
import navinfo.ScreenInfo

/**
 * Holds the navigation state for one screen: the last event and the back, current and forward
 * info, each created through WorkflowHelpers.stateOf, plus the handler registered for it.
 */
class NavigationState<T : NavigationEventInfo>(

    currentInfo: ScreenInfo,

    backInfo: List<T>,

    forwardInfo: List<T>

) {

    val lastEvent = WorkflowHelpers.stateOf(
        2,
        NavigationInfoState.Initial.INSTANCE
    )

    val backInfo = WorkflowHelpers.stateOf(
        2,
        backInfo
    )

    val currentInfo = WorkflowHelpers.stateOf(
        2,
        currentInfo
    )

    val forwardInfo = WorkflowHelpers.stateOf(
        2,
        forwardInfo
    )

    /**
     * Null when no handler is registered. NavigationLambda kind 0 sets it, and
     * NavigationHandlerDisposable clears it.
     */
    var activeHandler: NavigationEventHandler<out NavigationEventInfo>? = null

}
