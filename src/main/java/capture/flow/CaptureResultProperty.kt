/*
 * Holds a property reference that reads `captureResult` from a capture-result event.
 */
package capture.flow

import capture.event.CaptureFlowEvent

val captureResultProperty = CaptureFlowEvent.CaptureResultReceived::captureResult
