/*
 * Request body for offboarding feedback: a rating, comment and chosen reasons, plus optional user,
 * email, ride and vehicle identifiers; defaults give zero and empty values.
 */
package io.bratavo.voi.model

import androidx.annotation.Keep

@Keep
data class OffboardingApiPostBody(
    val rating: Int = 0,
    val comment: String = "",
    val reasons: List<OffboardingReason> = listOf(),
    val userId: String? = null,
    val email: String? = null,
    val rideId: String? = null,
    val vehicleId: String? = null
)
