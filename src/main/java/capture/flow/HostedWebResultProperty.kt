package capture.flow

import capture.event.CaptureFlowEvent.ScreenResult.EmptyEvent

object HostedWebResultProperty {
    /**
     * Throws ClassCastException unless the input is an EmptyEvent.
     */
    val HOSTED_WEB_RESULT: (Any) -> Any =
        { obj: Any -> (obj as EmptyEvent).hostedWebModuleResult }
}
