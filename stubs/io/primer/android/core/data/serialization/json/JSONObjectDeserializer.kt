// A stand-in for the Primer Android SDK's JSON deserializer interface (io.primer:android, not served),
// written from its callers in the tree: models expose one as a static field and callers call a(json) or deserialize(json).
package io.primer.android.core.data.serialization.json

import org.json.JSONObject

/** Builds a model of type [T] from a JSON object. */
fun interface JSONObjectDeserializer<T> {
    fun a(t: JSONObject): T

    /** The name some callers use for [a]. */
    fun deserialize(t: JSONObject): T = a(t)
}
