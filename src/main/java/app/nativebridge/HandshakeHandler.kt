/*
 * Answers a "handshake" bridge message with a "handshakeResponse" that describes the SDK, the host
 * app, the device, the client capabilities and the product options. handleMessage first fires the
 * component's handshake callback. It then collects the capability strings, decides whether the
 * integration is a payments or a checkout product, and serializes the matching product options. It
 * adds an authentication redirect URI when a redirect-capable browser exists and sends the reply
 * through the bridge. For the payments wrapper id it also logs a device-data analytics event, but
 * only once a ready receiver with that name is registered. The component is held weakly, so every
 * lookup may yield null and each use is null-safe.
 */
package app.nativebridge

import android.app.Application
import android.content.res.Resources
import android.os.Build
import analytics.AnalyticsEventFactory
import androidx.core.net.toUri
import app.analytics2.EventType
import app.browser2.CustomTabsUtil
import app.browser2.IntentSanitizer
import app.klarna.ClientSettings
import app.klarna.bridge.KlarnaNativeBridge
import app.klarna.bridge.NativeFunctionHandler
import app.payload.DeviceDataPayload
import app.dorlenex.SharedUtils
import app.util5.DeviceInfo
import app.util5.JsonFormats
import app.util5.WeakRefDelegate
import com.selviren.mobile.sdk.activity.KlarnaAuthenticationRedirectReceiverActivity
import com.selviren.mobile.sdk.api.KlarnaMobileSDKCommon
import com.selviren.mobile.sdk.api.KlarnaTheme
import component.ParentComponent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.json.JSONArray

internal class HandshakeHandler(
    component: ParentComponent?
) : NativeFunctionHandler {
    /**
     * The component is held weakly through the delegate and may already be gone, so each read
     * through getComponent() can return null.
     */
    private val dependencyContainer: DependencyContainer2? by WeakRefDelegate<DependencyContainer2>(component)

    @Suppress("ComplexMethod", "ComplexCondition")
    override fun handleMessage(nativeFunctionsController: KlarnaNativeBridge, message: NativeMessage) {
        // The callback fires before any response work starts, so it has already run even if a
        // later step only logs a failure.
        getComponent()?.getHandshakeCallback()?.onFinished()

        // Append client capabilities
        val features = JSONArray()
        // "authentication-browser" is advertised only when hasAuthenticationBrowser() is true, the
        // same check that later gates the redirect URI, so the capability and the URI stay in
        // step.
        val clientCapabilities = mutableListOf<String>().apply {
            add("experiments")
            add("api-features")
            add("application-foreground")
            add("sdk-version-fix")
            add("sandboxed-internal-browser")
            add("content-sharing")

            if (KlarnaMobileSDKCommon.application.hasAuthenticationBrowser()) {
                add("authentication-browser")
            }
        }
        // The array is sent as its string form, for example ["experiments","api-features",...],
        // under the "features" key.
        clientCapabilities.forEach(features::put)

        val component = getComponent()
        val componentName = component?.getIntegrationController()?.integration?.details?.nativeName
        val deviceName = Build.MODEL ?: "not-available"
        val features1 = features.toString()
        // Device model prefixed with the manufacturer unless it already starts with it
        val manufacturer = Build.MANUFACTURER
        // Example: manufacturer "Acme" with model "Acme X1" stays "Acme X1"; model "X1" becomes
        // "Acme X1"; a null model leaves just "Acme".
        val deviceModelName = Build.MODEL?.let { model ->
            if (model.startsWith(manufacturer)) model else "$manufacturer $model"
        } ?: manufacturer
        // A missing component or identifier is interpolated as the text "null" rather than
        // dropped.
        val klarnaInAppSdkInfo =
            "In-App SDK 2.7.1 ($deviceModelName; android ${Build.VERSION.RELEASE}; " +
                "${DeviceInfo.getAppLabel()} ${DeviceInfo.getAppVersionName()}; " +
                "${component?.getIntegrationController()?.identifiers?.id};)"

        val productOptions = component?.getIntegrationController()?.productOptions
        val integration = component?.getIntegrationController()?.integration
        // An explicit settings type wins over the message id. With Checkout settings, a payments
        // message id still gives false; with no settings, either payments id gives true.
        val isPaymentsProduct =
            (integration is ClientSettings.Payments) ||
                (
                    integration !is ClientSettings.Checkout &&
                        ((message.id == "KlarnaPaymentsWrapper") || (message.id == "KlarnaPayments"))
                    )
        // Checked case by case against the payments flag, at most one of the two flags is true, so
        // only one product's options are filled in.
        val isCheckoutProduct =
            (integration is ClientSettings.Checkout) ||
                (integration !is ClientSettings.Payments && message.id == "KCO")

        // Convert init data to JsonElement in a safe way
        val klarnaInitData = if (isPaymentsProduct) {
            // Unparseable init data is logged and treated as null here rather than aborting the
            // handshake.
            val jsonElement = productOptions?.paymentOptions?.initData?.let { klarnaInitDataString ->
                try {
                    JsonFormats.getJson().parseToJsonElement(klarnaInitDataString)
                } catch (@Suppress("TooGenericExceptionCaught", "CatchThrowable") throwable: Throwable) {
                    val consumerMessage = "Failed to parse json from string: $throwable"
                    SharedUtils.logError(JsonFormats, consumerMessage)
                    null
                }
            }
            (jsonElement as? JsonObject) ?: JsonPrimitive(productOptions?.paymentOptions?.initData)
        } else {
            null
        }

        // Fields for the product that was not detected are null, and the checkout flags are null
        // when no checkout options exist.
        val productOptionsObject =
            HandshakeProductOptions(
                klarnaInitData = klarnaInitData,
                merchantHandlesEPM = if (isCheckoutProduct) {
                    productOptions?.checkoutOptions?.merchantHandlesEPM
                } else {
                    null
                },
                merchantHandlesValidationErrors = if (isCheckoutProduct) {
                    productOptions?.checkoutOptions?.merchantHandlesValidationErrors
                } else {
                    null
                }
            )
        // If serialization throws, the failure is logged and "{}" is sent, so "productOptions"
        // always carries a string.
        val productOptionsStr = try {
            JsonFormats.lenientJson.value.encodeToString(
                HandshakeProductOptions.serializer(),
                productOptionsObject
            )
        } catch (@Suppress("TooGenericExceptionCaught", "CatchThrowable") throwable: Throwable) {
            val consumerMessage = "Failed to serialize object to string: $throwable"
            SharedUtils.logError(JsonFormats, consumerMessage)
            "{}"
        }

        // With no component or no configured theme, the default theme's string form is sent.
        val theme = component?.getIntegrationController()?.theme ?: KlarnaTheme.getDefault()

        // The map is mutable because the redirect URI may be added below. Several values, such as
        // nativeName and merchantReturnURL, can be null.
        val payload = mutableMapOf(
            "nativeName" to componentName,
            "nativeVersion" to "2.7.1",
            "nativeBuildNumber" to 95.toString(),
            "merchantAppName" to DeviceInfo.getAppLabel(),
            "merchantAppID" to DeviceInfo.getPackageName(),
            "merchantAppVersion" to DeviceInfo.getAppVersionName(),
            "merchantAppBuildNumber" to DeviceInfo.getAppVersionCode(),
            "merchantReturnURL" to component?.getIntegrationController()?.returnUrl,
            "osName" to "android",
            "osVersion" to Build.VERSION.RELEASE,
            "deviceName" to deviceName,
            "Klarna-In-App-SDK" to klarnaInAppSdkInfo,
            "features" to features1,
            "productOptions" to productOptionsStr,
            "theme" to theme.toString()
        )

        // Create deep link URL
        val deepLinkUrl = KlarnaMobileSDKCommon.application?.let {
            "${it.getString(R.string.authentication_scheme)}://${it.packageName}"
        }

        // The URI is added only when an application exists, so a null deep link is never sent.
        if (KlarnaMobileSDKCommon.application.hasAuthenticationBrowser() && deepLinkUrl != null) {
            payload["authenticationBrowserRedirectUri"] = deepLinkUrl
        }

        // Echoing message.id and messageId lets the web side match this reply to its request.
        val messageResponse = NativeMessage(
            "handshakeResponse",
            "Native",
            message.id,
            message.messageId,
            payload,
            null
        )
        nativeFunctionsController.sendToNative(messageResponse)

        // Payments wrapper sends device data after the handshake event
        if (message.id == "KlarnaPaymentsWrapper") {
            // The chain yields nothing if the queue reference was cleared, if no receivers exist,
            // or if no receiver with this id is ready. takeIf drops a false result so nothing is
            // logged.
            nativeFunctionsController.messageQueueRef.get()
                ?.receivers
                ?.any { it.componentName == message.id && it.isReady }
                ?.takeIf { it }
                ?.let {
                    // Every metric comes from the system display metrics, so each field may be
                    // null if they are unavailable.
                    component?.getAnalyticsManager()?.logEvent(
                        AnalyticsEventFactory
                            .create(EventType.DEVICE_DATA_SENT)
                            .withPayload(
                                DeviceDataPayload(
                                    deviceName = Build.MODEL ?: "not-available",
                                    xDensity = Resources.getSystem()?.displayMetrics?.density,
                                    densityDpi = Resources.getSystem()?.displayMetrics?.densityDpi,
                                    scaledDensity = Resources.getSystem()?.displayMetrics?.scaledDensity,
                                    xDpi = Resources.getSystem()?.displayMetrics?.xdpi,
                                    yDpi = Resources.getSystem()?.displayMetrics?.ydpi,
                                    heightPixels = Resources.getSystem()?.displayMetrics?.heightPixels,
                                    widthPixels = Resources.getSystem()?.displayMetrics?.widthPixels,
                                    emulatorDetected = DeviceInfo.isEmulator()
                                )
                            )
                    )
                }
        }
    }

    override fun canHandle(message: NativeMessage): Boolean {
        // Only the action is compared; the message id is not checked here.
        return message.action == "handshake"
    }

    /**
     * Check if authentication browser is present.
     *
     * @return [Boolean] true if it exists.
     */
    private fun Application?.hasAuthenticationBrowser(): Boolean {
        // Returns false for a null application. Both custom tab support and an exported redirect
        // receiver activity are required, and any exception from the exported-activity check
        // counts as false.
        return this?.let { app ->
            CustomTabsUtil.hasCustomTabSupport(app) && runCatching {
                IntentSanitizer.hasExportedActivity(
                    app,
                    IntentSanitizer.getAppUriScheme().toUri(),
                    KlarnaAuthenticationRedirectReceiverActivity::class.java.name
                )
            }.getOrDefault(false)
        } == true
    }

    /**
     * Returns whatever the weak delegate still holds, possibly null.
     */
    fun getComponent(): DependencyContainer2? {
        return dependencyContainer
    }

    /**
     * The fixed serial name keeps the type's serialized identity independent of this class's own
     * name; its serializer is used when building "productOptions".
     */
    @Serializable
    @SerialName("com.selviren.mobile.sdk.core.natives.delegates.HandshakeDelegate.HandshakeProductOptions")
    data class HandshakeProductOptions(
        val klarnaInitData: JsonElement?,
        val merchantHandlesEPM: Boolean?,
        val merchantHandlesValidationErrors: Boolean?
    )
}
