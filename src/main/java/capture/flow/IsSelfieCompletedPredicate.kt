/*
 * Passes only SelfieCaptureResult.Completed values, so SelfieCompletedUploadMapper receives the
 * type it declares.
 */
package capture.flow

import app.functions4.ThrowingPredicate
import com.ixsafen.android.sdk.capture.ui.camera.selfie.SelfieCaptureScreen

object IsSelfieCompletedPredicate : ThrowingPredicate<Any> {

    @Throws(Throwable::class)
    override fun test(it: Any): Boolean = it is SelfieCaptureScreen.SelfieCaptureResult.Completed
}
