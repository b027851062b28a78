package io.bratavo.voi.ride

import location.LocationSample

/**
 * What ending a ride session sends: the session, where the rider ends it, and the VPS scan (region
 * and scan session) when the parking was checked by VPS.
 */
data class RideDetailsAction(
    val sessionId: String,
    val location: LocationSample,
    val vpsRegion: String? = null,
    val vpsSessionId: String? = null,
)
