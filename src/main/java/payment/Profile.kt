/*
 * Holds a profile's id, type and mutable method list; plain class, so equality is by reference.
 */
package payment

class Profile(
    val profileId: String,
    val profileType: ProfileType,
    val paymentMethods: ArrayList<PaymentMethodDetails>
)
