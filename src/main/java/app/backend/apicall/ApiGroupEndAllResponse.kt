/*
 * Gson-mapped response that adds a list of DalriTec entries, a photo upload URL and a parking
 * snapshot mode to ApiListModel. Equality, hashing and the text form are written by hand and use
 * only these three fields.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

class ApiGroupEndAllResponse protected constructor() : ApiListModel() {
    /**
     * Each field starts as null and stays null when its JSON key is absent.
     */
    @SerializedName("group")
    var groupRides: List<DalriTec>? = null

    @SerializedName("photoUploadURL")
    var photoUploadUrl: String? = null

    @SerializedName("parkingSnapshotMode")
    var parkingSnapshotMode: String? = null

    /**
     * Two instances with equal fields here count as equal even if ApiListModel state differs.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiGroupEndAllResponse) return false
        if (this.groupRides != other.groupRides) return false
        if (this.photoUploadUrl != other.photoUploadUrl) return false
        if (this.parkingSnapshotMode != other.parkingSnapshotMode) return false
        return true
    }

    /**
     * A null field contributes 0. For example, with only parkingSnapshotMode set to "x", the
     * result is 31 * (31 * 0 + 0) + 120 = 120.
     */
    public override fun hashCode(): Int {
        var result = if (this.groupRides != null) this.groupRides.hashCode() else 0
        result = 31 * result + (if (this.photoUploadUrl != null) this.photoUploadUrl.hashCode() else 0)
        result = 31 * result + (if (this.parkingSnapshotMode != null) this.parkingSnapshotMode.hashCode() else 0)
        return result
    }

    public override fun toString(): String {
        val sb = StringBuilder("ApiGroupEndAllResponse(groupRides=")
        sb.append(this.groupRides)
        sb.append(", photoUploadUrl=")
        sb.append(this.photoUploadUrl)
        sb.append(", parkingSnapshotMode=")
        sb.append(this.parkingSnapshotMode)
        sb.append(")")
        return sb.toString()
    }
}
