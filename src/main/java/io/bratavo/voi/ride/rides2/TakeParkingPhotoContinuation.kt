package io.bratavo.voi.ride.rides2

import confirmation.ChildSeatConfirmer

/**
 * Requests a parking photo as one of the end-ride gates.
 */
internal suspend fun ChildSeatConfirmer.takeParkingPhoto() = requestParkingPhoto()
