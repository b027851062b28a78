/*
 * OkHttp interceptor that sets the X-Oyster-Version header on every outgoing request to a fixed
 * version string. The value replaces any header already set under that name, and the request then
 * continues down the chain.
 */
package app.backend.apicall

import okhttp3.Interceptor
import okhttp3.Response

class VersionHeaderInterceptor : Interceptor {
    companion object {
        private const val HEADER_VERSION = "X-Oyster-Version"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        request.header(HEADER_VERSION, "v0.261007.0-compose")

        return chain.proceed(request.build())
    }
}
