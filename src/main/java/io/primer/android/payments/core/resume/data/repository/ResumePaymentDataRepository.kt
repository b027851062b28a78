/*
 * Resumes a payment through the remote data source and returns the outcome as a Result. The API
 * host comes from the cached configuration, and the data source receives the payment id and the
 * request body together. Cancellation is rethrown, selected HTTP failures are wrapped, other
 * exceptions become failures, and other throwables are rethrown.
 */
package io.primer.android.payments.core.resume.data.repository

import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.data.model.BaseRemoteHostRequest
import io.primer.android.core.data.network.exception.HttpException
import io.primer.android.payments.core.create.data.model.toPaymentResult
import io.primer.android.payments.core.create.domain.model.PaymentResult
import io.primer.android.payments.core.errors.data.exception.PaymentResumeException
import io.primer.android.payments.core.resume.data.datasource.ResumePaymentDataSource
import io.primer.android.payments.core.resume.data.model.ResumePaymentDataRequest
import io.primer.android.payments.core.resume.domain.models.ResumeParams
import io.primer.android.payments.core.resume.domain.respository.ResumePaymentsRepository
import java.util.concurrent.CancellationException

internal class ResumePaymentDataRepository(
    private val dataSource: ResumePaymentDataSource,
    private val configurationCache: BaseCacheDataSource<ConfigurationData, ConfigurationData>,
) : ResumePaymentsRepository {

    override suspend fun resumePayment(params: ResumeParams): Result<PaymentResult> {
        return try {
            // If reading the cache throws, the same catch blocks handle it as a request failure.
            val config = configurationCache.get()
            Result.success(
                dataSource.execute(
                    BaseRemoteHostRequest(
                        host = config.host,
                        data = params.paymentId to ResumePaymentDataRequest(params.resumeToken),
                    ),
                ).toPaymentResult(),
            )
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation is not turned into a failed Result and stops the
            // caller as expected.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }.fold(
            onSuccess = { Result.success(it) },
            onFailure = {
                if (it is HttpException && (it.isClientError() || it.errorCode == 202)) {
                    Result.failure(PaymentResumeException(it))
                } else if (it is Exception) {
                    // Any other exception, including HttpException with other codes, is returned
                    // unchanged.
                    Result.failure(it)
                } else {
                    // errors that are not exceptions propagate to the caller
                    throw it
                }
            },
        )
    }
}
