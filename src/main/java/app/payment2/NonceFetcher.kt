package app.payment2

import android.content.Context
import kotlin.coroutines.suspendCoroutine

internal class NonceFetcher(val context: Context) {
    /**
     * Suspends until the listener resumes it, and returns null on any non-success result.
     */
    public suspend fun fetchNonce(bearerToken: String): Any? = suspendCoroutine { continuation ->
        val e2cFactory = F5.b_2(context, bearerToken)
        e2cFactory.b(context, F5.f_2(0), ContinuationResultListener(continuation))
    }
}
