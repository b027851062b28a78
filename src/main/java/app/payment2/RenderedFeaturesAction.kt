/*
 * Adapts two untyped values to two callback interfaces by casting them at call time, so a wrong
 * value type fails only when a callback runs.
 */
package app.payment2

import callbacks2.Callback
import callbacks2.Notification2
import com.mapbox.bindgen.Expected
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.interactions.QueryRenderedFeaturesetFeaturesCallback
import com.mapbox.maps.interactions.TypedFeaturesetDescriptor

// Holds two values that each entry point casts to the types it needs.
internal class RenderedFeaturesAction(val verifier: Any?, val listener: Any?) : Expected.Action<List<*>>, Callback.Handler2<Any?> {
    /**
     * Forwards the same notification to verifier, then listener; if the first cast fails, listener
     * is never called.
     */
    override fun handle(input: Notification2<Any?>) {
        (verifier as Callback.Handler2<Any?>).handle(input)
        (listener as Callback.Handler2<Any?>).handle(input)
    }

    /**
     * Casts the fields to a featureset callback and a typed descriptor; a mismatch throws
     * ClassCastException.
     */
    override fun run(value: List<*>) {
        MapboxMap.p(
            verifier as QueryRenderedFeaturesetFeaturesCallback,
            listener as TypedFeaturesetDescriptor<*, *>,
            value
        )
    }
}
