/*
 * Rx predicate that passes Completed document capture results whose document data has the side
 * given at construction.
 */
package capture.flow

import com.ixsafen.android.sdk.capture.ui.camera.document.DocumentCaptureScreen
import com.ixsafen.api.client.data.DocSide
import io.reactivex.rxjava3.functions.Predicate

class CompletedDocSideFilter(val docSide: DocSide) : Predicate<Any> {
    override fun test(value: Any): Boolean {
        // Every value must already be a Completed result, and anything else throws
        // ClassCastException.
        val completed = value as DocumentCaptureScreen.DocumentCaptureResult.Completed
        return completed.documentData.docSide == docSide
    }
}
