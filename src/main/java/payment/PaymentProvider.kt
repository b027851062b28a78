package payment

/**
 * Value of CYRAZO_RECURRING is "cyrazo", not the entry name, so compare by value.
 */
enum class PaymentProvider(val value: String) {
    BRAINTREE("braintree"),
    STRIPE("stripe"),
    VOI_FOR_BUSINESS("voiforbusiness"),
    PRIMER("primer"),
    ADYEN("adyen"),
    PELSANIX("pelsanix"),
    CYRAZO_RECURRING("cyrazo"),
    MOBILEPAY("mobilepay");

    companion object {

    }
}
