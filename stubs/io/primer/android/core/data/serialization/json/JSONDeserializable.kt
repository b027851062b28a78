// A stand-in for the Primer Android SDK's marker of models read from JSON (io.primer:android, not served).
package io.primer.android.core.data.serialization.json

/** A model that a [JSONObjectDeserializer] builds. */
interface JSONDeserializable
