package capture.flow

import events.CaptureFlowEvent

/**
 * Property reference mapping a CaptureResultReceived event to its capture result.
 */
internal val receivedCaptureResult = CaptureFlowEvent.CaptureResultReceived::captureResult
