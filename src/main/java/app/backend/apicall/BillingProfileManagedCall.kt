/*
 * Calls completeManagedBillingProfile with the captured id and data and reduces the result to
 * Result2<Unit>, dropping any success value and passing a failure's error on unchanged.
 */
package app.backend.apicall

import apicall.LoggingParams
import app.result.Result2
import io.bratavo.voi.backend.VoiBackendApi

internal class BillingProfileManagedCall(
    val id: String,
    val data: String,
    val loggingParams: LoggingParams?,
) : Function3<VoiBackendApi, String, String, Result2<Unit>> {

    override fun invoke(p1: VoiBackendApi, p2: String, p3: String): Result2<Unit> {
        val response = p1.completeManagedBillingProfile(
            p2,
            CompleteBillingProfileManagedRequest(id, data),
            loggingParams
        )
        // Only the mapping of the result sits inside the try; an exception thrown by the API call
        // itself propagates out of invoke.
        return try {
            when (response) {
                is Result2.Success -> Result2.Success(Unit)

                is Result2.Failure -> {
                    val error = response.error
                    Result2.failure(error)
                }
            }
        } catch (e: Exception) {
            Result2.failure(e)
        }
    }
}
