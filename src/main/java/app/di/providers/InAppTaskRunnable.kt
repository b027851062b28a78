/*
 * Runnable that runs one of two deferred jobs, selected by requestCode. One job passes in-app
 * message views to the Braze full-view factory. The other runs a block and reports success or
 * failure through both a LiveData and a future completer. Each public constructor packs its
 * arguments into the six untyped slots in its own order, and run() casts them back, so each
 * constructor's slot layout must match the casts in its branch.
 */
package app.di.providers

import android.content.Context
import android.os.Trace
import android.view.View
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.MutableLiveData
import androidx.work.Operation
import com.braze.models.inappmessage.InAppMessageFull
import com.braze.ui.inappmessage.factories.DefaultInAppMessageFullViewFactory
import com.braze.ui.inappmessage.views.InAppMessageFullView
import app.lambdas.CommonHelpers
import tracing.TraceSupport

class InAppTaskRunnable private constructor(
    val requestCode: Int,
    val receiver: Any,
    val param: Any,
    val extra: Any,
    val extra2: Any,
    val extra3: Any
) : Runnable {

    /**
     * Uses code 1 and stores label in param, block in extra, liveData in extra2 and completer in
     * extra3.
     */
    constructor(
        tracer: CommonHelpers,
        label: String,
        block: Function0<*>,
        liveData: MutableLiveData<*>,
        completer: CallbackToFutureAdapter.Completer<*>
    ) : this(1, tracer, label, block, liveData, completer)

    /**
     * Uses code 0, placing rootView in receiver and the final view in param, so run() can pass
     * them to the factory first and last.
     */
    constructor(
        rootView: View,
        fullView: InAppMessageFullView,
        message: InAppMessageFull,
        context: Context,
        view: View
    ) : this(0, rootView, view, fullView, message, context)

    override fun run() {
        when (requestCode) {
            // Hands the full in-app message views over to the Braze view factory
            0 -> {
                DefaultInAppMessageFullViewFactory.a(receiver as View, extra as InAppMessageFullView, extra2 as InAppMessageFull, extra3 as Context, param as View)
            }
            // Runs the block inside a trace section and reports the outcome as an operation state
            else -> {
                val label = param as String
                val block = extra as Function0<*>
                @Suppress("UNCHECKED_CAST")
                val liveData = extra2 as MutableLiveData<Operation.State>
                @Suppress("UNCHECKED_CAST")
                val completer = extra3 as CallbackToFutureAdapter.Completer<Operation.State.SUCCESS>
                // The flag is read once, so endSection runs only when a section was begun by this
                // call.
                val tracingEnabled = TraceSupport.isEnabled()
                try {
                    if (tracingEnabled) {
                        TraceSupport.beginSection(label)
                    }
                    // A throwing block is caught here, so the failure reaches both the LiveData
                    // and the completer instead of escaping run(). The outer finally still closes
                    // the trace section on either path.
                    try {
                        block.invoke()
                        liveData.postValue(Operation.SUCCESS)
                        completer.set(Operation.SUCCESS)
                    } catch (t: Throwable) {
                        liveData.postValue(Operation.State.FAILURE(t))
                        completer.setException(t)
                    }
                } finally {
                    if (tracingEnabled) {
                        Trace.endSection()
                    }
                }
            }
        }
    }
}
