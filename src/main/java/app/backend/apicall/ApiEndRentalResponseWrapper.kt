/*
 * Gson model that reads the end-rental payload from the JSON "data" field.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

data class ApiEndRentalResponseWrapper(
    @SerializedName("data")
    val data: ApiEndRentalResponseData,
) : ApiModelBase()
