/*
 * Holds one delayed-onboarding record that ties a session config id and a flow config id to
 * mutable completion and sync flags and an optional result code; equality, hashing and the text
 * form cover all six fields.
 */
package com.telrofen.welcome_sdk.data.local.model.delayed_onboarding

class DelayedOnboardingEntity(
    val entityId: Long,
    val sessionConfigId: Long,
    val flowConfigId: Long,
    var isCompleted: Boolean, // Field to indicate completion status
    var isSynced: Boolean,    // Field to indicate if the entity is synced
    var resultCode: String?
) {

    /**
     * The flags only move to true here; neither this method nor markSynced clears them.
     */
    fun markCompleted() {
        isCompleted = true
    }

    fun markSynced() {
        isSynced = true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DelayedOnboardingEntity) return false

        return entityId == other.entityId &&
                sessionConfigId == other.sessionConfigId &&
                flowConfigId == other.flowConfigId &&
                isCompleted == other.isCompleted &&
                isSynced == other.isSynced &&
                resultCode == other.resultCode
    }

    /**
     * Folds the fields in the same order as equals, with a multiplier of 31 and a null resultCode
     * counting as 0; because both flags take part, marking an instance changes its hash.
     */
    override fun hashCode(): Int {
        var result = entityId.hashCode()
        result = 31 * result + sessionConfigId.hashCode()
        result = 31 * result + flowConfigId.hashCode()
        result = 31 * result + isCompleted.hashCode()
        result = 31 * result + isSynced.hashCode()
        result = 31 * result + (resultCode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DelayedOnboardingEntity(id=$entityId, sessionConfigId=$sessionConfigId, " +
                "flowConfigId=$flowConfigId, isCompleted=$isCompleted, isSynced=$isSynced, " +
                "resultCode=$resultCode)"
    }
}
