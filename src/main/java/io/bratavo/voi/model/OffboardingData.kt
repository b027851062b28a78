/*
 * Mutable offboarding form state; selectedReasons is a HashSet, so it matches reasons by
 * data-class equality, which also compares localizedNameResId.
 */
package io.bratavo.voi.model

import androidx.annotation.Keep

@Keep
data class OffboardingData(
    var rating: Int = 0,
    var comment: String = "",
    var reasons: List<OffboardingReason> = listOf(),
    var selectedReasons: HashSet<OffboardingReason> = HashSet(),
    var rideId: String? = null,
    var vehicleId: String? = null
)
