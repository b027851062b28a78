package app.payment3

import com.stripe.android.model.CardParams
import com.stripe.android.model.PaymentMethodCreateParams
import result.Result

class StripeCardPaymentCreator(private val paymentFactory: StripeClient) : CardTokenizer {

    override fun tokenize(cardParams: CardParams): Result<String, Exception> {
        return try {
            val params = PaymentMethodCreateParams.createCard(cardParams)
            // A null result or a null id becomes an exception, so it reaches the failure branch
            // and never a Success without a token.
            val token = paymentFactory.createStripe(null).createPaymentMethodSynchronous(params)?.id ?: throw Exception("Empty payment method ID")
            Result.Success(token)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
