/*
 * Packs nine deferred actions into one Runnable. Kind picks the branch, and owner and payload are
 * cast to that branch's types only when run executes. A mismatched pair therefore fails at run
 * time with ClassCastException, not at construction. Kinds 0 through 7 each have their own branch,
 * and any other kind writes owner as bytes to payload.
 */
package app.callbacks3

import android.os.ParcelFileDescriptor
import androidx.credentials.exceptions.GetCredentialException
import app.common.UseCaseGroup
import app.credentials.CredentialCallback
import app.credentials.controller.ErrorHolder
import app.credentials.provider.CredentialHolder
import app.perf.TraceHolder
import app.upload.BatchCallback
import app.usecase.SetProvider
import com.google.firebase.perf.util.l_2
import com.ixsafen.android.sdk.capture.utils.Visibility
import com.ixsafen.android.sdk.capture.validation.IxsafenCaptureValidationBubble
import integrity.model.FetchKeys
import io.sentry.cache.h_2
import io.sentry.u1_2
import java.io.IOException
import java.util.HashSet
import kotlin.jvm.internal.Ref

// Runs one of several deferred actions, chosen by kind, on an owner and a payload.
class KindedRunnable(
    val kind: Int,
    val owner: Any?,
    val payload: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val self = owner as ViewRegistry
                val view = payload as ComposeViewHelper
                self.listeners.remove(view)
            }

            1 -> {
                val self = owner as BatchCallback
                val obj = payload
                val writer = self.writer
                // Serializes the payload with the writer's storage and logger. A null result skips
                // the write entirely.
                val captured = FetchKeys.serialize(
                    writer.storage,
                    obj,
                    writer.internalLogger
                )
                captured?.let { bytes ->
                    synchronized(writer) {
                        writer.writeBytes(bytes)
                    }
                }
            }

            2 -> {
                val self = owner as ErrorHolder
                // The ref's element is read when run executes, not when this runnable is built, so
                // a value set in between is what reaches onError.
                val ref = payload as Ref.ObjectRef<*>
                (self.callback() as CredentialCallback).onError(ref.element)
            }

            3 -> {
                val self = owner as CredentialHolder
                val exception = payload as GetCredentialException
                self.callback().onFailure(exception)
            }

            4 -> {
                // A null owner leaves the provider set empty instead of failing.
                val self = owner as SetProvider?
                val providers = HashSet<Any>()
                self?.let { providers.addAll(it.values()) }
                val group = payload as UseCaseGroup
                group.settings.javaClass
            }

            5 -> {
                val self = owner as Visibility?
                val bubble = payload as IxsafenCaptureValidationBubble?
                IxsafenCaptureValidationBubble.b(self, bubble)
            }

            6 -> {
                val self = owner as TraceHolder
                self.collect(payload as l_2?)?.let { trace ->
                    self.readings.add(trace)
                }
            }

            7 -> {
                val self = owner as h_2
                val value = payload as u1_2?
                if (value == null) {
                    self.g("level.json")
                } else {
                    self.k(value, "level.json")
                }
            }

            else -> {
                val self = owner as ByteArray
                val stream = payload as ParcelFileDescriptor.AutoCloseOutputStream
                // IOExceptions from write and flush are swallowed. The finally block always
                // attempts close, and also ignores its IOException, so this branch never throws an
                // IOException out of run.
                try {
                    stream.write(self)
                    stream.flush()
                } catch (ignored: IOException) {
                } finally {
                    try {
                        stream.close()
                    } catch (ignored: IOException) {
                    }
                }
            }
        }
    }
}
