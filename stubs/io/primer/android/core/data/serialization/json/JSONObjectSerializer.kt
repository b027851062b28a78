// A stand-in for the Primer Android SDK's JSON serializer interface (io.primer:android, not served),
// written from its callers in the tree: models expose one as a static field and callers call a(model) or serialize(model).
package io.primer.android.core.data.serialization.json

import org.json.JSONObject

/** Writes a model of type [T] as a JSON object. */
fun interface JSONObjectSerializer<T> {
    fun a(t: T): JSONObject

    /** The name some callers use for [a]. */
    fun serialize(t: T): JSONObject = a(t)
}
