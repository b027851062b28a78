/*
 * Wraps the Stripe SDK for confirming payments on the 3DS payment screen. Construction sets the
 * global PaymentConfiguration with the publishable key from resources. confirmPayment builds a
 * fresh Stripe instance for the given id and confirms the payment intent named by a client secret.
 * handlePaymentResult hands the returned result to that same instance, which reports through
 * StripeResultCallback. The nested enums and ErrorInfo hold the values that callback derives for
 * analytics and for choosing the screen's next step.
 */
package app.payment3

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.resources.ResourceProvider
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import com.stripe.android.model.ConfirmPaymentIntentParams
import io.bratavo.voi.R
import io.bratavo.voi.pendingPayments.ThreeDSPaymentFragment

/**
 * Class wrapper around the Stripe client class.
 */
class StripeClientImpl(
    private val appContext: Context,
    private val resourceProvider: ResourceProvider
) : StripeClient {

    /**
     * This is assigned in confirmPayment. If handlePaymentResult runs before any confirmation, a
     * default instance with a null id is created there.
     */
    private lateinit var stripe: Stripe

    /**
     * Runs at construction so the global PaymentConfiguration exists, with a null id, before any
     * Stripe instance is used.
     */
    init {
        initStripe(null)
    }

    override fun initStripe(id: String?) {
        PaymentConfiguration.init(appContext, resourceProvider.getFormattedString(R.string.stripe_publishable_key), id)
    }

    override fun createStripe(id: String?): Stripe {
        return Stripe(
            appContext,
            resourceProvider.getFormattedString(R.string.stripe_publishable_key),
            id
        )
    }

    override fun handlePaymentResult(
        requestCode: Int,
        data: Intent,
        callback: ThreeDSPaymentFragment.PaymentCallback
    ) {
        if (!::stripe.isInitialized) {
            stripe = createStripe(null)
        }
        stripe.onPaymentResult(requestCode, data, StripeResultCallback(callback))
    }

    override fun confirmPayment(fragment: Fragment, clientSecret: String, id: String?) {
        // Each confirmation replaces the stored instance, so a later handlePaymentResult uses the
        // id of the latest confirmation.
        stripe = createStripe(id)
        stripe.confirmPayment(
            fragment,
            ConfirmPaymentIntentParams.create(clientSecret)
        )
    }

    /**
     * Each value string is sent as the outcome field of PaymentStatusEvent; UNKNOWN stands for any
     * outcome the callback does not map.
     */
    internal enum class StripeOutcome(val value: String) {
        SUCCEEDED("success"),
        FAILED("error"),
        CANCELED("user_cancellation"),
        TIMEDOUT("time_out"),
        UNKNOWN("unknown")
    }

    internal enum class PaymentIntentStatus(val value: String) {
        Canceled("canceled"),
        Processing("processing"),
        RequiresAction("requires_action"),
        RequiresConfirmation("requires_confirmation"),
        RequiresPaymentMethod("requires_payment_method"),
        Succeeded("succeeded"),
        RequiresCapture("requires_capture"),
        UNKNOWN("unknown")
    }

    internal class ErrorInfo(val code: String?, val declineCode: String?)
}
