/*
 * Request body holding a single app identifier, serialized by Gson under the key appID.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

data class ApiIdentityVerificationTokenRequest(
    @SerializedName("appID")
    private val appId: String,
)
