/*
 * Flattens a bridge message into an ordered map of its action, receiver, bridge version and four
 * endpoint values, which cover analytic and device info endpoints for both staging and production.
 */
package app.payload

internal data class BridgeMessagePayload(
    private val action: String?,
    private val receiverName: String?,
    private val bridgeVersion: String?,
    private val bridgeEndpointsAnalyticEndpointStaging: String?,
    private val bridgeEndpointsAnalyticEndpointProduction: String?,
    private val bridgeEndpointsDeviceInfoStaging: String?,
    private val bridgeEndpointsDeviceInfoProduction: String?
) : Payload {
    override fun toMap(): LinkedHashMap<String, String?> {
        // All seven keys are present even when their values are null, and linkedMapOf keeps them
        // in this order.
        return linkedMapOf(
            "action" to action,
            "receiverName" to receiverName,
            "bridgeVersion" to bridgeVersion,
            "bridgeEndpointsAnalyticEndpointStaging" to bridgeEndpointsAnalyticEndpointStaging,
            "bridgeEndpointsAnalyticEndpointProduction" to bridgeEndpointsAnalyticEndpointProduction,
            "bridgeEndpointsDeviceInfoStaging" to bridgeEndpointsDeviceInfoStaging,
            "bridgeEndpointsDeviceInfoProduction" to bridgeEndpointsDeviceInfoProduction
        )
    }

    override val identifier: String
        get() = "bridgeMessage"
}
