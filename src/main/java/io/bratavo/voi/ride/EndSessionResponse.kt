package io.bratavo.voi.ride

import ride.CompletedRideDetails

/** The backend's answer to ending a ride session: the details of the completed ride, null when it sent none. */
data class EndSessionResponse(
    val completedRideDetails: CompletedRideDetails?,
)
