/*
 * Supplies one shared OkHttp client, built on first use, with the FS library's interceptors
 * followed by a HeaderInterceptor made from the API key and client settings.
 */
package http.client

import app.klarna.ClientSettings
import com.fullstory.FS
import net.selrelio.HeaderInterceptor
import okhttp3.OkHttpClient

internal class DefaultHttpClientSource(
    private val apiKey: String,
    private val config: ClientSettings
) : HttpClientFactory {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first accesses still build a single
     * client.
     */
    private val okHttpClient = lazy {
        HttpClientFactory
            .javaClass
            .run {
                OkHttpClient
                    .Builder()
                    .apply {
                        FS
                            .okhttp_addInterceptors(this)
                        addInterceptor(
                            HeaderInterceptor(
                                apiKey = apiKey,
                                config = config
                            )
                        )
                    }
                    .build()
            }
    }

    override val client: OkHttpClient
        get() = okHttpClient.value

    /**
     * newBuilder starts from this client's configuration and interceptors, so callers can adjust a
     * copy without changing the shared client.
     */
    override fun clientBuilder(): OkHttpClient.Builder {
        return okHttpClient.value.newBuilder()
    }
}
