package app.payment2

/** The brand of a saved card, as the backend names it in a payment method's brand. */
enum class CardBrand2(val value: String) {
    VISA("visa"),
    MASTERCARD("mastercard"),
    AMEX("amex"),
    UNION_PAY("unionpay"),
    UNKNOWN("");

    companion object {
        /** The brand named by [value], ignoring case; UNKNOWN for any other name. */
        fun fromValue(value: String?): CardBrand2 =
            values().firstOrNull { it != UNKNOWN && it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
