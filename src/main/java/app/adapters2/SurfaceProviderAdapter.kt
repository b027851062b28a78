/*
 * Bridges four callback interfaces to static helpers by keeping two untyped constructor arguments
 * and casting them differently in each override. Which override can be used depends on what those
 * two objects actually are, because a pair of the wrong types makes the `as` casts throw
 * ClassCastException. Every method forwards straight to one helper, and no state changes between
 * calls.
 */
package app.adapters2

import app.camerax.Log0
import app.executors.CameraExecutors
import app.functions2.Consumer2
import app.functions2.Predicate
import android.view.Surface
import android.view.View
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.airbnb.lottie.value.LottieFrameInfo
import com.airbnb.lottie.value.SimpleLottieValueCallback
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.BaseValidationPresenter
import com.telrofen.welcome_sdk.ui.camera.video_selfie.ScanResult
import com.telrofen.welcome_sdk.ui.camera.video_selfie.scan_steps.VoiceConsent
import com.jalrador.sdk2.inquiry.internal.loading.LoadingFragment

class SurfaceProviderAdapter(val surfaceRequest: Any, val surface: Any) : SimpleLottieValueCallback<Any>, CallbackToFutureAdapter.Resolver<Any>, Consumer2<Long>, Predicate<Any> {

    override fun getValue(frameInfo: LottieFrameInfo<Any>?): Any {
        // frameInfo is ignored, so every frame gets whatever LoadingFragment.o returns for the
        // fragment, the view's context and the fixed constant.
        return LoadingFragment.o(surfaceRequest as LoadingFragment, (surface as View).context, 2130968909)
    }

    /**
     * The completer is set later, when provideSurface's result callback runs on the default
     * executor. The returned string becomes the debug tag that CallbackToFutureAdapter attaches to
     * the future's toString.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any>): Any {
        val implementation = surfaceRequest as androidx.camera.view.w_2
        Log0.debug("TextureViewImpl")
        val target = surface as Surface
        implementation.h.provideSurface(target, CameraExecutors.defaultExecutor()) {
            completer.set(it)
        }

        return "provideSurface[request=${implementation.h} surface=$target]"
    }

    override fun accept(it: Long) {
        BaseValidationPresenter.I(surfaceRequest as BaseValidationPresenter, surface as Throwable, it)
    }

    override fun test(it: Any): Boolean {
        return VoiceConsent.b(surfaceRequest as VoiceConsent, surface as Runnable, it as ScanResult)
    }
}
