/*
 * Wraps a RentalResponseData payload under the JSON key data, with equality, hash and string form
 * based only on that payload. Because data is lateinit, equals, hashCode and toString throw if it
 * was never assigned.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

class ApiRentalResponseWrapper protected constructor() : ApiModelBase() {
    @SerializedName("data")
    lateinit var data: RentalResponseData
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiRentalResponseWrapper) return false
        return data == other.data
    }

    override fun hashCode(): Int = data.hashCode()

    override fun toString(): String = "ApiRentalResponseWrapper(data=$data)"
}
