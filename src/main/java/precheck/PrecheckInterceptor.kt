/*
 * Adds the stored precheck token as an X-Precheck-Token header to outgoing OkHttp requests, and
 * passes a request on unchanged when no token is stored.
 */
package precheck

import app.user.UserSettings
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class PrecheckInterceptor(
    private val userSettings: UserSettings
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = userSettings.getPrecheckToken()
        val request =
            if (token != null) {
                val requestBuilder = chain.request().newBuilder()
                // header() replaces any existing X-Precheck-Token value instead of adding a second
                // one.
                requestBuilder.header("X-Precheck-Token", token)
                requestBuilder.build()
            } else {
                chain.request()
            }

        return chain.proceed(request)
    }

    companion object
}
