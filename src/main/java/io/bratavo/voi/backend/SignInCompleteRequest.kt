/*
 * Gson request body that completes a sign-in: the sign-in token and an optional nested
 * account-link verification.
 */
package io.bratavo.voi.backend

import com.google.gson.annotations.SerializedName

/**
 * Under Gson's default settings, a null linkAccountVerification is left out of the JSON entirely.
 */
data class SignInCompleteRequest(
    @SerializedName("signInToken")
    private val signInToken: String,
    @SerializedName("linkAccountVerification")
    private val linkAccountVerification: SignInCompleteLinkAccountVerificationRequest?,
) {
    data class SignInCompleteLinkAccountVerificationRequest(
        @SerializedName("code")
        private val code: String,
        @SerializedName("token")
        private val token: String,
        @SerializedName("type")
        private val type: String,
    )
}
