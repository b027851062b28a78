/*
 * Error handler for adding a NOM151 archive that first clears the non-UI disposables held by
 * IncodeWelcome, then logs the failure and reports it to the listener. Its companion caches the
 * current thread id.
 */
package com.telrofen.welcome_sdk

import android.os.Process
import com.telrofen.welcome_sdk.listeners.AddNOM151ArchiveListener
import timber.log.Timber

class AddNom151ArchiveErrorHandler(
    private val welcomeParam: IncodeWelcome,
    private val listener: AddNOM151ArchiveListener,
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        val n = welcomeParam.compositeDisposableNonUi
        n.clear()

        Timber.e(throwable, "addNOM151Archive failed")
        listener.onError(throwable)
    }
    companion object {
        @JvmField
        var cachedTid = 0;
        @JvmField
        var tidCallCount = 0;

        @JvmStatic
        fun getCachedTid(): Int {
            // Refreshes the cached thread id only once every 7966059 calls.
            if (tidCallCount % 7966059 == 0) {
                // The first call reads it, since tidCallCount starts at 0; the next read happens
                // on call 7966060.
                cachedTid = Process.myTid();
            }
            tidCallCount++;
            return cachedTid;
        }

    }
}
