/*
 * Carries ride-flow log fields, holding device lat, lon and battery beside their server_
 * counterparts.
 */
package io.bratavo.voi.model

import androidx.annotation.Keep
import b.a.a.q0.b_2

/**
 * No defaults, so every argument must be passed; isBluetoothEnabled is a non-null String.
 */
@Keep
data class LogaryRideFlowFields(
    val scooterShort: String?,
    val vehicleId: String?,
    val scooterStatus: String?,
    val retryCount: Int?,
    val description: String?,
    val reason: String?,
    val isBluetoothEnabled: String,
    val userId: String?,
    val lat: Double?,
    val lon: Double?,
    val battery: Int?,
    val server_battery: Int?,
    val server_lat: Double?,
    val server_lon: Double?,
    val tempUserId: String?,
    val deviceId: String?,
    ) : b_2()
