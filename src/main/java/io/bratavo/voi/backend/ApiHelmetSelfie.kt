/*
 * Says whether a helmet selfie is required and gives the URL to upload it to.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiHelmetSelfie(
    @SerializedName("required") val required: Boolean,
    @SerializedName("upload_url") val uploadUrl: String
)
