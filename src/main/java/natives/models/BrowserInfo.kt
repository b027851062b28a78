/*
 * Combines app, WebView, device and SDK feature details into one serializable record. The
 * companion's create builds each part from DeviceInfo, FlowUtils, Build and the caller's
 * arguments, then wraps them together.
 */
package natives.models

import android.content.Context
import android.os.Build

import app.klarna.ClientSettings
import app.util5.DeviceInfo
import webview.FlowUtils

import com.selviren.mobile.sdk.api.KlarnaProduct

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selviren.mobile.sdk.core.natives.models.BrowserInfo")
internal data class BrowserInfo(
    val appDetails: AppDetails,
    val browserDetails: BrowserDetails,
    val deviceDetails: DeviceDetails,
    val sdkDetails: ResolvedFeature
) {
    companion object {
        /**
         * Each section is built independently, and context is used only for the WebView version
         * lookup; feature state, WebView type, products and client settings come straight from the
         * caller.
         */
        fun create(
            context: Context?,
            isFeatureResolved: Boolean,
            sdkWebViewType: WebViewType,
            products: Set<KlarnaProduct>?,
            clientSettings: ClientSettings?
        ): BrowserInfo {
            val appDetails = AppDetails(
                name = DeviceInfo.getAppLabel(),
                version = DeviceInfo.getAppVersionName(),
                packageName = DeviceInfo.getPackageName()
            )

            // The type is always the WEB_VIEW constant's value, never BROWSER.
            val browserDetails = BrowserDetails(
                version = FlowUtils.getWebViewVersion(context),
                type = BrowserType.WEB_VIEW.value
            )

            // The emulator check picks EMULATOR's value, otherwise PHYSICAL, so SIMULATOR is never
            // produced here; a null Build.MODEL becomes "not-available".
            val deviceDetails = DeviceDetails(
                environment = if (DeviceInfo.isEmulator()) MobileDeviceEnvironment.EMULATOR.value else MobileDeviceEnvironment.PHYSICAL.value,
                model = Build.MODEL ?: "not-available"
            )

            // A null product set becomes an empty list, and each product is recorded by its
            // toString text, e.g. a two-product set gives a two-element list.
            val sdkDetails = ResolvedFeature(
                isResolved = isFeatureResolved,
                webViewType = sdkWebViewType.value,
                products = products.orEmpty().map { it.toString() },
                clientSettings = clientSettings
            )
            return BrowserInfo(
                appDetails = appDetails,
                browserDetails = browserDetails,
                deviceDetails = deviceDetails,
                sdkDetails = sdkDetails
            )
        }
    }
}
