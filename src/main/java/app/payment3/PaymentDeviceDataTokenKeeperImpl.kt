/*
 * Keeps a payment device data token fresh. A throttled job on the global scope fetches a client
 * token from the backend when the user has a phone, turns it into a nonce, stores the nonce as the
 * token and sends it to the backend. Each run ends by waiting two hours and then requesting
 * another run. triggerRefresh submits an extra run, and reset drops the token and restarts the
 * job.
 */
package app.payment3

import app.flow3.ThrottledStartJob
import app.flow3.ThrottledSuspending
import app.result.getValueOrNull
import app.payment2.NonceFetcher
import app.user.UserInfoProvider
import io.bratavo.voi.backend.BackendApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import scopes.throttledSuspending

/**
 * Fetches and keeps the last [PaymentDeviceDataToken], refreshing it periodically.
 */
class PaymentDeviceDataTokenKeeperImpl(
    globalCoroutineScope: CoroutineScope,
    private val authenticationData: UserInfoProvider,
    private val backend: BackendApi,
    private val braintreePaymentClient: NonceFetcher,
) : DeviceDataTokenKeeper {
    /**
     * This is null until a nonce is fetched, and null again after reset. A fetch with no sign-in or
     * no nonce keeps the previous token.
     */
    private var token: PaymentDeviceDataToken? = null
    override fun getToken() = token

    override fun reset() {
        token = null
        refreshChannel.job.cancel()
        refreshChannel.job = refreshChannel.scope.launch { ThrottledStartJob(refreshChannel).run(this) }
    }

    override fun triggerRefresh() {
        refreshChannel.submit(Unit)
    }

    private val refreshChannel: ThrottledSuspending<Unit> =
        globalCoroutineScope.throttledSuspending { _, throttler ->
            val userPhone =
                if (authenticationData.hasPhone()) {
                    backend.fetchBraintreeClientToken().getValueOrNull()
                } else {
                    null
                }
            if (userPhone != null) {
                val nonce = braintreePaymentClient.fetchNonce(userPhone)
                if (nonce != null) {
                    token = PaymentDeviceDataToken(nonce)
                    // The token is stored before the send and the send's result is dropped, so a
                    // failed send still keeps the new token.
                    backend.sendBraintreeDeviceData(nonce).getValueOrNull()
                }
            }
            delay(KEEPER_REFRESH_DELAY)
            throttler.requestRun()
        }

    private companion object {
        // Two hours in milliseconds
        private const val KEEPER_REFRESH_DELAY = 7_200_000L
    }
}
