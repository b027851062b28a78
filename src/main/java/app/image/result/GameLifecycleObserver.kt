/*
 * Holds the NFC scan state in a mutable state flow and exposes a shared flow built from it with
 * replay argument 1.
 */
package app.image.result

import app.nfcscan.NfcScanState
import flowutils.FlowUtils
import kotlinx.coroutines.flow.MutableStateFlow

internal class GameLifecycleObserver(initialScanState: NfcScanState) {
  val stateFlow: MutableStateFlow<NfcScanState> = MutableStateFlow(initialScanState)
  val sharedFlow = FlowUtils.shareReplay(stateFlow, 1)
}
