/*
 * Builds RUM context snapshots from the SDK core held in sdkCore. The secondary constructor
 * assembles that core from an Android Context. A ContextHolder and a wrapped ResolvedFeature feed
 * a BitmapEncoder, whose wrapped provider feeds a WebViewAdapter, and both providers feed the
 * PairedLoader stored in sdkCore. Both getters cast sdkCore to SdkConfig, so it must hold one
 * before they are called.
 */
package rum.context

import model.RumContext
import model.RumDeviceInfo
import model.RumSessionInfo
import model.RumTimeInfo
import app.sdk.SdkConfig
import integrity.model.BitmapEncoder
import integrity.model.PairedLoader
import factory.ResolvedFeature
import integrity.model.WebViewAdapter
import holder.ContextHolder
import module.ContextHolderFactory
import provider.Provider2
import android.content.Context
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

internal class AndroidRumContextProvider() : RumContextProvider {

    /**
     * Public and mutable, so callers can replace the core after construction; it stays null with
     * the primary constructor.
     */
    @JvmField
    var sdkCore: Any? = null

    constructor(androidContext: Context) : this() {
        val contextHolder = ContextHolder(androidContext)
        val featureProvider = Provider2.wrap(ResolvedFeature.instance)
        // the instance is not kept
        ContextHolderFactory(contextHolder)
        // The encoder is wrapped once, and that same encoderProvider is passed to both
        // WebViewAdapter and PairedLoader.
        val encoder = BitmapEncoder(0)
        encoder.contextHolder = contextHolder
        encoder.featureProvider = featureProvider
        val encoderProvider = Provider2.wrap(encoder)
        val adapterProvider = Provider2.wrap(WebViewAdapter(encoderProvider))
        sdkCore = Provider2.wrap(PairedLoader(encoderProvider, adapterProvider))
    }

    // region RumContextProvider

    override fun getAttributes(): Map<String, Any?> {
        // Copies the "rum" entry of pendingRequests into a new map; when no such entry exists the
        // result is an empty map.
        return (sdkCore as SdkConfig).pendingRequests["rum"]?.toMap().orEmpty()
    }

    override fun getContext(): RumContext {
        val core = sdkCore as SdkConfig
        return RumContext(
            applicationId = core.appId,
            apiKey = core.endpoint,
            userInfo = core.userId,
            sdkName = core.payloadSerializer.getVersion(),
            sdkVersion = core.appVersion,
            serviceName = core.sdkVersion,
            ciVisibilityEnabled = core.platform,
            timeInfo = core.run {
                val currentTime = sessionStore.getEndTime()
                val appInitTime = sessionStore.getStartTime()
                // Times are kept in milliseconds and converted here, so 1 ms becomes 1_000_000 ns;
                // appLifeMs keeps the raw difference.
                RumTimeInfo(
                    currentTimeNs = TimeUnit.MILLISECONDS.toNanos(currentTime),
                    appInitNs = TimeUnit.MILLISECONDS.toNanos(appInitTime),
                    appLifeNs = TimeUnit.MILLISECONDS.toNanos(appInitTime - currentTime),
                    appLifeMs = appInitTime - currentTime
                )
            },
            sessionInfo = RumSessionInfo(
                sessionId = core.enabled,
                type = SdkConfig.batchLimit,
            ),
            networkInfo = core.run {
                tracker.getNetworkInfo()
            },
            deviceInfo = core.run {
                androidInfoProvider.run {
                    RumDeviceInfo(
                        architecture = getServerName(),
                        brand = getRelease(),
                        model = getDsn(),
                        type = getTransport(),
                        deviceName = getAppVersion(),
                        osName = getProguardUuid(),
                        osVersion = getDist(),
                        osMajorVersion = getEnvironment(),
                        osBuild = getAppId(),
                    )
                }
            },
            sdkEventView = core.run {
                idProvider.getSdkEvent()
            },
            trackingConsent = core.run {
                networkInfoProvider.getTrackingConsent()
            },
            featuresContext = core.run {
                // Each feature map is copied into a LinkedHashMap in pendingRequests' iteration
                // order, so later additions or removals in pendingRequests don't show up in the
                // returned context.
                pendingRequests.mapValuesTo(LinkedHashMap<String, Map<String, Any?>>()) {
                    it.value.toMap()
                }
            },
        )
    }

    // endregion
}
