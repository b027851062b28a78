/*
 * Reports a controller's instance id and the name of its client settings' integration.
 */
package app.payload

import app.klarna.ClientSettings

internal data class CommonSdkControllerPayload(
    private val instanceId: String?,
    private val integration: ClientSettings?
) : Payload {
    override fun toMap(): LinkedHashMap<String, String?> {
        // This entry is null when either the settings or their integration is null.
        return linkedMapOf(
            "instanceId" to instanceId,
            "integration" to integration?.integration?.name
        )
    }

    override val identifier: String
        get() = "commonSdkController"
}
