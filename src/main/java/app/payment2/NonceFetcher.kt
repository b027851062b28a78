/*
 * Bridges two callback-based Braintree calls into suspending functions for the given Android
 * context. Each method builds a fresh Braintree client per call and suspends until that client's
 * callback resumes the coroutine. One method collects device data and yields it or null. The other
 * tokenizes card details into a nonce string or throws the tokenizer's error.
 */
package app.payment2

import android.content.Context
import com.braintreepayments.api.card.Card
import com.braintreepayments.api.card.CardClient
import com.braintreepayments.api.card.CardResult
import com.braintreepayments.api.datacollector.DataCollector
import com.braintreepayments.api.datacollector.DataCollectorRequest
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import payment.CardDetails

class NonceFetcher(val context: Context) {
    /**
     * Suspends until the data collector reports back; ContinuationResultListener resumes with the
     * device data string on success and with null on any other result.
     */
    public suspend fun fetchNonce(bearerToken: String): String? = suspendCoroutine { continuation ->
        val e2cFactory = DataCollector(context, bearerToken)
        e2cFactory.collectDeviceData(context, DataCollectorRequest(false), ContinuationResultListener(continuation))
    }

    /** Tokenizes [card] with Braintree, authorised by [clientToken]: the card's nonce, or the tokenizer's error thrown. */
    suspend fun getNonce(clientToken: String, card: CardDetails): String = suspendCoroutine { continuation ->
        val braintreeCard = Card().apply {
            // Copies number, expiry month and year, and CVC one by one from the app's card model
            // into the Braintree card.
            number = card.number
            expirationMonth = card.expirationDate.month
            expirationYear = card.expirationDate.year
            cvv = card.cvc
        }
        // The when covers Success and Failure, so each delivered result resumes the coroutine
        // once; if the callback never fires, the caller stays suspended.
        CardClient(context, clientToken).tokenize(braintreeCard) { result ->
            when (result) {
                is CardResult.Success -> continuation.resume(result.nonce.string)
                is CardResult.Failure -> continuation.resumeWithException(result.error)
            }
        }
    }
}
