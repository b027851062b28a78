/*
 * Describes one payment option row: its type, a local or remote icon, main and sub text, an
 * optional badge, a disabled flag and a disclaimer.
 */
package app.payment

import payment.PaymentOptionType

data class PaymentOptionLayoutModel(
    val type: PaymentOptionType,
    val icon: PaymentMethod?,
    val remoteIcon: String?,
    val text: String,
    val subText: String?,
    val badge: PaymentMethodBadgeModel?,
    val disabled: Boolean,
    val disclaimer: String?
)
