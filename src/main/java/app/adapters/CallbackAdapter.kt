/*
 * Implements many single-method callback interfaces in one class: each override casts the captured
 * target, and usually its argument, to the types it needs and forwards the call. Only accept()
 * reads kind, and kind is fixed at construction, so one instance always takes the same accept
 * branch. The casts are unchecked, so an instance works only through the interface whose cast fits
 * its target; any other use throws ClassCastException when called.
 */
package app.adapters

import android.graphics.Bitmap
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.util.Consumer
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.ui.callbacks.AppSetCallHelper
import cameras.CameraHolder
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.H_2
import com.telrofen.recogkit.IdCaptureKit
import com.telrofen.welcome_sdk.commons.providers.z_2
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.data.remote.b_2
import com.telrofen.welcome_sdk.data.remote.beans.ar_2
import com.telrofen.welcome_sdk.ui.camera.selfie.SelfiePresenter
import com.telrofen.welcome_sdk.ui.camera.video_selfie.scan_steps.BackId
import com.mapbox.bindgen.Expected
import com.mapbox.maps.MapboxLogger
import app.functions2.Consumer2
import app.functions2.Predicate
import futures.FutureTransform
import io.bratavo.voi.web.WebViewFragment
import network.ApiCall
import producers.FutureFactory
import app.mapbox.sources.SourceState

// Shared callback object; [target] is the captured receiver and [kind] selects the branch in accept().
class CallbackAdapter(
    val target: Any?,
    val kind: Int,
) : b_2.a_2, FutureTransform, SuccessContinuation<Any?, Any?>, Predicate, Consumer2, Expected.Action<Any?>,
    OnApplyWindowInsetsListener, CallbackToFutureAdapter.Resolver<Any?> {

    override fun onResponseProgress(id: Int, currentBytes: Long, totalBytes: Long, finished: Boolean) {
        z_2.a(target as ApiCall, id, currentBytes, totalBytes, finished)
    }

    /**
     * Logs the failure message of a source removal at error level, naming the target source's type
     * and id; result must be a String, and nothing else happens.
     */
    override fun run(result: Any?) {
        val message = result as String
        val source = target as SourceState
        MapboxLogger.logE("SourceState", "Failed to remove ${source.type} Source ${source.id}: $message")
    }

    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any?) {
        // Kind 4 hands a Bitmap to a Consumer, 5 hands a list to SelfiePresenter.O, and every
        // other value goes to BackId.g; a null t passes the nullable casts and reaches the callee
        // as null.
        when (kind) {
            4 -> (target as Consumer<Bitmap?>).accept(t as Bitmap?)
            5 -> SelfiePresenter.O(target as SelfiePresenter, t as List<*>?)
            else -> BackId.g(target as BackId, t as IdCaptureKit?)
        }
    }

    /**
     * The factory result is cast, so a factory returning anything but a ListenableFuture throws
     * here.
     */
    override fun apply(input: Any?): ListenableFuture<*> = (target as FutureFactory).invoke(input) as ListenableFuture<*>

    @Suppress("UNCHECKED_CAST")
    override fun then(message: Any?): Task<Any?> = FirebaseMessaging.h(target as String?, message as H_2?) as Task<Any?>

    override fun test(customer: Any?): Boolean = IncodeWelcomeRepository.f(target as IncodeWelcomeRepository, customer as ar_2?)

    /**
     * Pads the view on all four sides from the insets, then returns the same insets so they pass
     * on unchanged.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val insetValues = insets.getInsets(WindowInsetsCompat.Type.i())
        // activity is null when the fragment is detached or hosted by a non-AppCompat activity;
        // the safe-call chain is then not true, so the full top inset is kept.
        val activity = (target as WebViewFragment).activity as? AppCompatActivity
        // No top padding while the activity shows its own action bar.
        val paddingTop = if (activity?.supportActionBar?.i() == true) 0 else insetValues.top
        view.setPadding(insetValues.left, paddingTop, insetValues.right, insetValues.bottom)
        return insets
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val holder = target as CameraHolder
        // The message states the rule: one release completer per holder, so releaseCompleter must
        // still be null here before it is stored; the returned string only tags the future for
        // debugging.
        AppSetCallHelper.checkState("Camera can only be released once, so release completer " + "should be null on creation.", holder.releaseCompleter == null)
        holder.releaseCompleter = completer
        return "Release[camera=$holder]"
    }
}
