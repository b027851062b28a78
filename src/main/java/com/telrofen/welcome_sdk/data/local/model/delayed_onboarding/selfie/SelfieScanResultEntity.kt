/*
 * Holds the outcome of one selfie scan, linked to it by selfieScanId, with value-based equals,
 * hashCode and toString over all five fields.
 */
package com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.selfie

class SelfieScanResultEntity(
    val selfieScanId: Long,
    val spoofAttempt: Boolean,
    val resultCode: String,
    val error: String?
) {

    // Row id, always 0 for a newly created entity
    val id: Long = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelfieScanResultEntity) return false
        // Since id is a val fixed at 0, two entities with the same four constructor values compare
        // equal.
        return id == other.id &&
            selfieScanId == other.selfieScanId &&
            spoofAttempt == other.spoofAttempt &&
            resultCode == other.resultCode &&
            error == other.error
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + selfieScanId.hashCode()
        result = 31 * result + spoofAttempt.hashCode()
        result = 31 * result + resultCode.hashCode()
        // A null error contributes 0, keeping hashCode consistent with equals, which treats two
        // null errors as equal.
        result = 31 * result + (error?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints id under the label _id.
     */
    override fun toString(): String =
        "SelfieScanResultEntity(_id=$id, selfieScanId=$selfieScanId, spoofAttempt=$spoofAttempt, " +
            "resultCode=$resultCode, error=$error)"
}
