/*
 * Lets one wrapped object serve many callback interfaces: each override casts target to the type
 * it expects and forwards the call, failing with ClassCastException on a mismatch. onFaceMatch
 * only picks a branch in accept and attachCompleter; every other override ignores it. Beyond plain
 * forwarding, then builds an App Check token result from the client's cache. attachCompleter
 * either queues a camera request or finishes a post-capture future at once.
 */
package app.scalebar

import android.os.Bundle
import androidx.camera.video.Recorder
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.y_2
import appcheck.AppCheckClient
import appcheck.TokenResult
import cameracore.RecorderState
import cameracore.RequestTask
import cameracore.StateSource
import capture.CameraInstance
import capture.CapturePipeline
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import com.telrofen.welcome_sdk.commons.utils.FaceProcessingUtils
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.data.remote.beans.ar_2
import com.telrofen.welcome_sdk.data.remote.beans.bd_2
import com.telrofen.welcome_sdk.ui.camera.Camera1Activity
import com.telrofen.welcome_sdk.ui.camera.CameraPreview
import com.telrofen.welcome_sdk.ui.camera.selfie.SelfiePresenter
import com.telrofen.welcome_sdk.ui.camera.video_selfie.video_recording.VideoRecordingPresenter
import com.telrofen.welcome_sdk.ui.global_watchlist.GlobalWatchlistPresenter
import com.telrofen.welcome_sdk.ui.selfie_result.FaceMatchActivity
import com.telrofen.welcome_sdk.ui.video_conference.VideoConferencePresenter
import com.mapbox.maps.CameraChanged
import com.mapbox.maps.CameraChangedCallback
import com.ixsafen.android.sdk.capture.ui.IxsafenActivity
import curves.CurveFunction
import curves.CurveParams
import functions.ValueConsumer
import functions.ValuePredicate
import java.io.File
import java.util.concurrent.RejectedExecutionException
import kotlin.jvm.functions.Function1
import observables.ObservableSource
import sources.CreateSource
import streams.EmitterCallback
import streams.StreamEmitter
import streams.SubscribeCallback

// Forwards each callback to the wrapped target; `onFaceMatch` selects the target where one interface serves several.
class ConsumerAdapter(@JvmField val target: Any, @JvmField val onFaceMatch: Int) : CameraChangedCallback, ValueConsumer, SubscribeCallback, EmitterCallback, ValuePredicate, y_2, StateSource.Listener, Continuation<Any?, Task<TokenResult>>, CallbackToFutureAdapter.Resolver<Any?>, CurveFunction {
  override fun accept(consumer: Any) {
    // 1 expects a bd_2, 3 a Throwable, 4 a DetectionData and 5 a File. Any other value passes the
    // argument first and the target, cast to Function1, second to GlobalWatchlistPresenter.b.
    when (onFaceMatch) {
      1 -> IncodeWelcomeRepository.h0(target as IncodeWelcomeRepository, consumer as bd_2)
      3 -> CameraPreview.t(target as CameraPreview, consumer as Throwable)
      4 -> SelfiePresenter.U(target as SelfiePresenter, consumer as FaceProcessingUtils.DetectionData)
      5 -> VideoRecordingPresenter.m(target as VideoRecordingPresenter, consumer as File)
      else -> GlobalWatchlistPresenter.b(consumer, target as Function1<Any?, *>)
    }
  }

  override fun run(it: CameraChanged) = (target as ScaleBarCameraListener).onCameraStateChanged(it.cameraState)

  override fun evaluateCurve(d: Double): Double = androidx.compose.ui.graphics.colorspace.d_2.b(target as CurveParams, d)

  /**
   * Writes the Recorder's w field directly; no Recorder method is called.
   */
  override fun setRecorderState(w: RecorderState) {
    (target as Recorder).w = w
  }

  /**
   * Only an ObservableSource.ItemEmitter is accepted; any other StreamEmitter throws
   * ClassCastException.
   */
  override fun subscribe(emitter: StreamEmitter) = Camera1Activity.X(target as Camera1Activity, emitter as ObservableSource.ItemEmitter)

  override fun test(t: Any): Boolean {
    return VideoConferencePresenter.o(target as VideoConferencePresenter, t as ar_2)
  }

  override fun i(bundle: Bundle, event: String) = IxsafenActivity.C(target as IxsafenActivity, event, bundle)

  /**
   * Always returns an already-completed Task, never a failed one. A valid cached token is wrapped
   * as is; otherwise the failure travels inside the TokenResult as a FirebaseException, next to a
   * fixed token string.
   */
  override fun then(task: Task<Any?>): Task<TokenResult> {
    val client = target as AppCheckClient
    if (client.hasValidCachedToken()) {
      return Tasks.forResult(TokenResult.fromToken(client.cachedToken))
    }
    val e = FirebaseException("No AppCheckProvider installed.")
    // checkNotNull returns e unchanged here, since e was just constructed.
    return Tasks.forResult(TokenResult("eyJlcnJvciI6IlVOS05PV05fRVJST1IifQ==", Preconditions.checkNotNull(e)))
  }

  override fun onEmitter(emitter: CreateSource.SourceEmitter) = FaceMatchActivity.F(target as FaceMatchActivity, emitter)

  /**
   * The returned strings serve only as debug labels for the resulting futures.
   */
  override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
    when (onFaceMatch) {
      12 -> {
        val camera = target as CameraInstance
        try {
          // The completer travels with the queued request task rather than being completed here.
          camera.executor.execute(RequestTask(4, camera, completer))
        } catch (e: RejectedExecutionException) {
          // If the executor was shut down, the future fails at once instead of never completing.
          completer.setException(RuntimeException("Unable to check if repeating request is available. Camera executor shut down."))
        }
        return "isRepeatingRequestAvailable"
      }
      else -> {
        (target as CapturePipeline.CaptureRequestPipeline).cameraControl.captureControl.invokePostCapture()
        // Post-capture runs synchronously, so the future completes with null right after it.
        completer.set(null)
        return "invokePostCaptureFuture"
      }
    }
  }
}
