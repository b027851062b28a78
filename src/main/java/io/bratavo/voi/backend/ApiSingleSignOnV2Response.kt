/*
 * Holds the single sign-on reply that Gson fills from JSON, with each property bound to the key in
 * its SerializedName; only verificationStep is typed non-null, and every other field may be
 * absent.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import app.backend.apicall.ApiModelBase

@Keep
data class ApiSingleSignOnV2Response(
    @SerializedName("verificationStep")
    val verificationStep: String,
    @SerializedName("authToken")
    val authToken: String?,
    @SerializedName("deviceActivationToken")
    val deviceActivationToken: String?,
    @SerializedName("isNewUser")
    val isNewUser: Boolean?,
    @SerializedName("signInToken")
    val signInToken: String?,
    @SerializedName("accountOnDevice")
    val accountOnDevice: AccountOnDeviceResponse?
): ApiModelBase() {

    /**
     * Nested account details, where both masks are mutable and default to null when their keys are
     * missing.
     */
    data class AccountOnDeviceResponse(
        @SerializedName("emailMask")
        var emailMask: String? = null,
        @SerializedName("phoneMask")
        var phoneMask: String? = null,
    )

}
