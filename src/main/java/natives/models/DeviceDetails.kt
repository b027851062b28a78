/*
 * Serializable record of the device environment, operating system, OS version and model.
 */
package natives.models

import android.os.Build

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selviren.mobile.sdk.core.natives.models.DeviceDetails")
internal data class DeviceDetails(
    val environment: String?,
    val os: String?,
    val osVersion: String?,
    val model: String?
) {

    /**
     * Fills os with "android" and osVersion from Build.VERSION.RELEASE at construction, so callers
     * supply only environment and model.
     */
    constructor(
        environment: String?,
        model: String?
    ) : this(
        environment = environment,
        os = "android",
        osVersion = Build.VERSION.RELEASE,
        model = model
    )
}
