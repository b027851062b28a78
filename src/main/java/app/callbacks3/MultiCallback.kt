/*
 * Implements seven callback interfaces around one owner; each override casts the owner to the type
 * it expects and delegates to it. Only accept consults kind. Kind 3 routes a face detection result
 * to the selfie presenter, and any other kind routes a Throwable to the video recording presenter.
 * Calls through an interface whose cast does not match the owner fail with ClassCastException.
 */
package app.callbacks3

import android.os.Bundle
import android.util.Log
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.functions2.BiFunction
import app.functions2.Consumer2
import app.map.RainStateHolder
import app.reports.BatchWriterOwner
import app.reports.FileResult
import app.ui.callbacks.ObjectFactory
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.telrofen.welcome_sdk.commons.utils.FaceProcessingUtils
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.data.remote.beans.ResponseOCRData
import com.telrofen.welcome_sdk.data.remote.beans.ac_2
import com.telrofen.welcome_sdk.ui.camera.selfie.SelfiePresenter
import com.telrofen.welcome_sdk.ui.camera.video_selfie.video_recording.VideoRecordingPresenter
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.None
import com.mapbox.maps.MapboxLogger
import com.nimbusds.jose.shaded.gson.JsonIOException
import com.ixsafen.android.sdk.capture.ui.IxsafenActivity

// Callback bound to a single owner; kind selects the behaviour of accept.
class MultiCallback(
    val owner: Any?,
    val kind: Int
) : CallbackToFutureAdapter.Resolver<Any?>,
    Expected.Action<None>,
    BiFunction,
    Consumer2,
    androidx.fragment.app.y_2,
    ObjectFactory,
    Continuation<Any?, Any?> {

    /**
     * Returns true when the task succeeded, after trying to delete the report file held by its
     * FileResult. A failed delete still counts as success, while a failed task returns false. The
     * Boolean comes back boxed as Any?.
     */
    override fun then(result: Task<Any?>): Any? {
        val self = owner as BatchWriterOwner
        var success: Boolean
        if (result.isSuccessful) {
            val wrapper = result.result as FileResult
            val cls = wrapper.javaClass
            val isLoggable = Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
            val file = wrapper.reportFile()
            if (file.delete()) {
                val path = file.path
                Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
            } else {
                file.path
            }
            success = true
        } else {
            result.exception
            success = false
        }
        return success
    }

    override fun run(value: None) {
        val captured = owner as RainStateHolder
        MapboxLogger.logD("RainStateApplier", "Added rain: $captured")
        // Sets rainAdded only after logging, once the Expected action runs with None.
        captured.rainAdded = true
    }

    /**
     * Hands the completer to the helper so the future can be resolved later. The returned string
     * is only the adapter's debug label for the future.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        val helper = owner as ComposeViewHelper
        helper.completer = completer
        return "CaptureCompleteFuture"
    }

    override fun i(param: Bundle, error: String) {
        val captured = owner as IxsafenActivity
        // Arguments go to M with the error before the bundle, the reverse of this method's
        // parameter order.
        IxsafenActivity.M(captured, error, param)
    }

    override fun accept(value: Any) {
        val captured = owner
        when (kind) {
            3 -> {
                val self = captured as SelfiePresenter
                val data = value as FaceProcessingUtils.DetectionData
                SelfiePresenter.X(self, data)
            }
            else -> {
                val self = captured as VideoRecordingPresenter
                val error = value as Throwable
                VideoRecordingPresenter.t(self, error)
            }
        }
    }

    /**
     * Never returns normally: it always throws JsonIOException, using the owner as the message,
     * which may be null.
     */
    override fun construct(): Any {
        throw JsonIOException(owner as String?)
    }

    /**
     * Both inputs must be of the response types cast below, or the cast throws before f0 is
     * reached.
     */
    override fun apply(first: Any?, second: Any?): Any {
        val self = owner as IncodeWelcomeRepository
        val data = first as ac_2
        val extra = (second as ResponseOCRData)
        return IncodeWelcomeRepository.f0(self, data, extra)
    }

}
