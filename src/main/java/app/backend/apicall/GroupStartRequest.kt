/*
 * Request body with four private Gson-mapped fields, of which source and childSeatSafetyConfirmed
 * may be null. Because the fields are private, they are reachable only through serialization,
 * equals, hashCode and toString.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

class GroupStartRequest(
    @SerializedName("location") private val location: ApiLocation,
    @SerializedName("pricePromise") private val pricePromise: String,
    @SerializedName("source") private val source: String?,
    @SerializedName("childSeatSafetyConfirmed") private val childSeatSafetyConfirmed: Boolean?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupStartRequest) return false
        return location == other.location &&
            pricePromise == other.pricePromise &&
            source == other.source &&
            childSeatSafetyConfirmed == other.childSeatSafetyConfirmed
    }

    /**
     * Combines the fields with factor 31 in declaration order. With both nullable fields null, the
     * result is (location.hashCode()*31 + pricePromise.hashCode())*961.
     */
    override fun hashCode(): Int {
        var result = location.hashCode()
        result = result * 31 + pricePromise.hashCode()
        result = result * 31 + (source?.hashCode() ?: 0)
        result = result * 31 + (childSeatSafetyConfirmed?.hashCode() ?: 0)
        return result
    }

    /**
     * The labels ApiGroupStartRequest and inputSource differ from the class name and from the
     * source JSON key.
     */
    override fun toString(): String =
        "ApiGroupStartRequest(location=" + location +
            ", pricePromise=" + pricePromise +
            ", inputSource=" + source +
            ", childSeatSafetyConfirmed=" + childSeatSafetyConfirmed + ")"
}
