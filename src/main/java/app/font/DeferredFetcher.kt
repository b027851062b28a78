/*
 * Picks one of five actions from mode, fixed at construction, each time it is invoked. Mode 0
 * downloads the text at the URL in value; modes 1 to 3 and any other mode pass value to one static
 * library call each and return its result unchanged.
 */
package app.font

import com.braze.Braze
import com.braze.BrazeUser
import com.braze.storage.TriggerDataStoreProvider
import com.braze.support.JsonUtils
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import okio.buffer
import okio.source
import java.net.URL

class DeferredFetcher(@JvmField val value: String, @JvmField val mode: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (mode) {
            0 -> {
                // Any exception from building the URL, opening the connection or reading ends as
                // null rather than propagating.
                return try {
                    val stream = FirebasePerfUrlConnection.openStream(URL(value))
                    // use closes the stream even when reading throws.
                    stream.use {
                        stream.source().buffer().readUtf8()
                    }
                } catch (e: Exception) {
                    null
                }
            }
            1 -> {
                return Braze.r(value)
            }
            2 -> {
                return BrazeUser.d(value)
            }
            3 -> {
                return TriggerDataStoreProvider.Companion.f(value)
            }
            else -> {
                return JsonUtils.a(value)
            }
        }
    }
}
