/*
 * Holds a set in a mutable state flow together with a shared flow. One constructor builds the
 * shared flow from the state flow with replay argument 1. The other takes both flows from the
 * caller.
 */
package app.image.result

import flowutils.FlowUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

internal class SetStateHolder<T> {
  val stateFlow: MutableStateFlow<Set<T>>
  var sharedFlow: Flow<Set<T>>
  constructor(initialValue: Set<T>) {
    stateFlow = MutableStateFlow(initialValue)
    sharedFlow = FlowUtils.shareReplay(stateFlow, 1)
  }
  /**
   * The supplied pair is stored as given, with no check that the two flows are linked.
   */
  constructor(
    stateFlow: MutableStateFlow<Set<T>>,
    sharedFlow: Flow<Set<T>>
  ) {
    this.stateFlow = stateFlow
    this.sharedFlow = sharedFlow
  }

}
