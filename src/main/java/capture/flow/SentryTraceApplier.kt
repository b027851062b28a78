/*
 * Combines five unrelated callbacks that share two untyped fields, `first` and `second`. Each
 * callback casts those fields to the types it needs, so one instance serves only the callback its
 * constructor arguments were chosen for. The Sentry callback fills trace baggage once and then
 * closes it to further writes. The future callback submits a still capture using options read from
 * the first capture config. The stream, error and task callbacks forward their input to the
 * objects held in the two fields.
 */
package capture.flow

import app.callbacks.ValueConsumer
import app.capture.CaptureNode
import app.capture.StillCaptureProcessor
import app.futures.FutureTransform
import app.futures.ReadyFuture
import app.mappers.HostStateMapper
import app.state.StateStore
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.ListenableFuture
import com.telrofen.welcome_sdk.ui.camera.video_selfie.scan_steps.VoiceConsent
import com.telrofen.welcome_sdk.ui.camera.video_selfie.video_recording.VideoRecordingPresenter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.sentry.SentryOptions
import java.util.HashMap
import java.util.Objects

class SentryTraceApplier(
    val first: Any,
    val second: Any
) : ObservableTransformer<Any, Any>,
    FutureTransform<Void, Any>,
    ValueConsumer<Throwable>,
    io.sentry.M0_2.a_2,
    Continuation<Any, Any> {

    /**
     * `first` must be the `SentryOptions` and `second` the scopes object.
     */
    override fun a(context: io.sentry.I0_2) {

        var baggage = context.e
        val sentryOptions = first as SentryOptions
        // When the context has no baggage yet, a new one is created and stored back, so later
        // calls reuse the same baggage.
        if (baggage == null) {
            baggage = io.sentry.c_2(sentryOptions.getLogger())
            context.e = baggage
        }
        // If the flag is already false, this returns early and nothing is overwritten. That makes
        // a second call on the same context a no-op.
        if (!baggage.c) {
            return
        }

        val scopes = second as io.sentry.M_2
        val traceContext = scopes.p()
        val user = scopes.i()
        val replayId = scopes.o()

        baggage.e("sentry-trace_id", traceContext.a.toString())
        baggage.e("sentry-public_key", sentryOptions.retrieveParsedDsn().b)
        baggage.e("sentry-release", sentryOptions.getRelease())
        baggage.e("sentry-environment", sentryOptions.getEnvironment())

        // The replay id is written only when it differs from `io.sentry.protocol.r.b`.
        if (io.sentry.protocol.r.b != replayId) {
            baggage.e("sentry-replay_id", replayId.toString())
        }

        // The user segment is written only when a user is present. Otherwise null is passed.
        baggage.e("sentry-user_segment", if (user != null) io.sentry.c_2.d(user) else null)
        // The transaction, sample rate and sampled entries are passed as null.
        baggage.e("sentry-transaction", null)
        baggage.e("sentry-sample_rate", null)
        baggage.e("sentry-sampled", null)

        // Marks the baggage as immutable so these values are not written again.
        baggage.c = false
    }

    override fun accept(e: Throwable) {
        VideoRecordingPresenter.w(first as VideoRecordingPresenter, second as VoiceConsent, e)
    }

    /**
     * `first` must be the processor and `second` the list of capture configs. Only element 0 is
     * read, so an empty list throws `IndexOutOfBoundsException`.
     */
    override fun apply(input: Void?): ListenableFuture<Any> {
        val processor = first as StillCaptureProcessor
        val captureConfigs = second as ArrayList<*>
        // The values 100 and 0 are passed as the second argument of each lookup. A null result
        // throws `NullPointerException` through `requireNonNull`.
        val jpegQuality: Int = Objects.requireNonNull(
            (captureConfigs[0] as androidx.camera.core.impl.i).b.g(androidx.camera.core.impl.i.j, 100)
        )
        val rotationDegrees: Int = Objects.requireNonNull(
            (captureConfigs[0] as androidx.camera.core.impl.i).b.g(androidx.camera.core.impl.i.i_3, 0)
        )
        val pipeline = (processor.session.node as CaptureNode).pipeline
        // When the node has no pipeline, this returns a future that has already failed instead of
        // throwing.
        if (pipeline != null) {
            return pipeline.requestHandler().submit(jpegQuality, rotationDegrees)
        }
        return ReadyFuture.Failed(Exception("Failed to take picture: pipeline is not ready."))
    }

    /**
     * Each value is mapped by `mappedValueProperty` and then turned into host state using the
     * store and host held in the two fields.
     */
    override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
        val stateStore = first as StateStore
        val host = second as CaptureFlowHost
        return upstream.map(mappedValueProperty).map(HostStateMapper(stateStore, host))
    }

    /**
     * `0L` and the parameter map are passed through unchanged together with the task.
     */
    override fun then(task: Task<Any>): Any {
        @Suppress("UNCHECKED_CAST")
        val parameters = second as HashMap<String, String>
        return (first as com.google.firebase.remoteconfig.internal.c_2).b(task, 0L, parameters)
    }
}
