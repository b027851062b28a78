package app.backend.apicall

import com.google.gson.annotations.SerializedName

/** The data of a rental answer: the rental it started or changed. */
data class RentalResponseData(
    @SerializedName("rental")
    val rental: ApiActiveRental,
)
