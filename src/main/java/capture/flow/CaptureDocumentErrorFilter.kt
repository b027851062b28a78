/*
 * RxJava predicate that accepts a Throwable only when it is a
 * CaptureDocumentHelper.ShowCaptureScreenException, with one shared instance for reuse.
 */
package capture.flow

import com.ixsafen.workflow.internal.ui.processor.CaptureDocumentHelper
import io.reactivex.rxjava3.functions.Predicate

class CaptureDocumentErrorFilter<T> : Predicate<Throwable> {

    override fun test(error: Throwable): Boolean =
        error is CaptureDocumentHelper.ShowCaptureScreenException

    companion object {
        @JvmField
        val instance = CaptureDocumentErrorFilter<Any?>()
    }
}
