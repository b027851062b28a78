/*
 * Describes an area image by URL, height and width; Gson fills url from either the "fullPath" or
 * the "public_url" key.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiAreaPicture(
    @SerializedName(value = "fullPath", alternate = ["public_url"]) val url: String,
    @SerializedName("height") val height: Int,
    @SerializedName("width") val width: Int
)
