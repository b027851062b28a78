/*
 * Gson reply holding a photo reference and an upload URL; the JSON key uploadUrl fills
 * photoUploadUrl.
 */
package io.bratavo.voi.backend

import app.backend.apicall.ApiModelBase
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiRealtimePhotoUploadUrlResponse(
    @SerializedName("photoRef") val photoRef: String,
    @SerializedName("uploadUrl") val photoUploadUrl: String
) : ApiModelBase()
