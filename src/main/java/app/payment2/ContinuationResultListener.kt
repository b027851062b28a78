package app.payment2

import com.braintreepayments.api.datacollector.DataCollectorCallback
import com.braintreepayments.api.datacollector.DataCollectorResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes the continuation with the result's value on success, or with null otherwise.
 */
internal class ContinuationResultListener(val continuation: Continuation<String?>) : DataCollectorCallback {
    /**
     * Any non-success result resumes with null, never with an exception.
     */
    override fun onDataCollectorResult(result: DataCollectorResult) {
        continuation.resume(if (result is DataCollectorResult.Success) result.deviceData else null)
    }
}
