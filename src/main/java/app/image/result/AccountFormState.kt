/*
 * Keeps one of two setups, picked by constructor: a notification value with a thread-synchronized
 * map, or NFC data in a mutable state flow plus a shared flow built from it. The fields of the
 * setup not chosen stay null.
 */
package app.image.result

import callbacks2.Notification2
import flowutils.FlowUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.Collections
import java.util.HashMap

internal class AccountFormState {
  private val initialValue: Notification2?
  private val hintReplacements: MutableMap<*, *>?
  private val stateFlow: MutableStateFlow<GovernmentIdNfcData>?
  private val sharedFlow: Flow<GovernmentIdNfcData>?

  constructor(initialValue: Notification2?) {
    hintReplacements = Collections.synchronizedMap(HashMap<Any?, Any?>())
    this.initialValue = initialValue
    stateFlow = null
    sharedFlow = null
  }

  constructor(stateFlow: GovernmentIdNfcData) {
    initialValue = null
    hintReplacements = null
    val flow = MutableStateFlow(stateFlow)
    this.stateFlow = flow
    // The shared flow is built from the same state flow with a replay argument of 1.
    sharedFlow = FlowUtils.shareReplay(flow, 1)
  }

}
