package app.payment2

import android.content.Context
import com.braintreepayments.api.datacollector.DataCollector
import com.braintreepayments.api.datacollector.DataCollectorRequest
import kotlin.coroutines.suspendCoroutine

class NonceFetcher(val context: Context) {
    /**
     * Suspends until the listener resumes it, and returns null on any non-success result.
     */
    public suspend fun fetchNonce(bearerToken: String): String? = suspendCoroutine { continuation ->
        val e2cFactory = DataCollector(context, bearerToken)
        e2cFactory.collectDeviceData(context, DataCollectorRequest(false), ContinuationResultListener(continuation))
    }
}
