/*
 * Describes a user's identity-verification setup as a status string and a list of verification
 * items, each naming one method and the documents it accepts.
 */
package io.bratavo.voi.backend

import app.backend.apicall.ApiModelBase
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiUserIdentityVerificationConfig(
    @SerializedName("verificationData")
    val verificationData: List<ApiVerificationItem>,
    @SerializedName("status")
    val status: String,
) : ApiModelBase() {

    /**
     * The three pending flags are nullable, and their pendingX JSON keys map to isXPending
     * properties.
     */
    @Keep
    data class ApiVerificationItem(
        @SerializedName("verificationMethod")
        val verificationMethod: String,
        @SerializedName("supportedDocuments")
        val supportedDocuments: List<String>,
        @SerializedName("pendingDocumentCheck")
        val isDocumentPending: Boolean?,
        @SerializedName("pendingFaceCheck")
        val isFaceCheckPending: Boolean?,
        @SerializedName("pendingAgeEstimation")
        val isAgeEstimationPending: Boolean?,
    )
}
