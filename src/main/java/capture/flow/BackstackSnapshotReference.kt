/*
 * Exposes a property reference that reads backstackSnapshot from a BackstackChanged event.
 */
package capture.flow

import capture.event.CaptureFlowEvent

internal val backstackChangedSnapshot = CaptureFlowEvent.BackstackChanged::backstackSnapshot
