/*
 * Holds the end-ride category a piece of feedback belongs to, with an optional ride id and vehicle
 * type.
 */
package feedback.model

import feedback.model.TagCatalog.EndRideType

data class FeedbackCategoryInfo(
    val category: EndRideType = EndRideType.END_RIDE,
    val rideId: String? = null,
    val vehicleType: String? = null
) {
}
