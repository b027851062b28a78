package parkingguide

import parking.ParkingGuide.AddressFieldCategory

/**
 * The parking rules a zone shows in its parking guide: the general ones, and those for each kind
 * of place (soft parking zones, free floating, no-parking areas, parking spots).
 */
data class AddressFormValues(
    val genericParkingRules: List<AddressFieldCategory>,
    val softMpz: List<AddressFieldCategory>,
    val freeFloating: List<AddressFieldCategory>,
    val noParking: List<AddressFieldCategory>,
    val spot: List<AddressFieldCategory>,
)
