/*
 * Holds a Last-Modified string under the serial names shown and parses it as an English HTTP-style
 * date.
 */
package app.asset

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selviren.mobile.sdk.core.io.assets.base.Precondition")
internal data class Precondition(@SerialName("Last-Modified") val lastModified: String) {

    fun parseLastModified(): Date? {
        return runCatching {
            // Any parse exception is caught by runCatching, so an unparseable value yields null.
            val format = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH)
            return format.parse(lastModified)
        }.getOrNull()
    }
}
