/*
 * Rx predicate that passes DocumentCaptured states whose document side equals the side given at
 * construction.
 */
package capture.flow

import com.ixsafen.api.client.data.DocSide
import io.reactivex.rxjava3.functions.Predicate
import results.DocumentCaptureState

class DocSideFilter(val docSide: DocSide) : Predicate<Any> {
    override fun test(value: Any): Boolean {
        // Any other value type throws ClassCastException here, so a type filter such as
        // DocumentResultFilter has to run first.
        val captured = value as DocumentCaptureState.DocumentCaptured
        return captured.documentData.docSide == docSide
    }
}
