/*
 * Maps a domain Vehicle to a map VehicleMarker, copying its id, position, battery, rebalance and
 * accessory flags. Every marker starts selected; helmet-locked means status LOCKED, and any type
 * other than EBIKE becomes SCOOTER.
 */
package app.ride.map

import map.geo.GeoPoint
import app.map.vehicle.VehicleMarker
import app.map.vehicle.VehicleType
import vehicles.HelmetLockStatus
import vehicles.Vehicle
import vehicles.VehicleType as VehicleKind

fun Vehicle.toVehicleMarker(): VehicleMarker = VehicleMarker(
    this.id,
    this.location.let { latLng -> GeoPoint(latLng.latitude, latLng.longitude) },
    isSelected = true,
    isHelmetLocked = (this.helmetLockStatus == HelmetLockStatus.LOCKED),
    isRebalanced = this.isRebalanced,
    batteryPercentage = this.battery,
    vehicleType = if (this.type == VehicleKind.EBIKE) {
        VehicleType.BIKE
    } else {
        VehicleType.SCOOTER
    },
    hasChildSeat = this.hasChildSeat,
    hasSkiHolder = this.hasSkiHolder
)
