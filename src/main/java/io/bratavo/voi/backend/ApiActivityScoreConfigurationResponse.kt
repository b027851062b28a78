/*
 * Holds the activity-score configuration that Gson decodes, with each property bound to its JSON
 * key through @SerializedName, plus an optional nested badges block. equals, hashCode and toString
 * are value-based over all six declared properties and delegate to the nested badges type. As a
 * result, two decoded responses with the same content compare equal and hash alike. The lateinit
 * properties must be set by deserialization before any of those methods runs, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package io.bratavo.voi.backend

import app.backend.apicall.ApiModelBase
import com.google.gson.annotations.SerializedName

class ApiActivityScoreConfigurationResponse protected constructor() : ApiModelBase() {
    @SerializedName("mode")
    lateinit var mode: String

    /**
     * Map equality ignores entry order, so the same thresholds arriving in a different JSON key
     * order still compare equal; the values are compared with boxed Float equality.
     */
    @SerializedName("assessment_min_thresholds")
    lateinit var assessmentMinThresholds: Map<String, Float>

    /**
     * Int properties keep 0 when the key is absent from the JSON, so a missing value cannot be
     * told apart from an explicit 0.
     */
    @SerializedName("required_points")
    var requiredPoints: Int = 0

    @SerializedName("min_rides")
    var minRides: Int = 0

    @SerializedName("start_time")
    lateinit var startTime: String

    @SerializedName("badges")
    var badges: ApiActivityScoreBadgesInfo? = null

    /**
     * Both thresholds are nullable, so each may be missing on its own; a null field adds 0 to the
     * hash.
     */
    class ApiActivityScoreBadgesInfo {
        @SerializedName("fast_track_min_rides_monthly")
        var fastTrackMinRidesMonthly: Int? = null
        @SerializedName("fast_track_min_activity_score")
        var fastTrackMinActivityScore: Float? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ApiActivityScoreBadgesInfo) return false

            if (fastTrackMinRidesMonthly != other.fastTrackMinRidesMonthly) return false
            if (fastTrackMinActivityScore != other.fastTrackMinActivityScore) return false

            return true
        }

        override fun hashCode(): Int {
            var hash = 0

            // Fields are folded left to right as 31 * hash + fieldHash, so with both fields null
            // the result is 0.
            hash = 31 * hash + (fastTrackMinRidesMonthly?.hashCode() ?: 0)
            hash = 31 * hash + (fastTrackMinActivityScore?.hashCode() ?: 0)

            return hash
        }

        override fun toString(): String {
            return "ApiActivityScoreBadgesInfo(fastTrackMinRidesMonthly=$fastTrackMinRidesMonthly, fastTrackMinActivityScore=$fastTrackMinActivityScore)"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiActivityScoreConfigurationResponse) return false

        if (mode != other.mode) return false
        if (assessmentMinThresholds != other.assessmentMinThresholds) return false
        if (requiredPoints != other.requiredPoints) return false
        if (minRides != other.minRides) return false
        if (startTime != other.startTime) return false
        if (badges != other.badges) return false

        return true
    }

    override fun hashCode(): Int {
        var hash = 0

        hash = 31 * hash + (mode.hashCode())
        hash = 31 * hash + (assessmentMinThresholds.hashCode())
        hash = 31 * hash + requiredPoints
        hash = 31 * hash + minRides
        hash = 31 * hash + startTime.hashCode()
        // A null badges block adds 0, so a response without badges still hashes without throwing.
        hash = 31 * hash + (badges?.hashCode() ?: 0)

        return hash
    }


    override fun toString(): String {
        return "ApiActivityScoreConfigurationResponse(mode=$mode, assessmentMinThresholds=$assessmentMinThresholds, requiredPoints=$requiredPoints, minRides=$minRides, startTime=$startTime, badges=$badges)"
    }
}
