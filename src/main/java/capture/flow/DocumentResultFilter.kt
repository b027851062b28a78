/*
 * Rx predicate that keeps only DocumentCaptured states and rejects every other value.
 */
package capture.flow

import io.reactivex.rxjava3.functions.Predicate
import results.DocumentCaptureState

object DocumentResultFilter : Predicate<Any> {
    override fun test(value: Any): Boolean {
        return value is DocumentCaptureState.DocumentCaptured
    }
}
