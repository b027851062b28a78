/*
 * Turns a possibly absent poll instruction into a PollStep. EXECUTE keeps its delay and raw
 * payload. END parses the payload as JSON into a checkout outcome and optional payment details.
 * Every other status, and a null response, becomes a wait.
 */
package app.session.data

import io.primer.android.core.data.serialization.json.extensions.e
import org.json.JSONObject
import payment3.CheckoutOutcome
import payment3.PaymentInfo
import payment3.PaymentStatus
import payment3.PollStep
import payment3.PollStep.End
import payment3.PollStep.Execute
import payment3.PollStep.Wait

internal object ClientInstructionMapper {
    fun map(response: ClientInstructionDataResponse?): PollStep {
        // A null response counts as WAIT, so it reaches the else branch and yields Wait(0).
        return when (response?.type ?: PollStatus.WAIT) {
            PollStatus.EXECUTE -> Execute(
                requireNotNull(response).pollDelayMilliseconds,
                requireNotNull(response.payload),
            )
            PollStatus.END -> {
                // END needs a non-null payload holding JSON: a null payload throws
                // IllegalArgumentException, and malformed JSON throws JSONException.
                val payloadJson = JSONObject(requireNotNull(requireNotNull(response).payload))

                // enumValueOf throws on an outcome name that CheckoutOutcome lacks. Inside
                // payment, every field but customerId uses a JSONObject getter that throws when
                // the key is missing.
                End(
                    checkoutOutcome = e("checkoutOutcome", payloadJson)
                        ?.let { enumValueOf<CheckoutOutcome>(it) },
                    paymentInfo = payloadJson.optJSONObject("payment")?.let { payment ->
                        PaymentInfo(
                            id = payment.getString("id"),
                            date = payment.getString("date"),
                            amount = payment.getLong("amount"),
                            currencyCode = payment.getString("currencyCode"),
                            status = PaymentStatus.valueOf(payment.getString("status")),
                            customerId = e("customerId", payment),
                            orderId = payment.getString("orderId"),
                        )
                    },
                )
            }
            else -> Wait(response?.pollDelayMilliseconds ?: 0)
        }
    }
}
