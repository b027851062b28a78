/*
 * Groups an end-ride summary's bullets, disclaimer text, optional vehicle type, full pricing and
 * collapsed pricing into one model.
 */
package app.endride.summary

import app.layout.BulletLayoutModel
import app.layout.TextLayoutModel
import vehicles.VehicleType

data class EndRideSummaryDetailLayoutModel(
    val bullets: List<BulletLayoutModel>,
    val disclaimer: List<TextLayoutModel>,
    val vehicleType: VehicleType?,
    val pricing: EndRideSummaryPricingLayoutModel?,
    val collapsedPricing: EndRideSummaryCollapsedPricing?,
)
