/*
 * Holds a property reference that reads `avcHostResult` from an AVC result event.
 */
package capture.flow

import capture.event.CaptureFlowEvent

val avcHostResultProperty = CaptureFlowEvent.ScreenEvent.AvcResult::avcHostResult
