/*
 * Returns true only for a Retrofit HttpException whose status code is listed in
 * ResolvedFeature.retryableStatusCodes; any other throwable yields false.
 */
package app.network2

import retrofit2.HttpException

internal class RetryableHttpErrorPredicate : (Throwable) -> Boolean {

    override fun invoke(t: Throwable): Boolean {
        return t is HttpException && ResolvedFeature.retryableStatusCodes.contains(t.code())
    }

    companion object {
        val retryablePredicate = RetryableHttpErrorPredicate()
    }
}
