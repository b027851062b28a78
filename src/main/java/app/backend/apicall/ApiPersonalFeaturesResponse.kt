/*
 * Gson response holding a nullable list of feature names, with equality, hash and text built from
 * that list alone.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

/**
 * No outside caller can construct it or set features.
 */
class ApiPersonalFeaturesResponse protected constructor() : ApiModelBase(null) {

    @SerializedName("features")
    var features: List<String>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ApiPersonalFeaturesResponse) {
            return false
        }
        // Only features is compared; any state held by ApiModelBase is ignored, so hashCode stays
        // consistent with it.
        return features == other.features
    }

    override fun hashCode(): Int {
        return features?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ApiPersonalFeaturesResponse(features=$features)"
    }
}
