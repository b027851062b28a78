package app.payment

/**
 * The local icon and remoteIcon are both optional, and disabled is always set.
 */
data class PaymentOptionLayoutModel(
    val type: PaymentProvider,
    val icon: PaymentMethod2?,
    val remoteIcon: String?,
    val text: String,
    val subText: String?,
    val badge: PaymentMethodBadgeModel?,
    val disabled: Boolean,
    val disclaimer: String?
)
