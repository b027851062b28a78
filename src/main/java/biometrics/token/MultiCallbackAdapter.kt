/*
 * Implements five unrelated callback interfaces over one pair of stored values. Each method casts
 * first and second to the types its own callback needs, so calling a method on an adapter built
 * for a different callback fails with ClassCastException. The uses are binding the token retrieval
 * service, forwarding a recorded file, building a library version, providing a viewfinder surface
 * and recording remote config fetch status.
 */
package biometrics.token

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.Messenger
import android.view.Surface
import androidx.camera.viewfinder.ViewfinderSurfaceRequest
import androidx.camera.viewfinder.j_2
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.components.InstanceContainer
import app.components.InstanceFactory
import app.components.ScopedInstanceContainer
import app.executors.ExecutorProvider
import app.functions2.Consumer2
import app.logging.CameraLogger
import app.rx.CreateObservable
import app.rx.OnSubscribeAction
import app.versioning.LibraryVersion
import app.versioning.VersionComponents
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.telrofen.welcome_sdk.results.VideoSelfieResult
import com.telrofen.welcome_sdk.ui.camera.video_selfie.video_recording.VideoRecordingPresenter
import com.ixsafen.android.sdk.capture.biometricToken.BiometricTokenRetrievalService
import java.io.File
import java.util.Date

// Shared callback holder; the meaning of the two stored values depends on which callback it serves.
class MultiCallbackAdapter(
    private val first: Any?,
    private val second: Any?,
) : OnSubscribeAction<String>, CallbackToFutureAdapter.Resolver<Any?>, Consumer2<File>, InstanceFactory,
    Continuation<Any?, Task<Any?>> {

    /**
     * The arguments are swapped so that nameSource lands in first and name in second, the order
     * create casts them in.
     */
    constructor(name: String, nameSource: VersionComponents.ContextNameSource) : this(nameSource, name)

    /**
     * Expects first to be the CompactItemUpdate service holder and second to be the customer user
     * hash.
     */
    override fun subscribe(emitter: CreateObservable.Emitter<String>) {
        val service = first as CompactItemUpdate
        val customerUserHash = second as String
        val mainLooper = Looper.getMainLooper()
        // Replies from the bound service arrive as messages on the main looper, and this handler
        // passes them to the emitter.
        val replyHandler = CompactItemUpdate.ReplyHandler(emitter, mainLooper)
        val serviceMessenger = Messenger(replyHandler)
        // The connection is stored on the service holder so UnbindTokenServiceTask can later
        // unbind this same object.
        service.tokenRetrievalServiceConnection =
            CompactItemUpdate.TokenServiceConnection(service, customerUserHash, serviceMessenger)
        val context: Context = service.context
        val intent = Intent(context, BiometricTokenRetrievalService::class.java)
        // Flag 1 is Context.BIND_AUTO_CREATE, so binding creates the service if it is not already
        // running.
        context.bindService(intent, service.tokenRetrievalServiceConnection, 1)
    }

    /**
     * first must be the presenter and second the selfie result; the file is passed through
     * unchanged.
     */
    override fun accept(file: File) {
        VideoRecordingPresenter.n(first as VideoRecordingPresenter, second as VideoSelfieResult, file)
    }

    override fun create(container: InstanceContainer): Any {
        // Throws ClassCastException unless the container is a ScopedInstanceContainer.
        val context = (container as ScopedInstanceContainer).get(Context::class.java)
        val version = (first as VersionComponents.ContextNameSource).extract(context)
        return LibraryVersion(second as String, version)
    }

    /**
     * Hands the surface to the viewfinder request on the default executor, with a consumer that
     * resolves the completer. The returned string serves only as the future's debug label.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        val implementation = first as j_2
        CameraLogger.log(3, "TextureViewImpl")
        val request: ViewfinderSurfaceRequest = implementation.e
        val executor = ExecutorProvider.defaultExecutor()
        val resultConsumer = j_2.a(completer)
        val surface = second as Surface
        request.a(surface, executor, resultConsumer)
        return "provideSurface[request=" + implementation.e + " surface=" + surface + "]"
    }

    /**
     * Writes the fetch outcome to the metadata preferences while holding the lock metadata.b.
     * Success writes -1 together with the fetch time, throttling writes 2, and any other exception
     * writes 1. The task is always returned unchanged.
     */
    override fun then(task: Task<Any?>): Task<Any?> {
        val fetchHandler = first as com.google.firebase.remoteconfig.internal.c_2
        val fetchTime = second as Date
        if (task.isSuccessful) {
            val metadata = fetchHandler.h
            synchronized(metadata.b) {
                metadata.a.edit()
                    .putInt("last_fetch_status", -1)
                    .putLong("last_fetch_time_in_millis", fetchTime.time)
                    .apply()
            }
            return task
        }
        // A failed task with no exception leaves the preferences untouched.
        val exception = task.exception ?: return task
        if (exception is FirebaseRemoteConfigFetchThrottledException) {
            val metadata = fetchHandler.h
            synchronized(metadata.b) {
                metadata.a.edit().putInt("last_fetch_status", 2).apply()
            }
            return task
        }
        val metadata = fetchHandler.h
        synchronized(metadata.b) {
            metadata.a.edit().putInt("last_fetch_status", 1).apply()
        }
        return task
    }
}
