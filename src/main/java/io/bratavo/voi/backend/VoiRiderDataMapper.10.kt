package io.bratavo.voi.backend

import app.endride.summary.EndRideSummaryCollapsedPricing
import app.endride.summary.EndRideSummaryDetailLayoutModel
import app.endride.summary.EndRideSummaryPageLayoutModel
import app.endride.summary.EndRideSummaryPollingDetails
import app.endride.summary.EndRideSummaryPricingLayoutModel
import errors.ErrorReporter
import io.bratavo.voi.observability.errors.NonFatalError
import parking.ParkingGuide.AddressFieldCategory

// Turns backend responses into app models.
class VoiRiderDataMapper(
  private val errorReporter: ErrorReporter,
) {
  companion object {}

  /**
   * Each constant carries the exact string used by the backend contract.
   */
  enum class AuthorizationStatus(
    val contractValue: String,
  ) {
    AUTHORIZED("authorized"),
    EMAIL_VALIDATION_REQUIRED("emailValidationRequired"),
    DEVICE_ACTIVATION_REQUIRED("deviceActivationRequired"),
    /**
     * The wire value differs from the constant name, so match incoming strings against
     * contractValue and never against name.
     */
    LINK_ACCOUNT_REQUIRED("linkAccount"),
  }

  fun toEndRideSummary(response: EndRideSummaryWrapperResponse): EndRideSummaryPageLayoutModel {
    val pageLayout: EndRideSummaryPageLayoutResponse = response.data

    // A missing summary leaves both summary and polling null, because polling is read from inside
    // the summary. Missing bullet, disclaimer or badge lists become empty lists.
    return EndRideSummaryPageLayoutModel(
      title = pageLayout.title,
      summary =
        pageLayout.summary?.let { summary ->
          EndRideSummaryDetailLayoutModel(
            bullets = summary.bullets?.map { bullet -> bullet.mapBullet() } ?: emptyList(),
            disclaimer = summary.disclaimer?.map { text -> text.toTextLayout() } ?: emptyList(),
            image = summary.image?.parseVehicleType(),
            pricing =
              summary.pricing?.let { pricing ->
                EndRideSummaryPricingLayoutModel(
                  badges = pricing.priceBadges?.mapNotNull { badge -> badge.mapBadge() } ?: emptyList(),
                  icon = pricing.paymentMethodIcon?.parsePaymentMethod(),
                  text = pricing.price,
                  strikethroughPrice = pricing.strikethroughPrice,
                )
              },
            collapsedPricing =
              summary.collapsedPricing?.let { collapsedPricing ->
                EndRideSummaryCollapsedPricing(
                  collapsed = collapsedPricing.collapsed,
                  collapsedTitle = collapsedPricing.collapsedTitle,
                  expandedTitle = collapsedPricing.expandedTitle,
                )
              },
          )
        },
      polling = pageLayout.summary?.polling?.let { EndRideSummaryPollingDetails(it.pollIntervalMs) },
    )
  }

  // Unknown rules are reported and left out of the result.
  fun List<String>?.toParkingRules(): List<AddressFieldCategory> =
    this?.mapNotNull { parkingRule ->
      when (parkingRule) {
        "parking_guide_edge_of_side_walk" -> AddressFieldCategory.EDGE_OF_SIDEWALK
        "parking_guide_do_not_clutter" -> AddressFieldCategory.DO_NOT_CLUTTER
        "parking_guide_limited_capacity" -> AddressFieldCategory.LIMITED_CAPACITY
        "parking_guide_parking_spot" -> AddressFieldCategory.PARKING_SPOT
        "parking_guide_racks" -> AddressFieldCategory.PARK_IN_RACKS
        "parking_guide_mandatory_parking" -> AddressFieldCategory.MANDATORY_PARKING
        "parking_guide_parallel_to_wall" -> AddressFieldCategory.PARALLEL_TO_WALL
        "parking_guide_racks_hybrid" -> AddressFieldCategory.RACKS_HYBRID
        "parking_guide_parking_spot_hybrid" -> AddressFieldCategory.PARKING_SPOT_HYBRID
        else -> {
          // This runs once per occurrence, so an unknown rule repeated in the list is reported
          // each time.
          errorReporter.reportNonFatal(NonFatalError.UnknownParkingRule(parkingRule))
          // mapNotNull drops this entry, so one unknown rule never fails the whole list. A null
          // list yields an empty list.
          null
        }
      }
    } ?: emptyList()
}
