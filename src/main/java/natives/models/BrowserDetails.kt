/*
 * Serializable record of the embedded browser's name, version and type, stored under a fixed
 * serial name.
 */
package natives.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selviren.mobile.sdk.core.natives.models.BrowserDetails")
internal data class BrowserDetails(
    val name: String = "android_web_view",
    val version: String?,
    val type: String?
) {
    /**
     * Callers that pass only version and type get the name fixed to "android_web_view", the same
     * value as the primary default.
     */
    constructor(
        version: String?,
        type: String?
    ) : this(
        name = "android_web_view",
        version = version,
        type = type
    )
}
