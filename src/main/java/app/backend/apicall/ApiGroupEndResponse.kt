/*
 * Gson-mapped response with an optional list of error items and an optional photo upload URL, each
 * nullable.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName
import io.bratavo.voi.backend.ApiErrorResponseItem

data class ApiGroupEndResponse protected constructor(
    @SerializedName("errors")
    val errors: List<ApiErrorResponseItem>? = null,

    @SerializedName("photoUploadURL")
    val photoUploadUrl: String? = null,
) : ApiModelBase()
