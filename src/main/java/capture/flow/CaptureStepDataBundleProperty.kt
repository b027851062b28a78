/*
 * Extracts the bundle from an event, throwing ClassCastException unless it is DataBundleReceived.
 */
package capture.flow

import capture.event.CaptureFlowEvent.ScreenResult.CaptureStepEvent.DataBundleReceived

object CaptureStepDataBundleProperty {
    val CAPTURE_STEP_DATA_BUNDLE: (Any) -> Any =
        { event: Any -> (event as DataBundleReceived).captureStepDataBundle }
}
