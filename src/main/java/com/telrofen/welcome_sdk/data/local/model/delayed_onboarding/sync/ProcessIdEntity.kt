/*
 * Holds a process id and its flags: completion is set in place, while syncing yields a new copy.
 */
package com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.sync

data class ProcessIdEntity(
    val _id: Long,
    var isCompleted: Boolean,
    val isSynced: Boolean
) {
    fun markCompleted() {
        isCompleted = true
    }

    companion object {
        fun copyAsSynced(entity: ProcessIdEntity) =
            entity.copy(isSynced = true)
    }
}
