// A stand-in for the Primer Android SDK's marker of models written as JSON (io.primer:android, not served).
package io.primer.android.core.data.serialization.json

/** A model that a [JSONObjectSerializer] writes. */
interface JSONObjectSerializable
