/*
 * OkHttp interceptor that stamps every outgoing request with a client-description header and a
 * session-id header. On each call, generateHeaders collects values per header name through
 * buildHeaders and the += operator. It then flattens them into name/value pairs and packs them
 * into OkHttp Headers, which applyHeaders copies onto the request builder. The client-type value
 * is four slash-joined segments (device, app, browser, sdk) separated by single spaces. Device,
 * WebView and session data are read again for every request.
 */
package net.selrelio

import app.klarna.ClientSettings
import app.util5.DeviceInfo
import com.selviren.mobile.sdk.api.KlarnaMobileSDKCommon
import common.FlowUtils
import natives.models.DeviceType
import natives.models.WebViewType
import text.StringSanitizer
import android.os.Build
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Both constructor values may be null; a null session id becomes "not-available" in its header.
 */
internal class HeaderInterceptor(
    private val sessionId: String?,
    private val sessionData: ClientSettings?,
) : Interceptor {

    /**
     * Only the request's headers change; the call then proceeds down the chain with the rebuilt
     * request.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBuilder = request.newBuilder()
        val computedHeaders: Headers = generateHeaders()
        applyHeaders(requestBuilder, computedHeaders)

        return chain.proceed(requestBuilder.build())
    }

    /**
     * Request.Builder.header replaces any header of the same name already on the request, so these
     * values override caller-set ones.
     */
    private fun applyHeaders(request: Request.Builder, headers: Headers) {
        headers.forEach { header ->
            request.header(
                name = header.first,
                value = header.second,
            )
        }
    }

    private fun generateHeaders(): Headers {
        // Each part is sanitized against the slash so that it cannot split its segment. For
        // example, with no instrumentation data, the sdk segment reads
        // "sdk/true/msdk/not-available/2.7.1".
        return buildHeaders { headers ->
            headers += HEADER_CLIENT_TYPE to listOf(
                // device info
                listOf(
                    "device",
                    "android",
                    Build.VERSION.RELEASE,
                    Build.MODEL ?: NONE,
                    if (DeviceInfo.isEmulator()) DeviceType.EMULATOR.value else DeviceType.PHYSICAL.value,
                ).joinToString(SLASH) { StringSanitizer.sanitize(it, SLASH) },
                // app info
                listOf("app", DeviceInfo.getAppLabel(), DeviceInfo.getPackageName(), DeviceInfo.getAppVersionName())
                    .joinToString(SLASH) { StringSanitizer.sanitize(it, SLASH) },
                // browser type info
                listOf(
                    "browser",
                    WebViewType.WEB_VIEW.value,
                    "android_web_view",
                    FlowUtils.getWebViewVersion(KlarnaMobileSDKCommon.getApplication()?.applicationContext),
                ).joinToString(SLASH) { StringSanitizer.sanitize(it, SLASH) },
                // sdk info; missing parts are reported as not available
                listOf("sdk", "true", "msdk", getInstrumentationInfo(), "2.7.1")
                    .joinToString(SLASH) { part -> part?.let { StringSanitizer.sanitize(it, SLASH) } ?: NONE },
            ).joinToString(" ")

            // A null session id is sent as "not-available" rather than leaving the header out.
            headers += HEADER_MSDK_SESSION_ID to (sessionId ?: NONE)
        }.flatMap { (name, values) ->
            values.map { value -> name to value }
        }.let { headers ->
            val headerBuilder = Headers.Builder()
            // Headers.Builder set replaces earlier values under the same name; each name here
            // holds one value.
            headers.forEach {
                headerBuilder[it.first] = it.second
            }
            headerBuilder.build()
        }
    }

    /**
     * Runs the block against a fresh map and returns that same map once filled.
     */
    private fun buildHeaders(block: (MutableMap<String, MutableList<String>>) -> Unit): Map<String, MutableList<String>> {
        return mutableMapOf<String, MutableList<String>>().also { headers ->
            block(headers)
        }
    }

    /**
     * Null when either the session data or its instrumentation data is absent; the sdk segment
     * then shows "not-available".
     */
    private fun getInstrumentationInfo(): String? {
        return sessionData?.instrumentationData?.name
    }

    /**
     * The list is created on a name's first use, so repeated += under one name append values in
     * order.
     */
    private operator fun MutableMap<String, MutableList<String>>.plusAssign(header: Pair<String, String>) {
        if (!this.containsKey(header.first)) {
            this[header.first] = mutableListOf()
        }
        this[header.first]?.add(header.second)
    }

    companion object {
        private const val SLASH = "/"
        /**
         * Placeholder written wherever a value is missing.
         */
        private const val NONE = "not-available"
        private const val HEADER_CLIENT_TYPE = "klarna-client-type"
        private const val HEADER_MSDK_SESSION_ID = "klarna-msdk-session-id"
    }
}
