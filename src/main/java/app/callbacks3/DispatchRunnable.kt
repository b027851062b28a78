/*
 * Wraps one of nine deferred actions in a `Runnable`: `kind` selects the branch, `target` is the
 * receiver and `payload` the argument, each cast when run. The branches deliver a postview bitmap,
 * push a constant observable's value to an observer, report a payment or credential outcome, queue
 * a breadcrumb, drop a pending completer, hand a notification to a deferred provider once, or
 * report a camera as unavailable.
 */
package app.callbacks3

import android.graphics.Bitmap
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialUnknownException
import callbacks2.Callback
import callbacks2.Notification2
import cameracompat.CameraManagerCompat
import cameracore.ConstantObservable
import cameracore.Observable
import cameraprocessing.CompleterRegistry
import credentialcreate.CreateCredentialController
import credentialget.GetCredentialController
import io.primer.android.components.PrimerHeadlessUniversalCheckout
import io.primer.android.domain.PrimerCheckoutData
import io.primer.android.domain.payments.create.model.Payment
import io.primer.android.payments.core.additionalInfo.PrimerCheckoutAdditionalInfo
import io.sentry.Breadcrumb
import io.sentry.SentryLevel
import io.sentry.cache.h_2
import providers.DeferredProvider
import java.io.IOException
import java.util.concurrent.ExecutionException

/** Runs one of several queued actions on [target] with [payload], selected by [kind]. */
class DispatchRunnable(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val cb = target as CaptureCallbacks
                when {
                    // The saved callback takes priority. When only the captured callback is set,
                    // this branch delivers no bitmap to it.
                    cb.savedCallback != null -> cb.savedCallback?.onPostviewBitmapAvailable(payload as Bitmap)
                    cb.capturedCallback != null -> cb.capturedCallback?.javaClass
                }
            }
            1 -> {
                val observer = payload as Observable.Observer<Any?>
                val source = target as ConstantObservable<*>
                try {
                    // Reading the future's value may fail. Both failure kinds shown go to
                    // `onError` instead of being thrown from `run`.
                    observer.onNewData(source.valueFuture.value)
                } catch (e: ExecutionException) {
                    observer.onError(e)
                } catch (e: InterruptedException) {
                    observer.onError(e)
                }
            }
            2 -> {
                // When the companion's `c` is null, the checkout data is built but not delivered.
                PrimerHeadlessUniversalCheckout.Companion.a().c
                    ?.a(PrimerCheckoutData(target as Payment, payload as PrimerCheckoutAdditionalInfo))
            }
            3 -> {
                val cb = (target as CreateCredentialController).callback
                cb.onError(payload as CreateCredentialException)
            }
            4 -> {
                val errorCallback = (target as GetCredentialController).callback
                // A null payload still produces an error callback, replaced by an unknown-error
                // exception with a fixed message.
                val exception = payload as GetCredentialException?
                errorCallback.onError(exception ?: GetCredentialUnknownException("Unexpected configuration error"))
            }
            5 -> {
                val breadcrumb = payload as Breadcrumb
                val scopeObserver = target as h_2
                try {
                    // An `IOException` is logged at error level and swallowed, so the breadcrumb
                    // is lost without the runnable failing.
                    scopeObserver.b.a().a(breadcrumb)
                } catch (e: IOException) {
                    scopeObserver.a.logger
                        .log(SentryLevel.ERROR, "Failed to add breadcrumb to file queue", e)
                }
            }
            6 -> {
                val nativeInflightRequests = (target as CompleterRegistry).pendingCompleters
                // Removing a completer that is not present does nothing.
                nativeInflightRequests.remove(payload as CallbackToFutureAdapter.Completer<*>)
            }
            7 -> {
                val cb = target as DeferredProvider
                val notification = payload as Notification2
                // `delegate` starts as `EMPTY`. Any later call finds it changed and throws before
                // touching the handler.
                if (cb.delegate !== DeferredProvider.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                val listener: Callback.Handler2?
                synchronized(cb) {
                    listener = cb.handler
                    cb.handler = null
                    cb.delegate = notification
                }
                // Throws `NullPointerException` if no handler was registered before this ran.
                listener!!.handle(notification)
            }
            else -> {
                val cb = target as CameraManagerCompat.CallbackWrapper
                // Any `kind` above 7 ends here. The payload is the camera id string given to the
                // wrapped availability callback.
                cb.wrappedCallback.onCameraUnavailable(payload as String)
            }
        }
    }
}
