/*
 * Describes parking configuration as Gson decodes it: an ordered list of flows, a fast-track flag,
 * a list of rule strings and optional vehicle-detection settings. Each flow has a position and
 * optional assessments. Each assessment carries an ordinal, a type and an optional config with a
 * mode, URLs, header pairs, a photoRef and an attempt cap. Every nested type defines value
 * equality, hashing and toString, and the outer methods delegate down the tree, so two responses
 * are equal only when every level matches.
 */
package io.bratavo.voi.backend

import app.backend.apicall.ApiModelBase
import com.google.gson.annotations.SerializedName

class ApiParkingConfigurationResponse protected constructor() : ApiModelBase() {

    /**
     * This list is lateinit, so it must be present in the JSON before equals, hashCode or toString
     * is called; List equality makes flow order significant.
     */
    @SerializedName("flows")
    lateinit var flows: List<FlowResponse>

    /**
     * Defaults to false when the key is missing.
     */
    @SerializedName("is_fast_track_area")
    var isFastTrackArea: Boolean = false

    @SerializedName("parking_rules")
    lateinit var parkingRules: List<String>

    @SerializedName("vehicle_detection")
    var vehicleDetection: VehicleDetectionResponse? = null

    /**
     * All five settings are nullable, so any of them may be missing from the JSON.
     */
    class VehicleDetectionResponse {
        @SerializedName("mode")
        var mode: String? = null

        @SerializedName("blocking_timeout")
        var blockingTimeout: Long? = null

        @SerializedName("leniency")
        var leniency: String? = null

        @SerializedName("sampling_interval")
        var samplingInterval: Long? = null

        @SerializedName("detection_window_size")
        var detectionWindowSize: Int? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VehicleDetectionResponse) return false

            if (mode != other.mode) return false
            if (blockingTimeout != other.blockingTimeout) return false
            if (leniency != other.leniency) return false
            if (samplingInterval != other.samplingInterval) return false
            if (detectionWindowSize != other.detectionWindowSize) return false

            return true
        }

        override fun hashCode(): Int {
            var hash = 0

            // Kotlin's Any?.hashCode() extension returns 0 for null, so these calls on nullable
            // fields do not throw.
            hash = 31 * hash + mode.hashCode()
            hash = 31 * hash + blockingTimeout.hashCode()
            hash = 31 * hash + leniency.hashCode()
            hash = 31 * hash + samplingInterval.hashCode()
            hash = 31 * hash + detectionWindowSize.hashCode()

            return hash
        }

        /**
         * The labels for the two Long fields carry an Ms suffix that the property names lack.
         */
        override fun toString() = "VehicleDetectionResponse(mode=$mode, " +
                "blockingTimeoutMs=$blockingTimeout, " +
                "leniency=$leniency, " +
                "samplingIntervalMs=$samplingInterval, " +
                "detectionWindowSize=$detectionWindowSize)"
    }

    class FlowResponse {

        @SerializedName("assessments")
        var assessments: List<AssessmentResponse>? = null

        @SerializedName("position")
        lateinit var position: String

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FlowResponse) return false

            if (assessments != other.assessments) return false
            if (position != other.position) return false

            return true
        }

        override fun hashCode(): Int {
            // Seeding with the first field's hash is the same as starting from 0, since 31*0 + h
            // is h; null assessments seed 0.
            var result = assessments?.hashCode() ?: 0
            result = 31 * result + position.hashCode()
            return result
        }

        override fun toString(): String {
            return "FlowResponse(assessments=$assessments, position=$position)"
        }
    }

    class AssessmentResponse {
        @SerializedName("config")
        var config: ConfigResponse? = null

        /**
         * Defaults to 0 when absent. Equality checks this value as well as the assessment's place
         * in the list, so both the array order and this number count.
         */
        @SerializedName("ordinal")
        var ordinal: Int = 0

        @SerializedName("type")
        lateinit var type: String

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AssessmentResponse) return false

            if (config != other.config) return false
            if (ordinal != other.ordinal) return false
            if (type != other.type) return false

            return true
        }

        override fun hashCode(): Int {
            var result = config?.hashCode() ?: 0
            result = 31 * result + ordinal
            result = 31 * result + type.hashCode()
            return result
        }

        override fun toString(): String {
            return "AssessmentResponse(config=$config, ordinal=$ordinal, type=$type)"
        }
    }

    class ConfigResponse {

        /**
         * Only mode is required; every other config field is nullable and may be absent.
         */
        @SerializedName("mode")
        lateinit var mode: String

        @SerializedName("url")
        var url: String? = null

        @SerializedName("realtime_url")
        var realtimeUrl: String? = null

        /**
         * Header order counts in equality because List equals compares element by element.
         */
        @SerializedName("headers")
        var headers: List<HeaderInfoResponse>? = null

        @SerializedName("photoRef")
        var photoRef: String? = null

        @SerializedName("maxAttempts")
        var maxAttempts: Int? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ConfigResponse) return false

            if (mode != other.mode) return false
            if (url != other.url) return false
            if (realtimeUrl != other.realtimeUrl) return false
            if (headers != other.headers) return false
            if (photoRef != other.photoRef) return false
            if (maxAttempts != other.maxAttempts) return false

            return true
        }

        override fun hashCode(): Int {
            var hash = 0

            hash = 31 * hash + mode.hashCode()
            // A null url, realtimeUrl, headers, photoRef or maxAttempts adds 0 through the
            // nullable hashCode() extension.
            hash = 31 * hash + url.hashCode()
            hash = 31 * hash + realtimeUrl.hashCode()
            hash = 31 * hash + headers.hashCode()
            hash = 31 * hash + photoRef.hashCode()
            hash = 31 * hash + maxAttempts.hashCode()

            return hash
        }

        override fun toString(): String {
            return "ConfigResponse(mode=$mode, " +
                    "url=$url, " +
                    "realtimeUrl=$realtimeUrl, " +
                    "headers=$headers, " +
                    "photoRef=$photoRef, " +
                    "maxAttempts=$maxAttempts)"
        }
    }

    class HeaderInfoResponse {
        /**
         * Both key and value are lateinit, so a header object missing either one throws on equals,
         * hashCode or toString.
         */
        @SerializedName("key")
        lateinit var key: String

        @SerializedName("value")
        lateinit var value: String

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HeaderInfoResponse) return false

            if (key != other.key) return false
            if (value != other.value) return false

            return true
        }

        override fun hashCode(): Int {
            var hash = 0

            hash = 31 * hash + key.hashCode()
            hash = 31 * hash + value.hashCode()

            return hash
        }

        override fun toString() = "HeaderInfoResponse(key=$key, value=$value)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiParkingConfigurationResponse) return false

        if (flows != other.flows) return false
        if (isFastTrackArea != other.isFastTrackArea) return false
        if (parkingRules != other.parkingRules) return false
        if (vehicleDetection != other.vehicleDetection) return false

        return true
    }

    override fun hashCode(): Int {
        var hash = 0

        hash = 31 * hash + flows.hashCode()
        // true folds in 1231 and false 1237. Example: with empty flows and parkingRules (an empty
        // List hashes to 1) and vehicleDetection null, true gives 31*1+1231 = 1262, then 31*1262+1
        // = 39123, then 31*39123 = 1212813.
        hash = 31 * hash + isFastTrackArea.hashCode()
        hash = 31 * hash + parkingRules.hashCode()
        hash = 31 * hash + (vehicleDetection?.hashCode() ?: 0)

        return hash
    }

    override fun toString() =
        "ApiParkingConfigurationResponse" +
            "(flows=$flows, isFastTrackArea=$isFastTrackArea, parkingRules=$parkingRules, vehicleDetection=$vehicleDetection)"
}
