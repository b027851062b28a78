/*
 * Plays one of two roles, depending on which interface is called. As an Expected action, it logs
 * that a named property was set to a value. As a future resolver, it stores the completer in an
 * atomic reference and returns a label built from the surface request's hash. The two fields are
 * read as different types in each role, so the constructor arguments must match the role used.
 */
package app.common

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.None
import com.mapbox.bindgen.Value
import com.mapbox.maps.MapboxLogger
import java.util.concurrent.atomic.AtomicReference

class PropertySetAction(
        @JvmField val name: Any?,
        @JvmField val startFuture: Any?) :
        CallbackToFutureAdapter.Resolver<Any?>, Expected.Action<Any> {
    override fun run(o: Any) {
        var o = o
        // The cast makes run accept only a None result; anything else throws ClassCastException
        // before logging.
        o = o as None
        val name: String = this.name as String
        val value = startFuture as Value
        MapboxLogger.logD("AtmosphereStateApplier",
                "settingProperty: name=" + name + ", value=" + value + " executed")
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        var surfaceRecreationFuture: CallbackToFutureAdapter.Completer<Any?> = completer
        val surfaceRequest: SurfaceRequest = name as SurfaceRequest
        (startFuture as AtomicReference<Any?>).set(surfaceRecreationFuture)
        return ("SurfaceRequest-surface-recreation(" + surfaceRequest.hashCode() + ")")
    }
}
