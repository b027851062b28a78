/*
 * Bundles three callbacks that work on the objects held in first and second, whose types depend on
 * the role a caller uses. As a future resolver, kind 0 starts CameraX initialization; any other
 * kind, including 3 from the Context and Intent constructor, binds the JavaScriptSandbox service
 * and ties the future to that binding. As a string action it logs a failed terrain property write.
 * As a task continuation it reads the HTTP response of a connection task for the client in first,
 * records a retry time or reports a server error, and returns a completed task.
 */
package app.common

import android.content.Context
import android.content.Intent
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.compat.ColorCompat
import app.core2.JavaScriptSandbox
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException
import com.google.firebase.remoteconfig.internal.d_2
import com.google.firebase.remoteconfig.internal.e_2
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.Value
import com.mapbox.maps.MapboxLogger
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Date
import java.util.concurrent.Executor

class ProfileViewModel : CallbackToFutureAdapter.Resolver<Any?>, Expected.Action<String>,
    Continuation<Any?, Task<Void?>> {

    val kind: Int
    val first: Any?
    val second: Any?

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    constructor(context: Context, intent: Intent) {
        kind = 3
        second = context
        first = intent
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        when (kind) {
            0 -> {
                CameraInitializer.initInternal(first as CameraInitializer, second as Context, completer)
                return "CameraX initInternal"
            }
            else -> {
                val intent = first as Intent
                val context = second as Context
                val connection = JavaScriptSandbox.b_2(context, completer)
                // The flag admits one bind at a time: compareAndSet succeeds only while the flag
                // is true, and each failure path sets it back to true so a later call can bind
                // again.
                if (JavaScriptSandbox.j.compareAndSet(true, false)) {
                    try {
                        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE or Context.BIND_EXTERNAL_SERVICE)) {
                            val executor: Executor = ColorCompat.mainExecutor(context)
                            // Cancelling the future unbinds the connection on the main executor.
                            completer.addCancellationListener({ context.unbindService(connection) }, executor)
                        } else {
                            // Android expects unbindService to be called even when bindService
                            // returns false.
                            context.unbindService(connection)
                            JavaScriptSandbox.j.set(true)
                            completer.setException(RuntimeException("bindService() returned false $intent"))
                        }
                    } catch (e: SecurityException) {
                        context.unbindService(connection)
                        JavaScriptSandbox.j.set(true)
                        completer.setException(e)
                    }
                } else {
                    completer.setException(IllegalStateException("Binding to already bound service"))
                }
                return "JavaScriptSandbox Future"
            }
        }
    }

    override fun run(error: String) {
        val name = first as String
        val propertyValue = second as Value
        MapboxLogger.logE("TerrainStateApplier", "Failed to set terrain property $name as $propertyValue: $error")
    }

    override fun then(task: Task<Any?>): Task<Void?> {
        val client = first as e_2
        val connectionTask = second as Task<*>
        var connection: HttpURLConnection? = null
        var responseCode: Int? = null
        try {
            if (!connectionTask.isSuccessful) {
                throw IOException(connectionTask.exception)
            }
            // client.b stays true while the response is handled, and the finally block clears it
            // on every path.
            synchronized(client) {
                client.b = true
            }
            connection = connectionTask.result as HttpURLConnection
            responseCode = connection.responseCode
            if (responseCode == 200) {
                synchronized(client) {
                    client.c = 8
                }
                client.o.d(0, d_2.f)
                client.j(connection).c()
            }
        } catch (e: IOException) {
            // A failed connection is handled by the retry logic below
        } finally {
            e_2.b(connection)
            synchronized(client) {
                client.b = false
            }
            // A missing response code counts as retryable: if the connection task failed,
            // responseCode stays null, so the retry time is stamped and client.h runs.
            val retryable = responseCode == null || e_2.d(responseCode!!)
            if (retryable) {
                client.k(Date(client.n.currentTimeMillis()))
            }
            if (retryable || responseCode == 200) {
                client.h()
            } else {
                // For example, a 404 that e_2.d rejects yields this message ending in 404, while a
                // 403 takes its message from the connection's error stream instead.
                var message = String.format(
                    "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                    responseCode
                )
                if (responseCode == 403) {
                    message = e_2.f(connection!!.errorStream)
                }
                client.g(FirebaseRemoteConfigServerException(responseCode!!, message, 0))
            }
        }
        // Server failures are passed to client.g, so the task returned here is already completed
        // with null.
        return Tasks.forResult(null)
    }
}
