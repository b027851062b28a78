/*
 * Pairs a badge style with the label text for a payment option.
 */
package app.payment

data class PaymentMethodBadgeModel(
    val style: BadgeType,
    val text: String
)
