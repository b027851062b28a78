/*
 * Holds the Gson-parsed reply to a single sign-on call: a verificationStep string, which is
 * declared non-null, plus tokens, a new-user flag and masked account contact details, all declared
 * nullable. The nested account type compares by value through hand-written equals and hashCode.
 */
package io.bratavo.voi.backend

import app.backend.apicall.ApiModelBase
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiSingleSignOnResponse(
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
    val accountOnDevice: AccountOnDeviceResponse?,
) : ApiModelBase() {

    /**
     * A plain class rather than a data class, so equals, hashCode and toString below supply the
     * value behaviour by hand.
     */
    class AccountOnDeviceResponse {
        @SerializedName("emailMask")
        var emailMask: String? = null
            /**
             * The setter is private, so only Gson's reflective field writes fill this value.
             */
            private set

        @SerializedName("phoneMask")
        var phoneMask: String? = null
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is AccountOnDeviceResponse) {
                return false
            }
            return emailMask == other.emailMask && phoneMask == other.phoneMask
        }

        override fun hashCode(): Int {
            // Treats null as 0. For emailMask "a" and phoneMask null this gives 97 * 31 + 0 =
            // 3007.
            return (emailMask?.hashCode() ?: 0) * 31 + (phoneMask?.hashCode() ?: 0)
        }

        override fun toString(): String {
            return "AccountOnDeviceResponse(emailMask=$emailMask, phoneMask=$phoneMask)"
        }
    }
}
