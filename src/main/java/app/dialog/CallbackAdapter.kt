/*
 * Provides one adapter object that can be passed wherever any of several callback interfaces is
 * expected. Each override casts target to the one type that interface needs and forwards the
 * arguments to a static or member handler on it. Most overrides ignore kind; only accept uses it,
 * to choose among three handlers. The Google Pay result handler carries its own branching and is
 * the only method with logic beyond a plain forward.
 */
package app.dialog

import android.hardware.Camera
import android.view.View
import androidx.compose.runtime.snapshots.d_2
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.functions2.Consumer2
import app.functions2.Function32
import app.functions2.Predicate
import app.payment2.ThreeDsApi
import camerasurface.SurfaceOutputHolder
import collectionutil.CollectionOps
import collectionutil.EmptyValue
import com.telrofen.welcome_sdk.commons.ui.checkbox.CheckboxRecyclerViewClickListener
import com.telrofen.welcome_sdk.commons.utils.FaceProcessingUtils
import com.telrofen.welcome_sdk.data.local.mapper.transforms.stage_e.c_2
import com.telrofen.welcome_sdk.ui.camera.CameraXActivity
import com.telrofen.welcome_sdk.ui.camera.id_validation.ValidationActivity
import com.telrofen.welcome_sdk.ui.camera.selfie.SelfiePresenter
import com.telrofen.welcome_sdk.ui.camera.video_selfie.Something
import com.telrofen.welcome_sdk.ui.camera.video_selfie.scan_steps.BackId
import com.telrofen.welcome_sdk.ui.curp_validation.GeneratingCurpFragment
import com.telrofen.welcome_sdk.ui.intro.IntroActivity
import com.mapbox.maps.Snapshotter
import com.mapbox.maps.StyleImageMissing
import com.mapbox.maps.StyleImageMissingCallback
import com.ixsafen.android.sdk.capture.internal.camera.Camera1Api
import com.ixsafen.android.sdk.capture.network.error.ErrorHandler
import com.ixsafen.android.sdk.capture.ui.camera.FrameCallback
import com.ixsafen.android.sdk.capture.ui.camera.view.CameraSource
import com.stripe.android.view.CardMultilineWidget
import com.stripe.android.view.StripeEditText
import emitters.CreateEmitter
import googlepay.GooglePayHost
import googlepay.NonceCallback
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer
import java.lang.ref.WeakReference
import kotlin.NoWhenBranchMatchedException
import paymentresult.CardPaymentData
import paymentresult.GooglePayResult
import streams.ContentCardKeeper
import streams.StreamEmitter

/**
 * The target must match the interface the adapter is registered under; a mismatched target fails
 * with a ClassCastException at callback time.
 */
class CallbackAdapter(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : CheckboxRecyclerViewClickListener, CallbackToFutureAdapter.Resolver<Any?>,
    Function32<Any?, Any?, Any?, Any?>, ContentCardKeeper, Consumer2<Any?>, Predicate<Any?>, StyleImageMissingCallback,
    FrameCallback,
    SingleTransformer<Any?, Any?>,
    CameraSource.SetParametersCallback,
    StripeEditText.AfterTextChangedListener {

    override fun onClick(view: View?, position: Int) {
        IntroActivity.G(target as IntroActivity, view, position)
    }

    override fun onTextChanged(text: String?) {
        CardMultilineWidget.k(target as CardMultilineWidget, text)
    }

    override fun onNextFrame(data: ByteArray?, format: Int, width: Int, height: Int) {
        Camera1Api.a(target as Camera1Api, data, format, width, height)
    }

    /**
     * Here target is a List, not a single object, and the camera parameters come back from
     * CameraSource.i unchanged in shape.
     */
    override fun call(unmodifiableParameters: Camera.Parameters?, camera: Camera?): Camera.Parameters? {
        return CameraSource.i(target as List<*>, unmodifiableParameters, camera)
    }

    override fun apply(single: Single<Any?>): SingleSource<Any?> {
        return ErrorHandler.a(target as ErrorHandler, single)
    }

    override fun test(value: Any?): Boolean {
        return BackId.n(target as Runnable, value as Something?)
    }

    /**
     * Stores the completer so the surface holder can finish the close future later. The returned
     * string is the tag the futures adapter uses to describe that future.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        (target as SurfaceOutputHolder).closeCompleter = completer
        return "SurfaceOutputImpl close future complete"
    }

    override fun apply(t1: Any?, t2: Any?, t3: Any?): Any? {
        return c_2.f(target as Function3<*, *, *, *>, t1, t2, t3)
    }

    // Removes the captured observer from the shared list under its lock.
    fun updateHandlers() {
        val newHandler = target as Function2<*, *, *>
        synchronized(d_2.c) {
            d_2.h = CollectionOps.without(d_2.h as Iterable<*>, newHandler)
        }
    }

    /**
     * Every branch that ends the flow clears the host's callback so it can fire at most once. The
     * one exception is the 3-D Secure path, which keeps the callback for NonceCallback to finish.
     */
    fun handleResult(result: GooglePayResult) {
        val googlePayHost = target as GooglePayHost
        if (result is GooglePayResult.Completed) {
            val data = result.data
            val cardData = if (data is CardPaymentData) data else null
            val nonceCallback = googlePayHost.callback
            // A verified card skips 3-D Secure. The nonce goes straight to the callback together
            // with the host's Google Pay token.
            if (cardData != null && cardData.verified) {
                nonceCallback?.onNonce(cardData.nonce, googlePayHost.googlePayToken)
                googlePayHost.callback = null
                return
            }
            if (cardData != null) {
                // An unverified card starts a 3-D Secure request for the same nonce and the host's
                // amount.
                val input = ThreeDsApi.RequestParameters(cardData.nonce, googlePayHost.amount, null, EmptyValue.INSTANCE)
                val listener = NonceCallback(nonceCallback, googlePayHost)
                val paymentRepository = googlePayHost.paymentRepository
                // The listener is attached to the repository before execute, so a result that
                // arrives during the call still has a receiver.
                paymentRepository.listener = listener
                paymentRepository.client.execute(input, listener)
                return
            }
            // A completed result whose data is not card payment data counts as a failure.
            nonceCallback?.onFailure()
            googlePayHost.callback = null
        } else if (result is GooglePayResult.Failed) {
            googlePayHost.callback?.onFailure()
            googlePayHost.callback = null
        } else if (result is GooglePayResult.Canceled) {
            googlePayHost.callback?.onCancel()
            googlePayHost.callback = null
        } else {
            // Any result subtype other than Completed, Failed or Canceled fails loudly instead of
            // being ignored.
            throw NoWhenBranchMatchedException()
        }
    }

    override fun subscribe(emitter: StreamEmitter) {
        CameraXActivity.U(target as CameraXActivity, emitter as CreateEmitter.Emitter)
    }

    override fun accept(value: Any?) {
        // Kind 5 forwards a Long to the validation activity and kind 6 forwards detection data to
        // the selfie presenter. Every other kind treats the value as a Throwable for the CURP
        // fragment.
        when (kind) {
            5 -> ValidationActivity.V0(target as ValidationActivity, value as Long?)
            6 -> SelfiePresenter.Z(target as SelfiePresenter, value as FaceProcessingUtils.DetectionData?)
            else -> GeneratingCurpFragment.p(target as GeneratingCurpFragment, value as Throwable?)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun run(missing: StyleImageMissing) {
        // The snapshotter is held only weakly, so the handler receives the reference itself rather
        // than a live instance.
        Snapshotter.d(target as WeakReference<Snapshotter>, missing)
    }
}
