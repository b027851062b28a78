/*
 * Exposes a property reference that reads backstackSnapshot from a BackstackRestored event.
 */
package capture.flow

import capture.event.CaptureFlowEvent

internal val backstackRestoredSnapshot = CaptureFlowEvent.BackstackRestored::backstackSnapshot
