/*
 * Lets one target serve several roles, with each interface method casting it to what that role
 * needs. The target can be a SingleEventLiveData for map events, FIDO request options for a binder
 * call, or a MeasurementScope for event logging. It can also be an array of spring specs for
 * indexed animation, or a TaskCompletionSource that receives a location task's outcome. The
 * constructors choose the target, and the FIDO one keeps only the options, not the client.
 */
package app.core

import android.location.Location
import android.os.Bundle
import android.os.Parcel
import android.os.RemoteException
import android.text.TextUtils
import androidx.compose.animation.core.AnimationVector
import app.actions.ActionSink
import app.analytics3.MapEvent
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.AnimationVector3D
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.FloatAnimationSpec as FloatAnimation
import androidx.compose.animation.core.FloatSpringSpec as FloatSpring
import app.anim.IndexedAnimations
import com.google.android.gms.fido.fido2.Fido2ApiClient as FidoClient
import app.fido.ResultCallbackStub
import com.google.android.gms.common.internal.GmsClient
import app.fido.binder.FidoService
import app.location3.RemoteProxy
import app.ui.text.SingleEventLiveData
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.BaseGmsClient
import com.google.android.gms.fido.fido2.api.common.RequestOptions as d_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import datacollection.DataCollector
import java.util.Objects

@Suppress("UNCHECKED_CAST")
class ServiceCallAdapter(val target: Any?) :
    EventInterceptor, RemoteCall<Api.AnyClient, TaskCompletionSource<Any?>>, ActionSink, Continuation<Any?, Any?>,
    IndexedAnimations {

    constructor(client: FidoClient, options: d_2) : this(options as Any?)

    constructor(dataCollector: DataCollector) : this(dataCollector as Any)

    constructor() : this(SingleEventLiveData<MapEvent>(null))

    /**
     * Each vector component gets its own FloatSpring, all sharing dampingRatio and stiffness; a 3D
     * vector gives three specs, read by get at indexes 0 to 2.
     */
    constructor(dampingRatio: Float, stiffness: Float, vector: AnimationVector) :
        this(vector.components().map { FloatSpring(dampingRatio, stiffness, it) }.toTypedArray())

    override fun render(action: MapEvent) {
        (target as SingleEventLiveData<MapEvent>).postValue(action)
    }

    @Throws(RemoteException::class)
    override fun accept(client: Api.AnyClient, source: TaskCompletionSource<Any?>) {
        val gmsClient: BaseGmsClient<*> = client as GmsClient<*>
        val callback = ResultCallbackStub(source)
        val service: RemoteProxy = gmsClient.service as FidoService
        val obtain = Parcel.obtain()
        // Writes the interface token, then the callback binder, then the int 1 followed by the
        // parcelled options, and sends all of it as transaction code 1.
        obtain.writeInterfaceToken(service.descriptor)
        obtain.writeStrongBinder(callback)
        val options = target as d_2
        obtain.writeInt(1)
        options.writeToParcel(obtain, 0)
        val obtain2 = Parcel.obtain()
        try {
            service.asBinder().transact(1, obtain, obtain2, 0)
            // readException rethrows any exception reported by the remote side. Both parcels are
            // recycled in finally, even when transact or readException throws.
            obtain2.readException()
        } finally {
            obtain.recycle()
            obtain2.recycle()
        }
    }

    override fun getFlow(): SingleEventLiveData<MapEvent> = target as SingleEventLiveData<MapEvent>

    override fun onEvent(appId: String?, eventName: String?, params: Bundle?) {
        // TextUtils.isEmpty treats a null appId as empty. In that case the event is dropped, and
        // it is logged as an error only when a core exists; otherwise LogEventTask runs on the
        // scope's worker.
        val empty = TextUtils.isEmpty(appId)
        val scope = target as MeasurementScope
        if (empty) {
            val core = scope.core
            if (core != null) {
                val log = core.log
                MeasurementCore.checkInitialized(log)
                log.errors.report(eventName, "AppId not known when logging event")
            }
            return
        }
        scope.worker().submit(LogEventTask(this, appId, eventName, params))
    }

    override fun get(index: Int): FloatAnimation = (target as Array<FloatSpring>)[index]

    override fun then(task: Task<Any?>): Any? {
        val successful = task.isSuccessful
        val source = target as TaskCompletionSource<Location?>
        // The task's outcome is copied into the target source. The trySet calls leave an already
        // completed source unchanged instead of throwing, and the method always returns null.
        if (successful) {
            source.trySetResult(task.result as Location?)
        } else {
            val exception = task.exception
            // A failed task without an exception throws NullPointerException here.
            Objects.requireNonNull(exception)
            source.trySetException(exception!!)
        }
        return null
    }

    /** The components of a vector of one to four floats. */
    private companion object {
        fun AnimationVector.components(): List<Float> = when (this) {
            is AnimationVector1D -> listOf(value)
            is AnimationVector2D -> listOf(v1, v2)
            is AnimationVector3D -> listOf(v1, v2, v3)
            is AnimationVector4D -> listOf(v1, v2, v3, v4)
            else -> throw IllegalArgumentException("Unknown vector $this")
        }
    }
}
