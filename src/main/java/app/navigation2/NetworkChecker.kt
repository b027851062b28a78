/*
 * Checks internet access with a blocking DNS lookup of a fixed host, run on the supplied coroutine
 * context so the calling thread is not blocked. Any exception, such as an unknown host, yields
 * false.
 */
package app.navigation2

import kotlinx.coroutines.withContext
import java.net.InetAddress
import kotlin.coroutines.CoroutineContext

class NetworkCheckerImpl(private val ioCoroutineContext: CoroutineContext) : InternetChecker {
    override suspend fun isInternetAvailable(): Boolean = withContext(ioCoroutineContext) {
        try {
            // Resolving a well-known host only succeeds when the network is reachable.
            InetAddress.getByName(HOST_NAME)
            true
        } catch (e: Exception) {
            false
        }
    }

    companion object {
        private const val HOST_NAME = "www.google.com"
    }
}
