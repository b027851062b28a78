package app.payment3

import android.content.Intent
import androidx.fragment.app.Fragment
import com.stripe.android.Stripe
import io.bratavo.voi.pendingPayments.ThreeDSPaymentFragment

/**
 * The implementation creates its Stripe instance in confirmPayment. handlePaymentResult uses that
 * instance, or a default one when no confirmation came first.
 */
interface StripeClient {

    /**
     * Initialize Stripe SDK with publishable key.
     */
    fun initStripe(id: String?)

    /**
     * Create an instance of Stripe.
     */
    fun createStripe(id: String?): Stripe

    /**
     * Handles any on complete operations when returning to the app
     */
    fun handlePaymentResult(requestCode: Int, data: Intent, callback: ThreeDSPaymentFragment.PaymentCallback)

    /**
     * Confirms the payment intent with the given client secret.
     */
    fun confirmPayment(fragment: Fragment, clientSecret: String, id: String?)
}
