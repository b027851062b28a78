/*
 * Wraps one target whose meaning depends on the constructor and on kind. The target can be a
 * geofence removal request for Play services location, an image painter's size, Resources for
 * drawable transcoding, or a per-view map of float arrays. In accept, kind 7 removes geofences by
 * PendingIntent and any other kind removes them by a list of ids; both hand over the given
 * TaskCompletionSource. The receiver and permission-launcher constructors only set target and
 * kind.
 */
package app.core

import android.app.PendingIntent
import android.content.res.Resources
import android.os.RemoteException
import android.view.View
import app.drawable.LazyDrawableResource
import app.engine.CachedResource
import app.flow.FlowOps
import app.imaging.SizeSource
import app.location.GeofenceRemovalRequest
import app.location.LocationApis
import app.location.LocationClientImpl
import app.location.LocationGmsClient
import app.location.LocationService
import app.location.StatusResultHolder
import app.options.DecodeOptions
import app.permissions.PermissionResultLauncher
import app.request.SizeRequest
import app.sizing.SizeFlow
import app.transcode.Transcoder
import coil.compose.AsyncImagePainter
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.api.internal.StatusCallback
import com.google.android.gms.common.internal.BaseGmsClient
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.measurement.AppMeasurementReceiver
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.HashMap

class ResultAdapter(val target: Any?, val kind: Int) :
    SizeSource, Transcoder, RemoteCall<Api.AnyClient, TaskCompletionSource<Any?>> {

    /**
     * checkNotNull rejects a null receiver before it can become target.
     */
    constructor(receiver: AppMeasurementReceiver) : this(Preconditions.checkNotNull(receiver), 0)

    constructor(requestPermissionResultLauncher: PermissionResultLauncher) : this(requestPermissionResultLauncher, 3)

    /**
     * Kind 6 starts with an empty map, which is the form getFirstValue reads.
     */
    constructor() : this(HashMap<View, HashMap<String, FloatArray>>(), 6)

    @Throws(RemoteException::class)
    override fun accept(client: Api.AnyClient, source: TaskCompletionSource<Any?>) {
        val target = this.target
        when (kind) {
            7 -> {
                val gmsClient: BaseGmsClient<*> = client as LocationGmsClient
                val api: Api<*> = LocationApis.api
                // The holder wraps source, and StatusCallback wraps the holder, so the service's
                // status reply is routed to source.
                val holder = StatusResultHolder(source)
                Preconditions.checkNotNull(holder, "ResultHolder not provided.")
                val callback = StatusCallback(holder)
                (gmsClient.service as LocationService).removeByIntent(target as PendingIntent, callback)
            }
            else -> {
                val locationClient = client as LocationClientImpl
                val list = target as List<*>?
                Preconditions.checkNotNull(list, "geofence can't be null.")
                Preconditions.checkArgument(!list!!.isEmpty(), "Geofences must contains at least one id.")
                locationClient.removeGeofences(GeofenceRemovalRequest(list, null, ""), source)
            }
        }
    }

    override fun resolve(request: SizeRequest): Any? {
        val painter = target as AsyncImagePainter
        return FlowOps.awaitFirst(SizeFlow(painter.h), request)
    }

    override fun transcode(resource: CachedResource?, options: DecodeOptions): CachedResource? {
        // A null resource maps to null; otherwise it is wrapped in a LazyDrawableResource together
        // with target's Resources.
        if (resource == null) return null
        return LazyDrawableResource(target as Resources, resource)
    }

    fun getFirstValue(view: View, name: String): Float {
        // NaN is returned when the view, the name or the array is missing, or when the array is
        // empty, so callers must test with isNaN. With {view: {"alpha": [0.5, 1]}}, "alpha" gives
        // 0.5 and "scale" gives NaN.
        val values = target as HashMap<*, *>
        if (values.containsKey(view)) {
            val map = values[view] as HashMap<*, *>?
            if (map != null && map.containsKey(name)) {
                val array = map[name] as FloatArray?
                if (array != null && array.size > 0) {
                    return array[0]
                }
            }
        }
        return Float.NaN
    }
}
