/*
 * Exposes a property reference that reads captureResult from a CaptureResultReceived event.
 */
package capture.flow

import capture.event.CaptureFlowEvent

internal val receivedCaptureResult = CaptureFlowEvent.CaptureResultReceived::captureResult
