/*
 * Holds a document status string and a poll interval, in milliseconds by its property name, both
 * nullable.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiIdentityVerificationData(
    @SerializedName("documentStatus") val verificationStatus: String?,
    @SerializedName("pollInterval") val pollIntervalInMillis: Long?
)
