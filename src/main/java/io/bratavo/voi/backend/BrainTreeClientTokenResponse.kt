/*
 * Gson maps client_token to clientToken, and @Keep stops code shrinkers from removing or renaming
 * the class.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase
import com.google.gson.annotations.SerializedName

@Keep
data class BrainTreeClientTokenResponse(
    @SerializedName("client_token")
    val clientToken: String,
) : ApiModelBase()
