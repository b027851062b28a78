/*
 * Wraps a Gson-mapped list read from the "data" key; equality, hash and text form are all derived
 * from that one list.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

class ApiActiveRentalsWrapper protected constructor() : ApiListModel(){
    @SerializedName("data")
    var data: List<ApiActiveRental?>? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiActiveRentalsWrapper) return false
        if (data != other.data) return false
        return true
    }

    override fun hashCode(): Int {
        // A null list hashes to 0.
        return data.hashCode()
    }

    override fun toString(): String {
        return "ApiActiveRentalsWrapper(data=$data)"
    }

}
