/*
 * Extracts the hosted web module result from an EmptyEvent, throwing otherwise.
 */
package capture.flow

import capture.event.CaptureFlowEvent.ScreenResult.EmptyEvent

object HostedWebResultProperty {
    val HOSTED_WEB_RESULT: (Any) -> Any =
        { event: Any -> (event as EmptyEvent).hostedWebModuleResult }
}
