/*
 * Lists the screens of the payment-method management flow as serializable navigation keys, so a
 * back stack of them can be saved and restored; three of them (Adyen, Picker and EditPayments)
 * carry arguments.
 */
package io.bratavo.voi.payment.ui.add

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
sealed class ManagePaymentDestination : NavKey {
    @Serializable data object GooglePay : ManagePaymentDestination()
    @Serializable data object Twint : ManagePaymentDestination()
    @Serializable data object MobilePay : ManagePaymentDestination()
    @Serializable data object PayPal : ManagePaymentDestination()
    @Serializable data object BraintreeCard : ManagePaymentDestination()
    @Serializable data object StripeCard : ManagePaymentDestination()
    @Serializable data object JalriViaCard : ManagePaymentDestination()
    @Serializable data object CyrazoRecurring : ManagePaymentDestination()
    @Serializable data class Adyen(val paymentType: String) : ManagePaymentDestination()
    @Serializable data object Pelsanix : ManagePaymentDestination()
    @Serializable data object Klarna : ManagePaymentDestination()
    /**
     * A null context means none was given; the host fragment fills it from its available payment
     * method context argument.
     */
    @Serializable data class Picker(val context: String? = null) : ManagePaymentDestination()
    /**
     * autoClose defaults to false; the host passes its auto_close_after_set_default argument here.
     */
    @Serializable data class EditPayments(val autoClose: Boolean = false) : ManagePaymentDestination()
}
