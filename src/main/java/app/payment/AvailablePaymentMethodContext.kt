package app.payment

/**
 * The situation payment methods are offered for, under the key the backend gives it. The key goes
 * to the backend as the payment-methods page's context parameter, and between screens as a bundle
 * string.
 */
data class AvailablePaymentMethodContext(val key: String) {
    fun toQueryParam(): String = key

    fun asBundleValue(): String = key

    fun context(): String = key

    companion object {
        /** A missing bundle string gives no context. */
        @JvmStatic
        fun fromString(value: String?): AvailablePaymentMethodContext? = value?.let(::AvailablePaymentMethodContext)
    }
}
