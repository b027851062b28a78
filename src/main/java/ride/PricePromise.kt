/*
 * Immutable value bundling a price promise token with its components, type, flags, optional pause
 * minutes and PaygOption.
 */
package ride

import app.ride.PaygOption
import app.ride.PricePromiseType

data class PricePromise(
    val pricePromiseToken: String,
    val priceComponents: List<PriceComponent>,
    val pricePromiseType: PricePromiseType,
    val isFreeUnlockOnlyPass: Boolean,
    val freePauseMinutes: Int?,
    val paygOption: PaygOption
)
