/*
 * Exposes one stored target and argument through four callback interfaces. Each override casts
 * both values to the types it expects and forwards to the target. An instance is therefore only
 * usable through the interface that matches its target, because every cast is unchecked.
 */
package app.callbacks3

import app.config.TaskHolder
import app.data.DataCallback
import app.data.DataResult
import app.functions2.Consumer2
import app.images.ResultMapper
import app.nonce.NonceProvider
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.internal.b_2
import com.telrofen.welcome_sdk.ui.camera.video_selfie.scan_steps.VoiceConsent
import com.telrofen.welcome_sdk.ui.camera.video_selfie.video_recording.VideoRecordingPresenter

// Callback bound to a target and an argument; each interface uses them in its own way.
class BoundCallback(
    val target: Any,
    val argument: Any?
) : ResultMapper.Listener,
    DataCallback,
    Consumer2<Any>,
    SuccessContinuation<Any?, Any?> {

    override fun onAvailable(reflectedObject: ResultMapper) {
        // Passes the target itself to the stored listener; the reported object is not forwarded.
        val self = target as ConfigHolder
        val callback = argument as ResultMapper.Listener
        callback.onAvailable(self)
    }

    /**
     * A result that is not a Success sends a null value, so failures still reach onNonce with the
     * stored token.
     */
    override fun onResult(result: DataResult) {
        val self = target as NonceProvider.SuccessReceiver
        val token = argument as String?
        self.onNonce(token, (result as? DataResult.Success)?.value)
    }

    override fun accept(value: Any) {
        val self = target as VideoRecordingPresenter
        val tag = argument as VoiceConsent
        val error = value as Throwable
        VideoRecordingPresenter.B(self, tag, error)
    }

    /**
     * Stores a completed task holding the argument as the target's pendingTask, under the target's
     * monitor. It then returns a second completed task with the same data. The incoming result is
     * not read.
     */
    override fun then(result: Any?): Task<Any?> {
        val self = target as TaskHolder
        val data = argument as b_2?
        synchronized(self) {
            self.pendingTask = Tasks.forResult(data)
        }
        return Tasks.forResult(data)
    }
}
