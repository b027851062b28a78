/*
 * Gson request body for single sign-on that carries an ID token and an optional refresh token,
 * which may be null.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

data class ApiSingleSignOnWithKlarnaRequest(
    @SerializedName("idToken")
    private val idToken: String,
    @SerializedName("refreshToken")
    private val refreshToken: String?,
)
