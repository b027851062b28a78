/*
 * Adapts one untyped target object to several callback interfaces, each override casting target to
 * what it needs: a WorkflowOwner for task events, a CancellableContinuation for credential
 * results, or a StorageContextProvider for the registry. Nothing checks which role target plays,
 * so the adapter must be built with the object matching the interface that will be invoked, or the
 * call fails with ClassCastException. The companion builds fixed metadata maps that docParams
 * extends with document fields.
 */
package app.bridge

import android.content.Context
import android.content.IntentFilter
import android.os.Process
import androidx.credentials.exceptions.GetCredentialException
import app.coroutines.util.RetrofitCallbackOwner
import app.credentials.CredentialCallback
import app.credentials.CredentialResponse
import app.factories.RequestFactory
import app.format.TextFormat
import app.functions4.ThrowingConsumer
import app.json.JsonValues
import app.providers.LazyProvider
import app.tasks.WorkflowTask
import app.workflow.WorkflowOwner
import com.ixsafen.api.client.data.DocType
import com.ixsafen.api.client.data.InternalDocSide
import kotlinx.coroutines.CancellableContinuation
import java.util.HashMap
import java.util.HashSet

class ListenerAdapter(var target: Any?) :
    LazyProvider,
    RequestFactory,
    CredentialCallback,
    ThrowingConsumer {

    constructor() : this(null)

    companion object {
        // Returns a fresh map on each call, so callers may change it; every value is wrapped by
        // JsonValues.of, and file_size is the string "1024".
        fun defaultFileMetadata(): HashMap<String, Any> = hashMapOf(
            "id" to JsonValues.of("ANY_ID"),
            "created_at" to JsonValues.of("2022-01-20T17:43:32+0000"),
            "file_name" to JsonValues.of("file_name.mp4"),
            "file_type" to JsonValues.of("file_type"),
            "href" to JsonValues.of("href"),
            "download_href" to JsonValues.of("download_href"),
            "file_size" to JsonValues.of("1024"),
        )

        fun docParams(type: DocType, side: InternalDocSide?): HashMap<String, Any> =
            defaultFileMetadata().apply {
                put("applicant_id", JsonValues.of("applicant_id"))
                put("type", JsonValues.of(type.id))
                // A null side falls back to FRONT's id, so the map always has a side entry.
                put("side", JsonValues.of(side?.id ?: InternalDocSide.FRONT.id))
            }
    }

    override fun newRequest(): Any {
        return RetrofitCallbackOwner()
    }

    override fun accept(t: Any) {
        // Anything but a WorkflowTask fails this cast; the task is emitted to the owner's
        // taskEvents stream.
        val task = t as WorkflowTask
        (target as WorkflowOwner).taskEvents().onNext(task)
    }

    override fun onResult(t: Any) {
        val result = t as CredentialResponse
        val continuation: CancellableContinuation<Any?> =
            target as CancellableContinuation<Any?>
        // Skips a continuation that is already resumed or cancelled, because resuming a resumed
        // continuation again would throw IllegalStateException.
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(result))
        }
    }

    override fun onError(t: Any) {
        val e = t as GetCredentialException
        val continuation: CancellableContinuation<Any?> =
            target as CancellableContinuation<Any?>
        // Uses the same guard as onResult, so whichever of onResult or onError arrives first
        // completes the caller, and later calls are dropped.
        if (continuation.isActive) {
            continuation.resumeWith(Result.failure(e))
        }
    }

    override fun provide(): Any {
        // The context is reached in two hops: target must be a StorageContextProvider whose source
        // is a RetrofitCallback whose owner is a Context.
        val context = ((target as StorageContextProvider).source as RetrofitCallback).owner as Context
        // Only the registry instance is returned; the other values built here are not used.
        TextFormat.join(Process.myUid(), Process.myPid(), "UID: [", "]  PID: [", "] ") + "AppUpdateListenerRegistry"
        IntentFilter("com.google.android.play.core.install.ACTION_INSTALL_STATUS")
        val registry = UpdateListenerRegistry()
        HashSet<Any>()
        context.applicationContext
        return registry
    }
}
