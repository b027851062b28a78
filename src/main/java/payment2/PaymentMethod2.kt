package payment2

sealed class PaymentMethod2 {

    companion object {
        /**
         * Klarna is not listed here because it carries data and has no single instance.
         */
        val paymentMethods = listOf(Invoice, Card2)
    }

    object Invoice : PaymentMethod2()

    object Card2 : PaymentMethod2()
    data class Klarna(
        val clientId: String,
        val country: String
    ) : PaymentMethod2()
}
