/*
 * Uses one untyped target in different roles, and each interface method casts it to the type that
 * role needs, so a caller must pass the matching object. It can fill a WorkflowStepFragment from
 * an InquiryComponent, remove a location listener, or write a value as JSON through a
 * JsonEncoderConfig. It can also wrap a Context in an ApplicationContextHolder, turn app set ID
 * task failures into a local lookup or fixed errors, or publish updated ScreenFlags to a
 * StateHolder. A cast only fails when its method is called, never at construction.
 */
package app.core

import android.content.Context
import android.os.RemoteException
import app.appset.AppSetIdSource
import app.context.ContextModule
import app.encoding.JsonEncoderConfig
import app.encoding.JsonEncoderContext
import app.functions4.Consumer1
import app.inquiry.di.InquiryComponent
import app.location.ClientKeys
import app.location.LocationClientImpl
import app.network2.ApplicationContextHolder
import app.network2.SubmitTaskManager
import app.provider.ScopedProvider
import app.state.ScreenFlags
import app.tasks.LocalIdLookup
import app.viewmodel.StateHolder
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.internal.ListenerHolder
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.jalrador.sdk2.inquiry.internal.workflow.WorkflowStepFragment
import com.jalrador.sdk2.inquiry.shared.di.BaseDaggerFragment
import java.io.IOException
import java.io.StringWriter

class AppSetIdHandler(var target: Any?) : dagger.android.a_2, Consumer1, ScopedProvider, Continuation<Any?, Any?>,
    RemoteCall<Api.AnyClient, TaskCompletionSource<Any?>> {

    /**
     * With target null, then still works for successful tasks and for failures outside the
     * local-lookup codes, but every other method throws on its cast.
     */
    constructor() : this(null)

    override fun a(fragment: BaseDaggerFragment) {
        val stepFragment = fragment as WorkflowStepFragment
        val component = target as InquiryComponent
        // The step factory is read directly, while the workflow and state objects are resolved
        // through their providers at injection time.
        stepFragment.Z = component.stepFactory()
        stepFragment.a0 = component.workflowProvider.get()
        stepFragment.h0 = component.stateProvider.get()
    }

    @Throws(RemoteException::class)
    override fun accept(client: Api.AnyClient, source: TaskCompletionSource<Any?>) {
        val locationClient = client as LocationClientImpl
        val clientKey: Api.ClientKey<*> = ClientKeys.clientKey
        // When the holder has no listener key, nothing is removed and source is not completed by
        // this call.
        val listenerKey = (target as ListenerHolder<*>).listenerKey
        if (listenerKey != null) {
            locationClient.removeListener(listenerKey, source)
        }
    }

    fun encode(value: Any?): String {
        val writer = StringWriter()
        try {
            val config = target as JsonEncoderConfig
            // A new context is built on each call, so no writer state carries over between
            // encodes; its encoders and the ignoreNulls flag all come from target.
            val context = JsonEncoderContext(
                writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNulls
            )
            context.add(value)
            context.finish()
            // The flush runs before the writer is read, so buffered output reaches the
            // StringWriter first.
            context.jsonWriter.flush()
        } catch (e: IOException) {
            // Encoding errors leave whatever was written so far.
        }
        return writer.toString()
    }

    override fun get(): Any {
        val context = (target as ContextModule.ContextProvider).get() as Context
        return ApplicationContextHolder(context)
    }

    override fun then(task: Task<Any?>): Any? {
        var result: Task<*> = task
        // Successful tasks, cancelled tasks and failures that are not an ApiException are returned
        // unchanged. Codes 43001, 43002, 43003 and 17 switch to a local lookup, 43000 and 15
        // become fixed-message failures, and any other code returns the original task; for
        // example, code 17 is answered by LocalIdLookup.
        if (!task.isSuccessful && !task.isCanceled) {
            val exception = task.exception
            if (exception is ApiException) {
                val statusCode = exception.statusCode
                if (statusCode != 43001 && statusCode != 43002 && statusCode != 43003 && statusCode != 17) {
                    if (statusCode == 43000) {
                        return Tasks.forException<Any?>(Exception("Failed to get app set ID due to an internal error. Please try again later."))
                    }
                    if (statusCode == 15) {
                        return Tasks.forException<Any?>(Exception("The operation to get app set ID timed out. Please try again later."))
                    }
                } else {
                    val store = (target as AppSetIdSource).store
                    // The new source is handed to LocalIdLookup, which runs on the store's
                    // executor, and the caller then waits on that source's task instead of the
                    // failed one.
                    val source = TaskCompletionSource<Any?>()
                    val lookup = LocalIdLookup(store, source)
                    store.executor.execute(lookup)
                    result = source.task
                }
            }
        }
        return result
    }

    override fun accept(state: Any) {
        val update = state as SubmitTaskManager
        val holder = target as StateHolder
        // Missing state defaults to all-false flags. Only the third flag changes, and it is true
        // just for SubmitTaskManager.Active: current (true, false, false) plus an Active update
        // gives (true, false, true).
        var flags: ScreenFlags? = holder.stateSubject.currentValue()
        if (flags == null) {
            flags = ScreenFlags(false, false, false)
        }
        val active = update is SubmitTaskManager.Active
        val next = ScreenFlags(flags.enabled, flags.visible, active)
        holder.stateSubject.onNext(next)
    }
}
