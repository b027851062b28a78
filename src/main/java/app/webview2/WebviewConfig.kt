/*
 * Webview settings with an optional title, deserializable from JSON.
 */
package app.webview2

import io.primer.android.core.data.serialization.json.JSONDeserializable

data class WebviewConfig(
    val title: String?
) : JSONDeserializable {
    companion object
}
