/*
 * Runs a polling flow for a payment method: one initial code request, then repeated resend calls
 * until an End step arrives or collection is cancelled. Execute and End steps are emitted to the
 * collector, while Wait steps only set the delay before the next poll. Each step's own delay
 * decides how long to sleep before the following resend, and the whole flow runs on the IO
 * dispatcher.
 */
package jalvodor

import auth.CodeRequester
import io.primer.android.configuration.domain.repository.ConfigurationRepository
import io.primer.android.core.domain.BaseFlowInteractor
import io.primer.android.core.domain.Params
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive
import payment3.PollStep

class PaymentFlowInteractor(
    private val paymentRepository: CodeRequester,
    private val configurationRepository: ConfigurationRepository,
) : BaseFlowInteractor() {

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    override fun execute(params: Params): Flow<PollStep> {
        // The cast runs when execute is called, before the flow is built, and throws
        // ClassCastException for any other Params type.
        params as PaymentFlowParams
        return flow<PollStep> {
            val config = configurationRepository.getConfiguration()
            // If the configuration has no client id, requireNotNull fails the collection with
            // IllegalArgumentException before any request is made.
            val clientId = requireNotNull(config.c.a.a)
            var result: PollStep = paymentRepository.requestCode(
                clientId,
                params.paymentMethodType,
                params.returnUri,
            ).getOrThrow()
            // A waiting step is not emitted, it only delays the next poll.
            if (result !is PollStep.Wait) {
                emit(result)
                if (result is PollStep.End) return@flow
            }
            // Only Wait and Execute carry a delay. An End step has already returned above, so else
            // just ends the flow.
            var pollDelay = when (result) {
                is PollStep.Wait -> result.pollDelayMilliseconds
                is PollStep.Execute -> result.pollDelayMilliseconds
                else -> return@flow
            }
            while (true) {
                // Stops before sleeping once the collector is cancelled; delay would also throw on
                // cancellation.
                if (!currentCoroutineContext().isActive) return@flow
                delay(pollDelay)
                // getOrThrow rethrows a failed resend into the collector, which ends the polling
                // loop.
                result = paymentRepository.resendCode(clientId).getOrThrow()
                pollDelay = when (result) {
                    is PollStep.Execute -> {
                        emit(result)
                        result.pollDelayMilliseconds
                    }
                    is PollStep.End -> {
                        emit(result)
                        return@flow
                    }
                    is PollStep.Wait -> result.pollDelayMilliseconds
                }
            }
        }.flowOn(dispatcher)
    }

    data class PaymentFlowParams(
        val paymentMethodType: String,
        val returnUri: String,
    ) : Params
}
