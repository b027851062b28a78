/*
 * Lets one object act as a version holder, an outbox fire-and-forget factory, an OkHttp callback
 * or a future callback, each role casting the untyped value field to the type it needs. The
 * constructor chosen fixes which role works: a call whose cast does not match value throws
 * ClassCastException. The OkHttp path hands results to a CancellableContinuation, and the future
 * path drives a ProfileViewModel.
 */
package app.device

import app.lambdas.CommonHelpers
import okhttp3.Callback
import app.buffer.NumberUpdateAction
import app.buffer.ProfileUiState
import app.buffer.ProfileViewModel
import app.launcher.ResolvableApiLauncher
import adapters.FutureResultCallback
import adapters.FutureCallbacks
import io.sentry.IHub
import io.sentry.OutboxSender
import io.sentry.SendCachedEnvelopeFireAndForgetIntegration
import io.sentry.SentryLevel
import io.sentry.SentryOptions

import java.io.IOException
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CancellableContinuation

import okhttp3.Call
import okhttp3.Response

class SentryCallbackAdapter(
    val value: Any
) : VersionHolder, SendCachedEnvelopeFireAndForgetIntegration.SendFireAndForgetFactory, FutureResultCallback, Callback {
    /**
     * The bare cast on the first line smart-casts value, so the next line can call set on it.
     */
    override fun setVersion(version: String) {
        this.value as AtomicReference<String>
        version.let { this@SentryCallbackAdapter.value.set(it) }
    }

    override fun getVersion(): String {
        return (value as AtomicReference<Any>).get() as String
    }

   override fun create(hub: IHub, options: SentryOptions): SendCachedEnvelopeFireAndForgetIntegration.SendFireAndForget? {
        CommonHelpers.requireNonNull(hub, "Hub is required")
        CommonHelpers.requireNonNull(options, "SentryOptions is required")
        // Here value must be a SendFireAndForgetDirPath; a null dirPath falls through to the error
        // log.
        val outboxDir: String? = (value as SendCachedEnvelopeFireAndForgetIntegration.SendFireAndForgetDirPath).dirPath
        if (outboxDir != null && hasValidPath(outboxDir, options.getLogger())) {
            // The sender is built from the options' reader, serializer, logger, flush timeout and
            // queue size.
            val connectionStatusProvider =
                OutboxSender(hub,
                    options.getEnvelopeReader(),
                    options.getSerializer(),
                    options.getLogger(),
                    options.getFlushTimeoutMillis(),
                    options.getMaxQueueSize()
                )
            return processDir(
                connectionStatusProvider,
                outboxDir,
                options.getLogger()
            )
        }
        // Reached when dirPath is null or hasValidPath returns false; no sender is produced.
        options.getLogger().log(SentryLevel.ERROR, "No outbox dir path is defined in options.")
        return null
    }

    override fun onFailure(call: Call, e: IOException) {
        val continuation: CancellableContinuation<Response> = (this.value) as CancellableContinuation<Response>
        // A cancelled continuation must not be resumed, so the error is dropped.
        if (continuation.isCancelled) return
        continuation.resumeWith(Result.failure(e))
    }

    override fun onResponse(call: Call, response: Response) {
        val continuation: CancellableContinuation<Response> = (this.value) as CancellableContinuation<Response>
        // Once the caller has cancelled, the response is closed rather than resumed.
        if (continuation.isCancelled) {
            response.close()
            return
        }
        continuation.resumeWith(Result.success(response))
    }

    /**
     * Stamps the action with the view model's clock, ends and submits it, then attaches a
     * ProfileUiState wrapping this adapter to its termination future on the view model's executor.
     */
    override fun onSuccess(result: Any) {
        (result as NumberUpdateAction).setTimestamp((value as ProfileViewModel).clock.now())
        result.markEndOfStream()
        result.submit()
        FutureCallbacks.addCallback(result.getTerminationFuture(), ProfileUiState(this), (value as ProfileViewModel).executor)
    }

    /**
     * Sets up the version-holder role with the initial version in an AtomicReference.
     */
    constructor(version: String) : this(AtomicReference(version))

    override fun onFailure(error: Throwable) {
        (value as ProfileViewModel).reportError("Unable to acquire InputBuffer.", 0, error)
    }

    constructor(resolvableApiLauncher: ResolvableApiLauncher) : this(resolvableApiLauncher as Any)

}
