/*
 * Gson model for a precheck token response that carries only a nullable data field. Equality, hash
 * and text form all depend on data alone.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

/**
 * Outside code cannot call the protected constructor, and the private setter keeps data writable
 * only from inside the class.
 */
class ApiGetPrecheckTokenResponse protected constructor() : ApiModelBase() {
    @SerializedName("data")
    var data: ApiGetPrecheckTokenResponseData? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ApiGetPrecheckTokenResponse) {
            return false
        }
        if (data != other.data) {
            return false
        }
        return true
    }

    /**
     * Returns 0 when data is null, consistent with equals, which accepts two null values.
     */
    override fun hashCode(): Int {
        return data?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ApiGetPrecheckTokenResponse(data=" + data + ")"
    }
}
