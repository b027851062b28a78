package app.payment

/** A way to pay that the rider picked; isCredit() tells whether it is paid on credit. */
interface PaymentOption {
    fun isCredit(): Boolean
}
