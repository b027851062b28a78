/*
 * Describes the device by system, model and OS version under the identifier device.
 */
package app.payload

import android.os.Build

internal data class DeviceInfoPayload(
    private val system: String,
    private val model: String,
    private val osVersion: String?
) : Payload {

    /**
     * Fills system with android and osVersion with the running Android release, so callers pass
     * only the model.
     */
    constructor(model: String) : this("android", model, Build.VERSION.RELEASE)

    override fun toMap(): LinkedHashMap<String, String?> {
        return linkedMapOf(
            "system" to system,
            "model" to model,
            "osVersion" to osVersion
        )
    }

    override val identifier: String
        get() = "device"
}
