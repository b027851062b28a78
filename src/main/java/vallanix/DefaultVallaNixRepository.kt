/*
 * Fetches the next client-session instruction for a payment and maps it to a PollStep. requestCode
 * builds a pay request from the cached configuration, picking the entry for the payment method
 * type and adding the default locale, the return URI and an id from idProvider, then sends it
 * through apiClient. resendCode rereads the same session with its instruction expanded through
 * sessionApi. Both take their base URL from cacheDataSource.get() and report errors as
 * Result.failure.
 */
package vallanix

import app.selmevik.PaymentMethodRepository
import app.selmevik.SelmeVikDataSource
import app.session.data.ClientInstructionMapper
import app.session.data.ClientSessionInfoDataRequest
import app.session.data.ClientSessionInstructionResponse
import app.session.data.ClientSessionMerchantDataRequest
import app.session.data.ClientSessionPayDataRequest
import auth.CodeRequester
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.data.model.BaseRemoteHostRequest
import io.primer.android.core.utils.BaseDataProvider
import java.util.Locale
import java.util.concurrent.CancellationException
import payment3.PollStep

class DefaultVallaNixRepository(
    private val cacheDataSource: BaseCacheDataSource<ConfigurationData, ConfigurationData>,
    private val apiClient: PaymentMethodRepository,
    private val sessionApi: SelmeVikDataSource,
    private val idProvider: BaseDataProvider<String>
) : CodeRequester {

    override suspend fun requestCode(
        sessionId: String,
        paymentMethodType: String,
        returnUri: String,
    ): Result<PollStep> =
        try {
            val requestApiUrl =
                "${cacheDataSource.get().a}/client-session/${sessionId}:pay"

            // The first configured method whose d equals paymentMethodType is used; if none
            // matches, error throws IllegalStateException, which the Throwable catch turns into
            // Result.failure.
            val paymentMethodConfig = cacheDataSource.get().e.firstOrNull {
                it.d == paymentMethodType
            } ?: error("Payment method config not found for type: $paymentMethodType")

            // If the nested e is null, extraData is sent as null.
            val intentId = paymentMethodConfig.e?.b
            val sessionData = ClientSessionPayDataRequest(
                intentId = paymentMethodConfig.a,
                extraData = intentId,
                paymentMethodType = paymentMethodType,
                sessionInfo = ClientSessionInfoDataRequest(
                    localeCode = Locale.getDefault().toLanguageTag(),
                    redirectUrl = returnUri,
                    customerData = ClientSessionMerchantDataRequest(
                        customerId = idProvider.provide()
                    )
                )
            )

            val request = BaseRemoteHostRequest(
                requestApiUrl,
                sessionData
            )

            // The cast throws ClassCastException if the response body is any other type, and that
            // too ends in Result.failure.
            Result.success(
                apiClient.request(request)
                    .b
                    .let { it as ClientSessionInstructionResponse }
                    .clientInstruction.let { ClientInstructionMapper.map(it) }
            )
        } catch (e: CancellationException) {
            // CancellationException must be caught before Throwable, so that coroutine
            // cancellation still propagates instead of being wrapped as a failure result.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }

    override suspend fun resendCode(clientSessionId: String): Result<PollStep> {
        return try {
            // Example: base B and id X give B/client-session/X?expand=clientInstruction, the same
            // session path requestCode posts to but without the :pay suffix.
            val requestApiUrl =
                "${cacheDataSource.get().a}/client-session/$clientSessionId?expand=clientInstruction"

            Result.success(
                sessionApi.execute(url = requestApiUrl)
                    .b
                    .let { it as ClientSessionInstructionResponse }
                    .clientInstruction.let { ClientInstructionMapper.map(it) }
            )
        } catch (e: CancellationException) {
            // Rethrown here for the same reason as in requestCode, so that cancelling the caller
            // is not reported as a failed resend.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    companion object
}
