/*
 * Converts parking rule categories to and from stable Int codes and defines the plain data shapes
 * stored in shared preferences. The two mapping functions are inverses over codes 1 to 9, so a
 * value written with ruleTypeToInt comes back unchanged through ruleTypeFromInt.
 */
package io.bratavo.voi.user

import androidx.annotation.Keep
import parking.ParkingGuide

object SharedPrefsDataMapper {

    // Int codes of the parking rule types as kept in shared preferences.
    @JvmStatic
    fun ruleTypeToInt(category: ParkingGuide.AddressFieldCategory): Int = when (category) {
        // Each enum constant needs its own branch because this when is used as an expression, so a
        // new category fails to compile until it gets a code, and that code must also be added to
        // ruleTypeFromInt.
        ParkingGuide.AddressFieldCategory.PARKING_SPOT_HYBRID -> 1
        ParkingGuide.AddressFieldCategory.MANDATORY_PARKING -> 2
        ParkingGuide.AddressFieldCategory.LIMITED_CAPACITY -> 3
        ParkingGuide.AddressFieldCategory.EDGE_OF_SIDEWALK -> 4
        ParkingGuide.AddressFieldCategory.PARALLEL_TO_WALL -> 5
        ParkingGuide.AddressFieldCategory.DO_NOT_CLUTTER -> 6
        ParkingGuide.AddressFieldCategory.PARKING_SPOT -> 7
        ParkingGuide.AddressFieldCategory.RACKS_HYBRID -> 8
        ParkingGuide.AddressFieldCategory.PARK_IN_RACKS -> 9
    }

    // Unknown codes map to null.
    @JvmStatic
    fun ruleTypeFromInt(ruleTypeInt: Int): ParkingGuide.AddressFieldCategory? = when (ruleTypeInt) {
        // For example, 7 yields PARKING_SPOT, while 0, negative numbers or 10 fall to else and
        // yield null.
        1 -> ParkingGuide.AddressFieldCategory.PARKING_SPOT_HYBRID
        2 -> ParkingGuide.AddressFieldCategory.MANDATORY_PARKING
        3 -> ParkingGuide.AddressFieldCategory.LIMITED_CAPACITY
        4 -> ParkingGuide.AddressFieldCategory.EDGE_OF_SIDEWALK
        5 -> ParkingGuide.AddressFieldCategory.PARALLEL_TO_WALL
        6 -> ParkingGuide.AddressFieldCategory.DO_NOT_CLUTTER
        7 -> ParkingGuide.AddressFieldCategory.PARKING_SPOT
        8 -> ParkingGuide.AddressFieldCategory.RACKS_HYBRID
        9 -> ParkingGuide.AddressFieldCategory.PARK_IN_RACKS
        else -> null
    }

    /**
     * Keep stops code shrinking from removing or renaming these classes and their fields.
     */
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

    /**
     * Rule lists hold plain Ints, the type ruleTypeToInt returns, and decoding an entry through
     * ruleTypeFromInt gives null for any code outside 1 to 9.
     */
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
