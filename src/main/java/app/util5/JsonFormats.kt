package app.util5

import kotlinx.serialization.json.Json

object JsonFormats {
    /**
     * Gets the default [Json][kotlinx.serialization.json.Json] instance.
     */
    val json get() = defaultJson

    /**
     * A lazy Json formatter based on [json].
     */
    val lenientJson: Lazy<Json> = lazy(LenientJsonInit)

    /**
     * A lazy Json formatter based on [json].
     */
    val prettyJson by lazy(PrettyJsonInit)

    /**
     * A lazy Json formatter based on [Json.Default].
     */
    val defaultJson by lazy(DefaultJsonInit)
}
