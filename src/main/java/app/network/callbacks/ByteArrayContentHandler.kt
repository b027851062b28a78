/*
 * Receives content through ContentCallback, but onContentReceived does nothing with the bytes.
 */
package app.network.callbacks

import appinfo.AppInfo
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

class ByteArrayContentHandler(
    private val scope: CoroutineScope,
    private val coroutineContext: CoroutineContext,
    context: Context,
    private val appInfo: AppInfo
): ContentCallback {

    /**
     * Returns at once for any array, empty or not, so nothing reaches the scope or app info.
     */
    override fun onContentReceived(content: ByteArray) {
        // Received content is not processed.
    }

}
