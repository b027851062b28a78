/*
 * Implements RumContextProvider with fixed values and no live data: empty strings, zero times,
 * network type NETWORK_OTHER, device type OTHER and tracking consent NOT_GRANTED.
 */
package rum.context

import model.DeviceType
import model.RumContext
import model.RumDeviceInfo
import model.RumNetworkInfo
import model.RumSessionInfo
import model.RumTimeInfo
import model.SdkEvent
import consent.TrackingConsent

internal class EmptyRumContextProvider : RumContextProvider {

    /**
     * Always empty, unlike the Android provider, which reads the "rum" entry of pendingRequests.
     */
    override fun getAttributes(): Map<String, Any?> {
        return emptyMap()
    }

    /**
     * Builds a new RumContext on each call with the same fixed values. The six network arguments
     * after the connection type are null, as are the first three SdkEvent arguments, and
     * featuresContext is empty.
     */
    override fun getContext(): RumContext {
        return RumContext(
            applicationId = "",
            apiKey = "",
            userInfo = "",
            sdkName = "",
            sdkVersion = "",
            serviceName = "",
            ciVisibilityEnabled = "",
            timeInfo = RumTimeInfo(
                currentTimeNs = 0,
                appInitNs = 0,
                appLifeNs = 0L,
                appLifeMs = 0L,
            ),
            sessionInfo = RumSessionInfo(
                sessionId = true,
                type = 0,
            ),
            networkInfo = RumNetworkInfo(
                RumNetworkInfo.ConnectionType.NETWORK_OTHER,
                null,
                null,
                null,
                null,
                null,
                null,
            ),
            deviceInfo = RumDeviceInfo(
                architecture = "",
                brand = "",
                model = "",
                type = DeviceType.OTHER,
                deviceName = "",
                osName = "",
                osVersion = "",
                osMajorVersion = "",
                osBuild = "",
            ),
            sdkEventView = SdkEvent(
                null,
                null,
                null,
                emptyMap(),
            ),
            trackingConsent = TrackingConsent.NOT_GRANTED,
            featuresContext = emptyMap(),
        )
    }
}
