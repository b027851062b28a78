/*
 * Holds one location fix that Gson serializes under the annotated names, with value equality,
 * hashing and text written out by hand.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

class ApiLocationV2 (
    @SerializedName("latitude")
    private val latitude: Double,
    @SerializedName("longitude")
    private val longitude: Double,
    @SerializedName("radialAccuracy")
    private val radialAccuracy: Int,
    @SerializedName("timestamp")
    private val timestamp: Long
) {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiLocationV2) return false
        // Doubles are compared with compareTo, so NaN equals NaN and 0.0 differs from -0.0, which
        // agrees with Double.hashCode so equal objects hash alike.
        if (this.latitude.compareTo(other.latitude) != 0) return false
        if (this.longitude.compareTo(other.longitude) != 0) return false
        if (this.radialAccuracy != other.radialAccuracy) return false
        if (this.timestamp != other.timestamp) return false
        return true
    }

    public override fun hashCode(): Int {
        var result = this.latitude.hashCode()
        result = 31 * result + this.longitude.hashCode()
        // radialAccuracy is an Int and is added directly; the other fields go in through their
        // hashCode, each step multiplying by 31.
        result = 31 * result + this.radialAccuracy
        result = 31 * result + this.timestamp.hashCode()
        return result
    }

    public override fun toString(): String {
        val sb = StringBuilder()
        // The text uses lat and lng, not the serialized names latitude and longitude.
        sb.append("ApiLocationV2(lat=")
        sb.append(this.latitude)
        sb.append(", lng=")
        sb.append(this.longitude)
        sb.append(", radialAccuracy=")
        sb.append(this.radialAccuracy)
        sb.append(", timestamp=")
        sb.append(this.timestamp)
        sb.append(")")
        return sb.toString()
    }
}
