package io.bratavo.voi.ride

/** What the rider starts a ride with: the vehicle and how the ride is paid. */
data class StartRideRequest(
    val vehicleId: String,
    val paymentMethod: PaymentMethod,
) {
    /** How the ride is paid: with the rider's pass [id], or with the payment method [id]. */
    sealed class PaymentMethod {
        data class Pass(val id: String) : PaymentMethod()
        data class Method(val id: String) : PaymentMethod()
    }
}
