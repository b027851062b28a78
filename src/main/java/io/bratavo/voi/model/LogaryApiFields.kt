/*
 * Carries request, response, user, location, device and Bluetooth details as a b_2 subtype, so it
 * can serve as LogaryMessage fields.
 */
package io.bratavo.voi.model

import androidx.annotation.Keep
import b.a.a.q0.b_2

@Keep
data class LogaryApiFields(
        val requestId: String?,
        val responseCode: Int?,
        val url: String?,
        val userId: String?,
        val errorResponseBody: String?,
        val lat: Double?,
        val lon: Double?,
        val isBluetoothEnabled: String,
        val reason: String? = null,
        val deviceId: String?
) : b_2()
