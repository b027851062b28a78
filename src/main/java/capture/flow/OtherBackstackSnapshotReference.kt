package capture.flow

import events.CaptureFlowEvent

/**
 * Property reference mapping a BackstackRestored event to its backstack snapshot.
 */
internal val backstackRestoredSnapshot = CaptureFlowEvent.BackstackRestored::backstackSnapshot
