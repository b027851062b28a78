/*
 * Immutable bundle handed to a ParkingPhotoTaker: rental id, vehicle, photo metadata, source mode,
 * photo state and optional realtime config.
 */
package app.rides.ui

import parking.ParkingPhotoMeta
import parking.ParkingPhotoSource
import parking.ParkingPhotoState
import parking.RealtimeConfig
import vehicles.Vehicle

data class ParkingPhotoRequest(
    val rentalId: String,
    val vehicle: Vehicle,
    val position: ParkingPhotoMeta,
    val mode: ParkingPhotoSource,
    val photo: ParkingPhotoState.ParkingPhoto,
    val realtime: RealtimeConfig?,
)
