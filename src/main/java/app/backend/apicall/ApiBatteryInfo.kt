/*
 * Gson-mapped battery reading holding a nullable level string and an integer range, with equality,
 * hashing and text output all based on those two fields.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

class ApiBatteryInfo protected constructor() : ApiModelBase() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is ApiBatteryInfo) {
            return false
        } else if (level != other.level) {
            return false
        } else return range == other.range
    }

    /**
     * Accepts a null level. Hashes the same two fields that equals compares.
     */
    override fun hashCode(): Int = 31 * (level?.hashCode() ?: 0) + range.hashCode()

    override fun toString(): String {
        return "ApiBatteryInfo(level=$level, range=$range)"
    }

    /**
     * Gson fills these fields by their JSON names, and the private setters stop other code from
     * changing them after parsing.
     */
    @SerializedName("level")
    var level: String? = null
        private set

    @SerializedName("range")
    var range = 0
        private set
}
