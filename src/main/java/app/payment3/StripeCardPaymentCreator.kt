/*
 * Turns card parameters into a payment method ID with one synchronous call, and turns any
 * exception into a failure result.
 */
package app.payment3

import com.stripe.android.model.CardParams
import com.stripe.android.model.PaymentMethodCreateParams
import app.result.Result2

class StripeCardPaymentCreator(private val paymentFactory: StripeClient) : CardTokenizer {

    override fun tokenize(cardParams: CardParams): Result2<String> {
        return try {
            val params = PaymentMethodCreateParams.createCard(cardParams)
            // A null response or null id is thrown, so it takes the same failure path; the call
            // blocks, so it must run off the main thread.
            val token = paymentFactory.createStripe(null).createPaymentMethodSynchronous(params)?.id ?: throw Exception("Empty payment method ID")
            Result2.Success(token)
        } catch (e: Exception) {
            Result2.failure(e)
        }
    }
}
