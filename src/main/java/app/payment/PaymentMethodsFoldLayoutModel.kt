/*
 * Pairs an expand call-to-action label with a list of payment option layouts.
 */
package app.payment

data class PaymentMethodsFoldLayoutModel(
    val expandCallToAction: String,
    val options: ArrayList<PaymentOptionLayoutModel>
)
