/*
 * Holds a location together with its GpsPrecision.
 */
package app.location

import android.location.Location

data class GpsData(
    val location: Location,
    val precision: GpsPrecision,
)
