/*
 * A Runnable whose kind picks one of three jobs. Kind 0 dispatches a pending call's receiver, and
 * kind 1 drains ready tasks from a TaskScheduler on the current thread. Any other kind sends
 * queued requests over a MessengerConnection. Both loops take their next item under the owner's
 * lock and do the work outside it. The scheduler loop names the thread after each task and
 * restores the old name when it ends, while the messenger loop stops once the connection leaves
 * state 2 or its queue is empty.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.os.Message
import android.os.RemoteException
import android.util.Log
import app.concurrent.ScheduledTask
import app.concurrent.TaskLogging
import app.concurrent.TaskScheduler
import app.ipc.MessengerConnection
import app.ipc.PendingRequest
import java.util.concurrent.TimeUnit
import java.util.logging.Level

class TaskRunner(val target: Any?, val kind: Int) : Runnable {
    /**
     * The flag is not stored; this form always builds kind 0.
     */
    constructor(call: PendingCall, flag: Boolean) : this(call, 0)

    override fun run() {
        when (kind) {
            0 -> (target as PendingCall).receiver.dispatch()
            1 -> {
                // Runs ready tasks one after another, naming the thread after each task.
                val scheduler = target as TaskScheduler
                // executeCallCount is incremented under the lock before waiting. If awaitTaskToRun
                // returns null, the runner exits before the thread is renamed.
                var task: ScheduledTask = synchronized(scheduler) {
                    scheduler.executeCallCount++
                    scheduler.awaitTaskToRun()
                } ?: return

                val currentThread = Thread.currentThread()
                val oldName = currentThread.name
                try {
                    while (true) {
                        currentThread.name = task.name
                        val logger = scheduler.logger
                        val taskQueue = task.queue!!
                        // Timing is measured only when FINE logging is on; otherwise startNanos
                        // stays -1 and is never read.
                        val isLoggable = logger.isLoggable(Level.FINE)
                        val startNanos: Long
                        if (isLoggable) {
                            val backend = taskQueue.scheduler.backend
                            startNanos = System.nanoTime()
                            TaskLogging.log(logger, task, taskQueue, "starting")
                        } else {
                            startNanos = -1L
                        }
                        val delayNanos = try {
                            // runOnce returns the delay that afterRun receives. A throw is logged
                            // with the elapsed time when logging is on, then rethrown to the outer
                            // catch.
                            task.runOnce()
                        } catch (finished: Throwable) {
                            if (isLoggable) {
                                val backend = taskQueue.scheduler.backend
                                TaskLogging.log(
                                    logger, task, taskQueue,
                                    "failed a run in " + TaskLogging.formatDuration(System.nanoTime() - startNanos)
                                )
                            }
                            throw finished
                        }
                        if (isLoggable) {
                            val backend = taskQueue.scheduler.backend
                            TaskLogging.log(
                                logger, task, taskQueue,
                                "finished run in " + TaskLogging.formatDuration(System.nanoTime() - startNanos)
                            )
                        }
                        // Finishing this task and taking the next one happen in a single locked
                        // block, so the scheduler's state does not change between the two steps.
                        val next = synchronized(scheduler) {
                            TaskScheduler.afterRun(scheduler, task, delayNanos, true)
                            scheduler.awaitTaskToRun()
                        }
                        if (next == null) {
                            currentThread.name = oldName
                            return
                        }
                        task = next
                    }
                } catch (failure: Throwable) {
                    try {
                        synchronized(scheduler) {
                            // On failure, the task is reported to afterRun with delay -1 and false
                            // before the throwable propagates, and finally restores the thread
                            // name either way.
                            TaskScheduler.afterRun(scheduler, task, -1L, false)
                        }
                        throw failure
                    } finally {
                        currentThread.name = oldName
                    }
                }
            }
            else -> {
                val connection = target as MessengerConnection
                while (true) {
                    val poll = synchronized(connection) {
                        // Requests are sent only in state 2; any other state ends the loop and
                        // leaves the requests queued.
                        if (connection.mState == 2) {
                            if (!connection.mOutgoingQueue.isEmpty()) {
                                val request = connection.mOutgoingQueue.poll() as PendingRequest
                                // Each request is recorded by id in mAwaitingResponse, and a
                                // DispatchRunnable(2, ...) is scheduled 30 seconds ahead, both
                                // before the message is sent.
                                connection.mAwaitingResponse.put(request.requestId, request)
                                connection.mExecutor.scheduler.schedule(
                                    DispatchRunnable(2, connection, request), 30L, TimeUnit.SECONDS
                                )
                                request
                            } else {
                                // An empty queue calls maybeUnbind and ends the runner.
                                connection.maybeUnbind()
                                return
                            }
                        } else {
                            return
                        }
                    }
                    if (Log.isLoggable("MessengerIpcClient", 3)) {
                        val length = poll.toString().length
                        StringBuilder(length + 8)
                    }
                    val mContext: Context = connection.mExecutor.context
                    val messenger = connection.mIncomingHandler
                    val obtain = Message.obtain()
                    // The message carries what, and the request id as arg1, with replies going to
                    // mIncomingHandler. Its bundle adds the oneWay flag, this app's package name
                    // and the request data.
                    obtain.what = poll.what
                    obtain.arg1 = poll.requestId
                    obtain.replyTo = messenger
                    val bundle = Bundle()
                    bundle.putBoolean("oneWay", poll.isOneWay())
                    bundle.putString("pkg", mContext.packageName)
                    bundle.putBundle("data", poll.data)
                    obtain.data = bundle
                    try {
                        val wrapper = connection.mMessengerCompat
                        val sendMessenger = wrapper.messenger
                        // The direct messenger is preferred, and the compat messenger is used only
                        // when it is null. If both are null, an IllegalStateException is thrown,
                        // which this catch does not handle.
                        if (sendMessenger != null) {
                            sendMessenger.send(obtain)
                            continue
                        }
                        val compat = wrapper.compatMessenger
                            ?: throw IllegalStateException("Both messengers are null")
                        compat.messenger.send(obtain)
                    } catch (e: RemoteException) {
                        // A RemoteException fails the connection with its message, and the loop
                        // then rechecks the state before sending anything more.
                        connection.fail(e.message)
                    }
                }
            }
        }
    }
}
