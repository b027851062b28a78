/*
 * Implements several single-method callback interfaces in one class. Each method casts the
 * captured target to the type its interface needs and forwards the call. The kind value picks
 * between two branches in accept and attachCompleter, and the other methods ignore it. A target of
 * the wrong type fails with a ClassCastException at the cast.
 */
package adapters

import android.view.View
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.functions2.BiFunction
import app.functions2.Consumer2
import app.mapbox.sources.GeoJsonData
import app.mapbox.sources.SourceState
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.util.concurrent.ListenableFuture
import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess
import com.telrofen.welcome_sdk.ui.approve.ApproveActivity
import com.telrofen.welcome_sdk.ui.camera.qr_code.QRCodeScanPresenter
import com.telrofen.welcome_sdk.ui.camera.video_selfie.scan_steps.Questions
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.None
import com.mapbox.maps.MapboxLogger
import com.nimbusds.jose.shaded.gson.JsonIOException
import com.stripe.android.view.PaymentAuthWebViewActivity
import executors.ExecutorProvider
import json.ObjectFactory
import request.listener.RequestCompleteListener

/**
 * One implementation shared by several single-method callbacks; [target] is the captured object and
 * [kind] selects the behaviour where an interface has more than one variant.
 */
@Suppress("UNCHECKED_CAST")
class CallbackAdapter(val target: Any?, val kind: Int) :
    CallbackToFutureAdapter.Resolver<Any?>,
    Consumer2<Any?>,
    BiFunction<Any?, Any?, Any?>,
    OnApplyWindowInsetsListener,
    Expected.Transformer<None, Any>,
    ObjectFactory<Any?>,
    Continuation<Any?, Any?> {

    override fun accept(value: Any?) {
        when (kind) {
            // Kind 2 goes to QRCodeScanPresenter. Every other kind, including 0 and 1, falls
            // through to Questions.
            2 -> QRCodeScanPresenter.o(target as QRCodeScanPresenter, value as ResponseSuccess)
            else -> Questions.a(target as Questions, value as List<Nothing>)
        }
    }

    override fun apply(first: Any?, second: Any?): Any? {
        // Ignores kind and forwards both arguments, using target as the two-argument function.
        return ApproveActivity.G(target as Function2<Any?, Any?, Any?>, first, second)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return PaymentAuthWebViewActivity.u(target as PaymentAuthWebViewActivity, view, insets)
    }

    override fun construct(): Any? {
        // Never returns: every call throws, with target as the message.
        throw JsonIOException(target as String)
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        // Kind 0 bridges a ListenableFuture, and any other kind hands the completer to a
        // RequestCompleteListener. The returned string is the debug tag the resolver API attaches
        // to the future.
        when (kind) {
            0 -> {
                val listener = CompleterCallback(completer, 0)
                val executor = ExecutorProvider.defaultExecutor()
                val future = target as ListenableFuture<*>
                // The callback runs on the default executor once the future finishes.
                future.addListener(listener, executor)
                return "transformVoidFuture [$future]"
            }
            else -> {
                val listener = target as RequestCompleteListener
                // The future made by CallbackToFutureAdapter stays pending until this completer is
                // used.
                listener.completer = completer
                return "RequestCompleteListener[$listener]"
            }
        }
    }

    override fun invoke(value: None): Any {
        val state = target as SourceState
        MapboxLogger.logD("SourceState", "Added source: $state")
        // Data is pushed only when updateOnAdd is set and the data differs from GeoJsonData.EMPTY.
        if (state.updateOnAdd) {
            val data = state.data
            if (data != GeoJsonData.EMPTY) {
                state.updater.update(data)
            }
        }
        // Returns true whether or not an update ran.
        return true
    }

    override fun then(task: Task<Any?>): Any? {
        val successful = task.isSuccessful
        val source = target as TaskCompletionSource<Any?>
        // A failed task with a null exception, such as a cancelled one, leaves the source
        // untouched.
        if (successful) {
            source.setResult(task.result)
        } else if (task.exception != null) {
            source.setException(task.exception!!)
        }
        // The continuation's own task resolves with null.
        return null
    }
}
