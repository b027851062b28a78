package authorization2

import com.fullstory.FS
import net.selrelio.HeaderInterceptor
import okhttp3.OkHttpClient
import sdk.session.ContextProvider

/**
 * Factory class responsible for creating <link linkend="OkHttpClient">OkHttpClient</link> instances.
 *
 * @property context An instance of <link linkend="ContextProvider">ContextProvider</link> used to provide necessary context information.
 *
 */
internal class OkHttpClientFactory(private val context: ContextProvider) : () -> OkHttpClient {

    /**
     * Creates a new OkHttpClient instance or provides an existing one based on the context.
     *
     * @return an <link linkend="OkHttpClient">OkHttpClient</link> instance.
     */
    override fun invoke(): OkHttpClient {
        // A client from the host's provider always wins, and no interceptors are added to it.
        return context.httpClientProvider()?.client() ?: run {
            // Get the integration and the session id for the request headers
            val integration = context.integrationController()?.integration
            // The session id and integration are read once here and stay fixed for the life of the
            // built client.
            val sessionId = context.integrationController()?.identifiers?.sessionId
            // Build a default client with the FullStory and header interceptors
            OkHttpClient.Builder()
                .apply {
                    // The FullStory interceptors are added before the header interceptor, so they
                    // run first in the chain.
                    FS.okhttp_addInterceptors(this)
                    addInterceptor(HeaderInterceptor(sessionId, integration))
                }
                .build()
        }
    }
}
