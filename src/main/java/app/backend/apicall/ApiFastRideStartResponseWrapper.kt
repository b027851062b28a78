/*
 * Gson-mapped wrapper for a fast-ride start response read from the "data" key, with equality and
 * hashing based on that value alone.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

class ApiFastRideStartResponseWrapper protected constructor() : ApiModelBase() {
  @SerializedName("data")
  var data: ApiFastRideStartResponse? = null
    /**
     * Only Gson's reflection or code in this class can assign data, and callers can only read it.
     */
    private set

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ApiFastRideStartResponseWrapper) return false

    if (data != other.data) return false

    return true
  }

  override fun hashCode(): Int {
    // A null data hashes to 0.
    return data?.hashCode() ?: 0
  }

  override fun toString(): String {
    return "ApiFastRideStartResponseWrapper(data=$data)"
  }
}
