package io.bratavo.voi.user

import androidx.annotation.Keep
import parkingguide.AddressFormValues

object SharedPrefsDataMapper {

    // Int codes of the parking rule types as kept in shared preferences.
    @JvmStatic
    fun ruleTypeToInt(category: AddressFormValues.AddressFieldCategory): Int = when (category) {
        // Codes are stored, so a number must never be renumbered or reused, and this table must
        // stay the exact inverse of ruleTypeFromInt. The when has no else branch, so a new
        // category will not compile until it is given a code here.
        AddressFormValues.AddressFieldCategory.PARKING_SPOT_HYBRID -> 1
        AddressFormValues.AddressFieldCategory.MANDATORY_PARKING -> 2
        AddressFormValues.AddressFieldCategory.LIMITED_CAPACITY -> 3
        AddressFormValues.AddressFieldCategory.EDGE_OF_SIDEWALK -> 4
        AddressFormValues.AddressFieldCategory.PARALLEL_TO_WALL -> 5
        AddressFormValues.AddressFieldCategory.DO_NOT_CLUTTER -> 6
        AddressFormValues.AddressFieldCategory.PARKING_SPOT -> 7
        AddressFormValues.AddressFieldCategory.RACKS_HYBRID -> 8
        AddressFormValues.AddressFieldCategory.PARK_IN_RACKS -> 9
    }

    // Unknown codes map to null.
    @JvmStatic
    fun ruleTypeFromInt(ruleTypeInt: Int): AddressFormValues.AddressFieldCategory? = when (ruleTypeInt) {
        // Zero, negatives and anything above 9 return null, so callers must handle a stored code
        // that has no category.
        1 -> AddressFormValues.AddressFieldCategory.PARKING_SPOT_HYBRID
        2 -> AddressFormValues.AddressFieldCategory.MANDATORY_PARKING
        3 -> AddressFormValues.AddressFieldCategory.LIMITED_CAPACITY
        4 -> AddressFormValues.AddressFieldCategory.EDGE_OF_SIDEWALK
        5 -> AddressFormValues.AddressFieldCategory.PARALLEL_TO_WALL
        6 -> AddressFormValues.AddressFieldCategory.DO_NOT_CLUTTER
        7 -> AddressFormValues.AddressFieldCategory.PARKING_SPOT
        8 -> AddressFormValues.AddressFieldCategory.RACKS_HYBRID
        9 -> AddressFormValues.AddressFieldCategory.PARK_IN_RACKS
        else -> null
    }

    @Keep
    data class SharedPrefsProfile(
        val userId: String,
        val email: String,
        val name: String? = null,
        val phoneNumber: String? = null,
        val country: String? = null,
        val avatarImageUrl: String? = null,
        val hadSuccessfulRide: Boolean = false
    )

    @Keep
    data class SharedPrefsSearchedDestinationSuggestion(
        val lat: Double,
        val lng: Double,
        val name: String,
        val fullText: String,
        val address: String?,
        val region: String?,
        val place: String?,
        val country: String?,
        val postcode: String?,
        val timestamp: Long
    )

    @Keep
    data class SharedParkingGuide(
        val cityRules: List<Int>,
        val softMpzRules: List<Int>,
        val freeFloatingRules: List<Int>,
        val noParkingRules: List<Int>,
        val parkingSpotRules: List<Int>
    )

    @Keep
    data class SharedPrefsB2BPaymentRegistrationData(
        val inviteToken: String,
        val companyId: String,
        val companyName: String
    )

    @Keep
    data class SharedPrefsBusinessRiderRegistrationData(
        val inviteIntentId: String,
        val inviteToken: String
    )
}
