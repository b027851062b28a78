/*
 * Holds a Gson-mapped duration and count, both nullable and mutable.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

data class ApiActiveRentalReactionTestLimit(
    @SerializedName("duration") var duration: Int? = null,
    @SerializedName("count") var count: Int? = null
)
