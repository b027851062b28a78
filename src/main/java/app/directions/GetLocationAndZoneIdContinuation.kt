/*
 * Suspension state for DestinationSuggestionsManagerImpl.getLocationAndZoneId. It carries values
 * kept across suspension points, and on resumption it re-enters that function with itself as the
 * continuation.
 */
package app.directions

import app.coroutines.ContinuationImpl
import app.result.Result2
import io.bratavo.voi.directions.DestinationSuggestionsManagerImpl

class GetLocationAndZoneIdContinuation(
 val manager: DestinationSuggestionsManagerImpl,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
  /**
   * The spilled fields hold locals that getLocationAndZoneId needs after it resumes.
   */
  var spilledString: String? = null
  var spilledResult: Result2.Outcome? = null
  var `$result`: Any? = null
  var label: Int = 0

  override fun invokeSuspend(`$result`: Any?): Any? {
    this.`$result` = `$result`
    // The high bit marks this call as a resumption of the suspended function
    this.label = label or Integer.MIN_VALUE
    return DestinationSuggestionsManagerImpl.getLocationAndZoneId(manager, this)
  }
}
