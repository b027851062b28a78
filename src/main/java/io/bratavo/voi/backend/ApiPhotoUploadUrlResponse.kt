/*
 * Wraps one upload URL; @SerializedName maps the JSON key photoUploadURL onto the property
 * photoUploadUrl.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase
import com.google.gson.annotations.SerializedName

@Keep
data class ApiPhotoUploadUrlResponse(
    @SerializedName("photoUploadURL")
    val photoUploadUrl: String,
) : ApiModelBase()
