package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Asks the backend to send an SMS sign-in code to a phone number. */
@Keep
data class ApiPhoneVerificationRequest(
    @SerializedName("countryCode") val countryCode: String,
    @SerializedName("phoneNumber") val phoneNumber: String,
    @SerializedName("clientSignature") val clientSignature: String,
)

/** The SMS code the rider typed, for the verification the token names. */
@Keep
data class ApiPhoneCodeVerificationRequest(
    @SerializedName("verificationToken") val verificationToken: String,
    @SerializedName("code") val code: String,
)

/** Moves the rider's account to this device: the verified sign-in token and how it was verified. */
@Keep
data class ApiDeviceActivationRequest(
    @SerializedName("activationSource") val activationSource: String,
    @SerializedName("token") val token: String,
)
