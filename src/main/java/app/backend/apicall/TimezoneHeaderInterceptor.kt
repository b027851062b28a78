package app.backend.apicall

import java.util.TimeZone
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the `X-Timezone` header with the id of the device's default time zone to every request.
 */
internal class TimezoneHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // The zone is read on every request, so a change of device time zone applies without
        // rebuilding the client.
        val request = chain.request()
            .newBuilder()
            .addHeader("X-Timezone", TimeZone.getDefault().id)
            .build()
        return chain.proceed(request)
    }

    companion object
}
