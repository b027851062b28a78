/*
 * Builds one OkHttpClient with FullStory interceptors, two 30-second builder settings and TLS
 * through EmbeddedTrustSocketFactory.
 */
package app.http

import com.fullstory.FS
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

class ApiClient {
    val client: OkHttpClient

    init {
        val factory = EmbeddedTrustSocketFactory()
        val builder = OkHttpClient.Builder()
        FS.okhttp_addInterceptors(builder)

        val unit = TimeUnit.SECONDS
        builder.b(30L, unit)
        builder.e(30L, unit)
        // Passing the factory's own trust manager ties OkHttp's checks to the same certificates.
        builder.sslSocketFactory(factory, factory.trustManager)

        this.client = OkHttpClient(builder)
    }

    companion object
}
