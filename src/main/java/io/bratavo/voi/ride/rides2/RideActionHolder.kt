/*
 * Exposes the handler given to the constructor as a read-only property.
 */
package io.bratavo.voi.ride.rides2

class RideActionHolder(rideActionHandler: RideActionHandler) {
    val rideActionHandler = rideActionHandler
}
