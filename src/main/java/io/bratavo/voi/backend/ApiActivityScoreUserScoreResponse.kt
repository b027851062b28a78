/*
 * Models a user's activity-score result as Gson decodes it: numeric totals, a required breakdown
 * of bad-ride counts, an optional list of named badges with a state, and an optional
 * favorite-areas payload held as a JsonAsStringResponse. Each nested type defines its own value
 * equality and hash. The outer equals and hashCode delegate to these, so a comparison walks the
 * whole tree. The lateinit badRidesBreakdown and the badge name and state must be filled by
 * deserialization before equals, hashCode or toString runs.
 */
package io.bratavo.voi.backend

import app.backend.apicall.ApiModelBase
import app.backend.apicall.JsonAsStringResponse
import com.google.gson.annotations.SerializedName

class ApiActivityScoreUserScoreResponse protected constructor() : ApiModelBase() {

    @SerializedName("score")
    var score: Float = 0f

    @SerializedName("current_points")
    var currentPoints: Int = 0

    @SerializedName("good_rides")
    var goodRides: Int = 0

    /**
     * This property is lateinit and not nullable, so a JSON body without this key makes any later
     * access throw.
     */
    @SerializedName("bad_rides_breakdown")
    lateinit var badRidesBreakdown: ApiBadRidesBreakdown

    /**
     * List equality is order-sensitive, so the same badges in a different order make two responses
     * unequal.
     */
    @SerializedName("badges")
    var badges: List<ApiActivityScoreBadge>? = null

    @SerializedName("favorite_areas") // for FT
    var favoriteAreas: JsonAsStringResponse? = null

    class ApiActivityScoreBadge {
        @SerializedName("name")
        lateinit var name: String

        @SerializedName("state")
        lateinit var state: String

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ApiActivityScoreBadge) return false

            if (name != other.name) return false
            if (state != other.state) return false

            return true
        }

        override fun hashCode(): Int {
            var hash = 0

            hash = 31 * hash + (name.hashCode())
            hash = 31 * hash + (state.hashCode())

            return hash
        }

        override fun toString() = "ApiActivityScoreBadge(name=$name, state=$state)"
    }

    /**
     * The four counts default to 0 when their keys are missing.
     */
    class ApiBadRidesBreakdown {
        @SerializedName("abandoned_vehicle")
        var abandonedVehicle: Int = 0

        @SerializedName("bad_parking")
        var badParking: Int = 0

        @SerializedName("bad_photo")
        var badPhoto: Int = 0

        @SerializedName("no_photo")
        var noPhoto: Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ApiBadRidesBreakdown) return false

            if (abandonedVehicle != other.abandonedVehicle) return false
            if (badParking != other.badParking) return false
            if (badPhoto != other.badPhoto) return false
            if (noPhoto != other.noPhoto) return false

            return true
        }

        override fun hashCode(): Int {
            var hash = 0

            // Example: counts 1, 2, 0, 0 give ((1*31+2)*31+0)*31+0 = 31713.
            hash = 31 * hash + abandonedVehicle
            hash = 31 * hash + badParking
            hash = 31 * hash + badPhoto
            hash = 31 * hash + noPhoto

            return hash
        }

        override fun toString(): String {
            return "ApiBadRidesBreakdown(abandonedVehicle=$abandonedVehicle, badParking=$badParking, badPhoto=$badPhoto, noPhoto=$noPhoto)"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiActivityScoreUserScoreResponse) return false

        // compareTo is used instead of == so that NaN equals itself and 0.0 differs from -0.0,
        // which matches score.hashCode(), since that hash is derived from the float's bits.
        if (score.compareTo(other.score) != 0) return false
        if (currentPoints != other.currentPoints) return false
        if (goodRides != other.goodRides) return false
        if (badRidesBreakdown != other.badRidesBreakdown) return false
        if (badges != other.badges) return false
        if (favoriteAreas != other.favoriteAreas) return false

        return true
    }

    override fun hashCode(): Int {
        var hash = 0

        hash = 31 * hash + score.hashCode()
        hash = 31 * hash + currentPoints
        hash = 31 * hash + goodRides
        hash = 31 * hash + badRidesBreakdown.hashCode()
        hash = 31 * hash + (badges?.hashCode() ?: 0)
        // Only the wrapped jsonString text is hashed; a null wrapper and a null jsonString both
        // add 0.
        hash = 31 * hash + (favoriteAreas?.jsonString?.hashCode() ?: 0)

        return hash
    }

    /**
     * The label fastTrackAreas prints the favoriteAreas property, so log output does not show the
     * property name.
     */
    override fun toString() =
        "ApiActivityScoreUserScoreResponse(score=$score, currentPoints=$currentPoints, goodRides=$goodRides, badRidesBreakdown=$badRidesBreakdown, badges=$badges, fastTrackAreas=$favoriteAreas)"
}
