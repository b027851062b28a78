package app.util4

import android.location.Location
import location.LocationSample

/**
 * A platform fix as the app's sample. Accuracy and speed become null when absent rather than the 0
 * that Location reports.
 */
fun Location.toLocationData(): LocationSample = LocationSample(
    latitude,
    longitude,
    time,
    if (hasAccuracy()) accuracy else null,
    if (hasSpeed()) speed else null,
    false
)
