/*
 * Lists the display categories a payment method can resolve to, each with a string value whose
 * casing varies, such as "card" and "GooglePay".
 */
package payment

enum class PaymentMethodType2(val value: String) {
    BANK_CARD("card"),
    PAYPAL("paypal"),
    VOI_FOR_BUSINESS("voiforbusiness"),
    KLARNA_DIRECT_DEBIT("KlarnaDirectDebit"),
    GOOGLE_PAY("GooglePay"),
    PELSANIX_CARRIER_BILLING("Pelsanix"),
    BANCONTACT("Bancontact"),
    CYRAZO("Cyrazo"),
    TWINT("Twint"),
    CYRAZO_RECURRING("CyrazoRecurring"),
    MOBILEPAY("mobilepay")
    ;

    companion object {

    }
}
