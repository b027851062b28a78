/*
 * Wraps a boolean in a state flow plus a shared flow built from it, or stores a decode result as
 * it is and leaves the shared flow null.
 */
package app.image.result

import decoding.DecodeResult
import flowutils.FlowUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

internal class BooleanStateHolder {
  /**
   * Typed Any because it holds either a boolean state flow or a decode result.
   */
  val stateFlow: Any
  var sharedFlow: Flow<Boolean>? = null
  constructor(initialValue: Boolean) {
    val flow = MutableStateFlow(initialValue)
    stateFlow = flow
    sharedFlow = FlowUtils.shareReplay(flow, 1)
  }
  constructor(stateFlow: DecodeResult) {
    this.stateFlow = stateFlow
  }
}
