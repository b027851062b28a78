package io.primer.android.analytics.data.network

import okhttp3.Interceptor
import okhttp3.Response

/*
  This injects the header into all the request from the client
 */

internal class HttpClientFactoryBuildInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any Content-Type already on the request rather than adding a second.
        return chain.proceed(
            chain.request()
                .newBuilder()
                .header("Content-Type", "application/json")
                .build()
        )
    }
}
