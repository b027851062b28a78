/*
 * Contract turning Stripe card parameters into a token string or a failure result.
 */
package app.payment3

import app.result.Result2
import com.stripe.android.model.CardParams

interface CardTokenizer {
    fun tokenize(cardParams: CardParams): Result2<String>
}
