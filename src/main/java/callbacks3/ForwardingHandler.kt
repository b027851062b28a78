/*
 * One class implements several unrelated callback interfaces, and each override casts the stored
 * target to the type that callback needs and forwards the call. The kind field is read only by
 * accept, where it picks between two targets. The other overrides ignore kind, so a handler built
 * for one role throws ClassCastException if another of its interfaces is invoked. The
 * crash-analytics handler registers a listener, then publishes a shared dispatcher and logger to
 * both the listener and the bridge while holding the bridge's lock.
 */
package callbacks3

import analyticsbridge.ConnectorLogger
import analyticsconnector.AnalyticsConnector
import analyticslisteners.AnalyticsListener
import app.functions2.Consumer2
import app.functions4.ThrowingFunction
import android.util.Log
import androidx.concurrent.futures.CallbackToFutureAdapter
import callbacks2.Callback
import callbacks2.Notification2
import camera.ObjectTrackerHolder
import com.telrofen.welcome_sdk.ui.camera.id_validation.ValidationActivity
import com.telrofen.welcome_sdk.ui.results.ResultsActivity
import com.ixsafen.android.sdk.capture.upload.ErrorType
import com.ixsafen.api.client.exception.TokenExpiredException
import crashbridge.CrashAnalyticsBridge
import crashevents.EventDispatcher
import crashevents.EventLogger
import io.sentry.M_2
import io.sentry.N0_2
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLPeerUnverifiedException
import providers.ValueProvider
import retrofit2.HttpException
import sentryscope.ScopeTransactionHandler
import tasks.TaskQueue
import upload.UploadProcessor

/**
 * Handles forwarding of dispatch calls
 */
class ForwardingHandler(
    val target: Any,
    val kind: Int
) : TaskQueue.Task,
    ThrowingFunction,
    Consumer2,
    N0_2,
    Callback.Handler2<Any?>,
    CallbackToFutureAdapter.Resolver<Any?> {

    /**
     * Kind 3 expects a ValidationActivity target and a Long value; every other kind expects a
     * ResultsActivity and a Throwable.
     */
    override fun accept(value: Any?) {
        when (kind) {
            3 -> ValidationActivity.I0(target as ValidationActivity, value as Long)
            else -> ResultsActivity.I(target as ResultsActivity, value as Throwable)
        }
    }

    override fun execute(): Any? {
        return (target as ValueProvider).provide()
    }

    /**
     * CallbackToFutureAdapter uses the returned object only as a debug label for the future; the
     * completer is resolved later through the torch control.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        (target as ObjectTrackerHolder.TorchRequest).camera.torchControl.submit(2, completer)
        return "TorchOn"
    }

    override fun g(scope: M_2) {
        val listener = target as io.sentry.android.core.internal.gestures.c_2
        scope.t(ScopeTransactionHandler(listener, scope))
    }

    /**
     * Order matters: SSLPeerUnverifiedException is an IOException, so its branch must come before
     * the IOException branch or it would be reported as Network; a null message becomes an empty
     * string.
     */
    override fun apply(value: Any?): Any {
        val throwable = value as Throwable
        return UploadProcessor.Result.Failure(
            when (throwable) {
                is TokenExpiredException -> ErrorType.TokenExpired
                is SSLPeerUnverifiedException ->
                    ErrorType.InvalidCertificate(
                        throwable.localizedMessage ?: ""
                    )
                is HttpException, is IOException ->
                    ErrorType.Network(
                        throwable.message ?: ""
                    )
                else -> ErrorType.Generic
            }
        )
    }

    override fun handle(notification: Notification2<Any?>) {
        val bridge = target as CrashAnalyticsBridge
        Log.isLoggable("FirebaseCrashlytics", 3)
        val connector = notification.get() as AnalyticsConnector
        val connectorLogger = ConnectorLogger(connector)
        val listener = AnalyticsListener(4)
        // Registers under "clx", falling back to "crash".
        var handle = connector.registerListener("clx", listener)
        if (handle == null) {
            Log.isLoggable("FirebaseCrashlytics", 3)
            handle = connector.registerListener("crash", listener)
        }
        // If both registrations return null, nothing is wired and the bridge keeps its earlier
        // dispatcher and logger.
        if (handle != null) {
            Log.isLoggable("FirebaseCrashlytics", 3)
            val dispatcher = EventDispatcher()
            val unit = TimeUnit.MILLISECONDS
            val eventLogger = EventLogger(connectorLogger)
            // Locking the bridge makes draining pendingHandlers and swapping in the new dispatcher
            // and logger one step for any other code that locks it.
            synchronized(bridge) {
                // Handlers queued before this point are moved onto the dispatcher before the
                // dispatcher is published on the listener and the bridge.
                for (handler in bridge.pendingHandlers) {
                    dispatcher.register(handler)
                }
                listener.dispatcher = dispatcher
                listener.logger = eventLogger
                bridge.dispatcher = dispatcher
                bridge.logger = eventLogger
            }
        }
    }
}
