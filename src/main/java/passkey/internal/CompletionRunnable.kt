/*
 * Runs one of several unrelated deferred actions chosen by the integer primary, casting the
 * untyped fields x and y to whatever that branch expects. Branches 0 and 1 deliver credential
 * errors to a callback, 4 forwards a runnable to an executor, and 5 runs a guarded release
 * sequence and then settles a future completer. The remaining branches hand the pair to static
 * helpers or to a listener. A primary paired with the wrong argument types surfaces only as a
 * ClassCastException when run executes.
 */
package passkey.internal

import androidx.camera.core.impl.v_2
import androidx.camera.video.internal.audio.b_2
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.credentials.exceptions.CreateCredentialUnknownException
import androidx.fragment.app.M_2
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.BaseValidationActivity
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.IdOrientation
import credentials.CredentialCallback
import app.scalebar.DispatchRunnable
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref

class CompletionRunnable(
    val primary: Int,
    val x: Any,
    val y: Any
) : Runnable {
    override fun run() {
        when (primary) {
            0 -> {
                val controller = x as ErrorReason
                // The callback must be set on the controller before this runs; if it is null, this
                // throws UninitializedPropertyAccessException and the error is never delivered.
                val callback = controller.callback ?: throw UninitializedPropertyAccessException("callback")
                // The throwable's message may be null, and then the unknown exception carries no
                // message.
                callback.onError(CreateCredentialUnknownException((y as Throwable).message))
            }
            1 -> {
                val resultCallback = x as CredentialCallback<*, Any?>
                // The error is read from the Ref.ObjectRef when run executes, so whatever was
                // stored in it after the runnable was built is what gets delivered.
                val videoStateError = (y as Ref.ObjectRef<*>).element
                resultCallback.onError(videoStateError)
            }
            2 -> {
                val manager = x as M_2
                val b = y as M_2.c_2<*>
                M_2.a(manager, b)
            }
            3 -> {
                val activity = x as BaseValidationActivity
                val c = y as IdOrientation
                BaseValidationActivity.h0(activity, c)
            }
            4 -> {
                val executor = x as Executor
                val command = y as Runnable
                executor.execute(command)
            }
            5 -> {
                val completer = y as CallbackToFutureAdapter.Completer<Any>
                val audioSource = x as b_2
                try {
                    // The release steps run only for ordinals 0 and 1; any other state skips
                    // straight to completing the completer with null.
                    when (audioSource.g.ordinal) {
                        0, 1 -> {
                            audioSource.b(null)
                            audioSource.e.b.getAndSet(true)
                            val stream = audioSource.d
                            // getAndSet returns the prior flag, so the DispatchRunnable is posted
                            // only by the caller that first flips it to true.
                            if (!stream.b.getAndSet(true)) {
                                stream.d.execute(DispatchRunnable(stream, 4))
                            }
                            audioSource.d()
                            audioSource.c(b_2.b_3.RELEASED)
                        }
                    }
                    completer.b(null)
                } catch (throwable: Throwable) {
                    completer.d(throwable)
                }
            }
            else -> {
                // Every primary other than 0 to 5 lands here and reports the surface-needs-reset
                // session error to the listener.
                val error = v_2.g_2.SESSION_ERROR_SURFACE_NEEDS_RESET
                val listener = x as v_2.d_2
                listener.a(y as v_2, error)
            }
        }
    }
}
