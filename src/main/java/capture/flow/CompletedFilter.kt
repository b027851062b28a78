/*
 * Rx predicate that keeps only Completed document capture results, so later steps that cast to
 * Completed receive only that type.
 */
package capture.flow

import com.ixsafen.android.sdk.capture.ui.camera.document.DocumentCaptureScreen
import io.reactivex.rxjava3.functions.Predicate

object CompletedFilter : Predicate<Any> {
    override fun test(value: Any): Boolean {
        return value is DocumentCaptureScreen.DocumentCaptureResult.Completed
    }
}
