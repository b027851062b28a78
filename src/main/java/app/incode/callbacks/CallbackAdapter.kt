/*
 * Lets one wrapped object stand behind several callback interfaces: each override casts target to
 * the type it expects and passes the call on. A mismatched target or argument therefore fails with
 * ClassCastException only when the callback fires. Only accept and run branch on kind; every other
 * override ignores it.
 */
package app.incode.callbacks

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.y_2
import capture.CapturePipeline
import com.airbnb.lottie.L
import com.airbnb.lottie.network.LottieNetworkCacheProvider
import com.google.android.material.search.SearchView
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.commons.SardineRiskSdkWrapper
import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.BaseValidationPresenter
import com.telrofen.welcome_sdk.ui.camera.video_selfie.scan_steps.VoiceConsent
import com.telrofen.welcome_sdk.ui.camera.video_selfie.video_recording.VideoRecordingPresenter
import com.mapbox.maps.CameraChanged
import com.mapbox.maps.CameraChangedCallback
import com.mapbox.maps.debugoptions.DebugOptionsController
import com.ixsafen.android.sdk.capture.ui.IxsafenActivity
import curves.CurveFunction
import curves.CurveParams
import functions.PairFunction
import functions.ValueConsumer
import java.io.File
import kotlin.jvm.functions.Function2
import kotlin.math.pow
import sources.CreateSource
import streams.EmitterCallback

// Forwards each callback to the wrapped target; `kind` selects the target where one interface serves several.
class CallbackAdapter(@JvmField val target: Any, @JvmField val kind: Int) : CameraChangedCallback, LottieNetworkCacheProvider, ValueConsumer, EmitterCallback, PairFunction, y_2, OnApplyWindowInsetsListener, CallbackToFutureAdapter.Resolver<Any?>, CurveFunction {
    override fun accept(it: Any) {
        // Kind 2 expects an Int, 5 a Throwable and 6 a ResponseSuccess; any other kind, including
        // 0, falls to the Long branch.
        when (kind) {
            2 -> IncodeWelcome.E2(target as IncodeWelcome.OnboardingListener, it as Int)
            5 -> BaseValidationPresenter.O(target as BaseValidationPresenter, it as Throwable)
            6 -> VoiceConsent.i(target as VoiceConsent, it as ResponseSuccess)
            else -> VideoRecordingPresenter.k(target as VideoRecordingPresenter, it as Long)
        }
    }

    override fun run(it: CameraChanged) {
        // Kind 0 passes on only the camera state; any other kind hands the whole event to
        // DebugOptionsController.
        when (kind) {
            0 -> (target as CameraStateReceiver).onCameraStateChanged(it.cameraState)
            else -> DebugOptionsController.a(target as DebugOptionsController, it)
        }
    }

    override fun apply(t: Any?, u: Any?): Any? = com.telrofen.welcome_sdk.data.local.d.d_2.d(target as Function2<Any?, Any?, Any?>, t, u)

    override fun onEmitter(emitter: CreateSource.SourceEmitter) = SardineRiskSdkWrapper.a(target as SardineRiskSdkWrapper, emitter)

    /**
     * The completer goes to triggerAePrecapture rather than being completed here, and
     * precaptureStarted is set only after that call returns; the returned string serves only as
     * the future's debug label.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        val task = target as CapturePipeline.AePreCaptureTask
        task.cameraControl.focusControl.triggerAePrecapture(completer)
        task.aeModeOverride.precaptureStarted = true
        return "AePreCapture"
    }

    override fun i(bundle: Bundle, event: String) = IxsafenActivity.L(target as IxsafenActivity, event, bundle)

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Insets are returned unchanged, so this listener consumes none of them.
        SearchView.a(target as SearchView, insets)
        return insets
    }

    override fun getCacheDir(): File = L.a(target as Context)

    /**
     * Piecewise curve: at or above the threshold d() it returns (a*d+b)^gamma, and below it the
     * linear c*d. With a=1, b=0, c=2, threshold 0.5 and gamma 2, input 0.6 gives 0.36 and input
     * 0.25 gives 0.5. A negative a*d+b with a non-integer gamma yields NaN from pow.
     */
    override fun evaluateCurve(d: Double): Double {
        val point = target as CurveParams
        val a = point.a()
        val b = point.b()
        val c = point.c()
        val d2 = point.d()
        val g = point.gamma()
        return if (d >= d2) {
            (a * d + b).pow(g)
        } else {
            c * d
        }
    }
}
