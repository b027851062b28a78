/*
 * Runs one of eight deferred actions selected by primary, casting receiver and argument per
 * branch. These report a creation failure or a result to credential callbacks, or remove a
 * listener from several registries under one lock. Others rerun a task with its errors routed to a
 * serial executor, or start a scanning progress animation. The last forces a highest-priority
 * transport upload and then releases a waiting thread through a latch.
 */
package passkey.internal

import android.database.SQLException
import android.util.Log
import android.view.Surface
import android.view.View
import androidx.camera.video.Recorder
import androidx.credentials.exceptions.publickeycredential.CreatePublicKeyCredentialDomException
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.storage.s_2
import credentials.CallbackResult
import credentials.CredentialCallback
import androidx.credentials.exceptions.domerrors.UnknownError
import executors.SerialExecutor
import lifecycle.ActivityLifecycleTracker
import logging.Logging
import reports.TransportJob
import app.animation2.ViewHolder
import scanui.LayoutTarget
import transport.Priority
import transportruntime.TransportImpl
import transportruntime.TransportRuntime
import videocapture.RecorderHolder
import java.util.concurrent.CountDownLatch

class TaskRunnable(
    val primary: Int,
    val receiver: Any,
    val argument: Any
) : Runnable {
    override fun run() {
        when (primary) {
            0 -> {
                val controller = receiver as ErrorReason
                // Throws if the callback was never set; the throwable is wrapped with
                // UnknownError, and only its message is kept.
                val callback = controller.callback ?: throw UninitializedPropertyAccessException("callback")
                val throwable = argument as Throwable
                callback.onError(CreatePublicKeyCredentialDomException(UnknownError(), throwable.message))
            }
            1 -> {
                val resultCallback = receiver as CredentialCallback<CallbackResult, *>
                val callbackResult = argument as CallbackResult
                resultCallback.onResult(callbackResult)
            }
            2 -> {
                val messaging = receiver as FirebaseMessaging
                val deferred = argument as TaskCompletionSource<String?>
                FirebaseMessaging.c(messaging, deferred)
            }
            3 -> {
                val taskListeners = receiver as s_2<*>
                val listener = argument
                // A null listener fails here before the lock is taken, so no registry is touched.
                Preconditions.checkNotNull(listener)
                // All three removals run inside one lock, so code that locks the same object sees
                // them as a single step.
                synchronized(taskListeners.c.a) {
                    taskListeners.b.remove(listener)
                    taskListeners.a.remove(listener)
                    ActivityLifecycleTracker.instance.remove(listener)
                }
            }
            4 -> {
                val holder = receiver as RecorderHolder
                // The recorder is read from recorderRef when this runs, and the cast fails if the
                // reference holds anything else.
                val surface = argument as Surface
                (holder.recorderRef.value as Recorder).J(surface)
            }
            5 -> {
                val runnable = receiver as Runnable
                try {
                    runnable.run()
                } catch (e: Exception) {
                    val worker = argument as SerialExecutor.Worker<*>
                    worker.outer.handleError(e)
                }
            }
            6 -> {
                val target = receiver as LayoutTarget
                // The scanning animation is re-enabled and the holder set to IDLE before the
                // progress bar is shown; the bar then fades to full opacity over 200 ms.
                target.scanningView.setScanningAnimationEnabled(true)
                val state = ViewHolder.State.IDLE
                val viewHolder = argument as ViewHolder
                viewHolder.state = state
                val progressBar = target.progressBar
                progressBar.visibility = View.VISIBLE
                progressBar.animate().alpha(1.0f).setDuration(200).start()
            }
            else -> {
                val transportJob = receiver as TransportJob
                try {
                    val transport = transportJob.transport
                    val highest = Priority.HIGHEST
                    // Only a TransportImpl carries a transport context; its priority is raised to
                    // HIGHEST and an upload is requested through the runtime's uploader with 1 as
                    // the second argument.
                    if (transport is TransportImpl<*>) {
                        val transportContext = transport.transportContext.withPriority(highest)
                        TransportRuntime.getInstance().uploader.upload(transportContext, 1)
                    } else if (Log.isLoggable(Logging.getTag("ForcedSender"), 5)) {
                        String.format("Expected instance of `TransportImpl`, got `%s`.", transport)
                    }
                } catch (e: SQLException) {
                    // Ignored
                }
                // The latch is counted down whether the upload was requested, skipped or hit an
                // SQLException, which releases a thread waiting on it; any other exception skips
                // the countdown.
                val countDownLatch = argument as CountDownLatch
                countDownLatch.countDown()
                return
            }
        }
    }
}
