/*
 * Adapts one stored callback object to many single-method interfaces: each override casts
 * `callback` to the type it needs and forwards the call, so a wrong pairing fails with
 * `ClassCastException` at call time. `index` matters only in `accept` and `attachCompleter`; every
 * other override ignores it. `onImageAvailable` does more than forward. It takes the newest image
 * from the reader and hands it to the view model, or reports an `ImageCaptureException` with code
 * 2, keyed by the pending capture's request id, when no image can be had.
 */
package app.callbacks3

import android.hardware.camera2.CameraCharacteristics
import android.os.Bundle
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.compose.ui.graphics.colorspace.d_2
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.y_2
import app.functions2.Consumer2
import app.functions2.Predicate
import app.functions4.ThrowingFunction
import app.ui.callbacks.AppSetCallHelper
import cameracompat.CameraCharacteristicsCompat
import cameracore.ImageReaderProxy
import cameraimpl.CaptureSession
import com.adjust.sdk.sig.f2_2
import com.adjust.sdk.sig.h0_2
import com.telrofen.welcome_sdk.data.remote.beans.au_2
import com.telrofen.welcome_sdk.ui.camera.video_selfie.scan_steps.VoiceConsent
import com.telrofen.welcome_sdk.ui.camera.video_selfie.video_recording.VideoRecordingPresenter
import com.telrofen.welcome_sdk.ui.video_conference.VideoConferencePresenter
import com.ixsafen.android.sdk.capture.component.active.video.capture.domain.usecase.UploadActiveVideoCaptureUseCase
import com.ixsafen.android.sdk.capture.ui.IxsafenActivity
import kotlin.jvm.internal.Ref
import suppliers.ValueSupplier
import transfer.DoubleOperator
import transfer.TransferParams
import webscript.JavascriptEvaluation

/** Adapts [callback] to several single-method interfaces; [index] picks the target where one method serves more. */
class CallbackAdapter(
    val callback: Any?,
    val index: Int
) : ImageReaderProxy.OnImageAvailableListener, h0_2, Consumer2<Any?>, Predicate<Any?>,
    ThrowingFunction<Any?, Any?>, y_2, CallbackToFutureAdapter.Resolver<Any?>, ValueSupplier<Any?>,
    DoubleOperator {

    override fun a(): Any? {
        return f2_2.a(callback as f2_2)
    }

    override fun accept(value: Any?) {
        // Index 2 treats `value` as a `Long` for `VoiceConsent`. Every other index, 0 included,
        // expects a `VideoRecordingPresenter` callback and a `Throwable` value.
        when (index) {
            2 -> VoiceConsent.d(callback as VoiceConsent, value as Long)
            else -> VideoRecordingPresenter.z(callback as VideoRecordingPresenter, value as Throwable)
        }
    }

    override fun apply(value: Any?): Any? {
        return UploadActiveVideoCaptureUseCase.a(callback as Ref.ObjectRef<*>, value as Throwable)
    }

    /**
     * The returned string is the tag that `CallbackToFutureAdapter` attaches to the future it
     * builds, so each branch returns a label naming its source.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        when (index) {
            7 -> {
                // Index 7 completes the future at once, with the evaluator's current result,
                // instead of storing the completer for later.
                completer.d((callback as JavascriptEvaluation).evaluator.result())
                return "evaluateJavascript Future"
            }
            else -> {
                val session = callback as CaptureSession
                // The null check and the store run under `session.lock`, so they act as one step
                // against other code holding that lock. A second release attach reaches
                // `checkState` with `false`.
                synchronized(session.lock) {
                    AppSetCallHelper.checkState("Release completer expected to be null", session.releaseCompleter == null)
                    session.releaseCompleter = completer
                    return "Release[session=$session]"
                }
            }
        }
    }

    override fun get(): Any? {
        val characteristics = callback as CameraCharacteristicsCompat
        // Returns the flash-availability entry of the camera characteristics as is, with no
        // default when it is absent.
        return characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)
    }

    override fun transform(value: Double): Double {
        val params = callback as TransferParams
        return d_2.a(params, value)
    }

    override fun i(bundle: Bundle, key: String) {
        // The incoming arguments are passed on in swapped order, key first and then bundle.
        IxsafenActivity.E(callback as IxsafenActivity, key, bundle)
    }

    override fun test(value: Any?): Boolean {
        return VideoConferencePresenter.b(callback as VideoConferencePresenter, value as au_2)
    }

    override fun onImageAvailable(imageReader: ImageReaderProxy) {
        val presenter = callback as CurrentRideSessionViewModel
        try {
            // The reader may return null when no image is queued. An `IllegalStateException` from
            // it is handled by the catch below.
            val capturedImage: ImageProxy? = imageReader.acquireLatestImage()
            if (capturedImage != null) {
                presenter.processImage(capturedImage)
                // A delivered image ends the call here, so no error is reported for it.
                return
            }
            val photoCaptureContext = presenter.captureContext
            // With no capture context pending, a missing image is dropped without any report.
            if (photoCaptureContext != null) {
                val photoCaptureRequestId = photoCaptureContext.requestId
                presenter.reportError(
                    CodeLabelLambda(photoCaptureRequestId, ImageCaptureException(
                        "Failed to acquire latest image",
                        2,
                        null
                    ))
                )
            }
        } catch (illegalStateException: IllegalStateException) {
            // The context is read again here because the failure may come before or after it was
            // first read in the try block.
            val photoCaptureContext2 = presenter.captureContext
            if (photoCaptureContext2 != null) {
                // Same message and code as the null-image path, but the `IllegalStateException` is
                // kept as the cause.
                val imageCaptureException = ImageCaptureException(
                    "Failed to acquire latest image",
                    2,
                    illegalStateException
                )
                presenter.reportError(
                    CodeLabelLambda(photoCaptureContext2.requestId, imageCaptureException)
                )
            }
        }
    }
}
