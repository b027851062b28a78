/*
 * Gathers several unrelated callback interfaces on one class and uses the integer tag, or the
 * interface method called, to decide how `target` is cast. Each method assumes a particular target
 * type and throws `ClassCastException` when given a different one. `attachCompleter` is the only
 * method that checks the tag. The secondary constructor fixes that tag at 6, which sends
 * `attachCompleter` to the still-capture branch.
 */
package capture.flow

import androidx.concurrent.futures.CallbackToFutureAdapter
import app.camera.CameraController
import app.camera.CaptureSession
import app.camera.StillCaptureCallback
import app.consumers.HostEventConsumer
import app.futures.FutureTransform
import app.maps.AtmosphereStateApplier
import app.operations.FutureSource
import app.runnables.TaggedRunnable
import com.google.common.util.concurrent.ListenableFuture
import com.telrofen.welcome_sdk.commons.ui.IncodeLottieAnimationView
import com.telrofen.welcome_sdk.ui.tutorial.TutorialSelfieActivity
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.None
import com.mapbox.maps.MapboxLogger
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import java.util.concurrent.ExecutionException

class MultiCallbackAdapter(val target: Any, val tag: Int) :
    ObservableTransformer<Any, Any>,
    Expected.Action<None>,
    FutureTransform<FutureSource, Any>,
    IncodeLottieAnimationView.LottieAnimationEndListener,
    io.sentry.util.g_2.a_2<Any>,
    CallbackToFutureAdapter.Resolver<Any> {

    /**
     * The builder becomes the target, and tag 6 selects the `else` branch of `attachCompleter`.
     */
    constructor(
        request: CaptureSession.Request,
        builder: androidx.camera.core.impl.i.a_2
    ) : this(builder, 6)

    /**
     * This blocks on the target future and does not use `input`. Interruption and a failed future
     * surface as the declared exceptions.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    override fun apply(input: FutureSource?): ListenableFuture<Any> =
        ((target as ListenableFuture<*>).get() as FutureSource).toFuture()

    /**
     * The returned stream emits no items: each value is mapped and handed to the host consumer for
     * its side effect, and only completion or error passes downstream.
     */
    override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
        val host = target as CaptureFlowHost
        return upstream.map(handledValueProperty)
            .doOnNext(HostEventConsumer(host))
            .ignoreElements()
            .toObservable()
    }

    /**
     * The returned string is the label that `CallbackToFutureAdapter` uses to describe the future.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any>): Any =
        when (tag) {
            // Tag 5 completes on the controller's executor, so the session update runs on that
            // executor rather than on the calling thread.
            5 -> {
                val controller = target as CameraController
                controller.executor.execute(TaggedRunnable(4, controller, completer))
                "updateSessionConfigAsync"
            }
            else -> {
                // Every other tag, including 6 from the secondary constructor, registers a
                // still-capture callback that completes the future.
                val callback = StillCaptureCallback(completer)
                (target as androidx.camera.core.impl.i.a_2).b(callback)
                "submitStillCapture"
            }
        }

    override fun e(): Any = (target as io.sentry.cache.b_2).a.serializer

    override fun onLottieAnimationEnd() {
        TutorialSelfieActivity.F(target as TutorialSelfieActivity)
    }

    /**
     * This logs the applier and then marks it as applied.
     */
    override fun run(none: None) {
        val applier = target as AtmosphereStateApplier
        MapboxLogger.logD("AtmosphereStateApplier", "Added atmosphere: $applier")
        applier.applied = true
    }
}
