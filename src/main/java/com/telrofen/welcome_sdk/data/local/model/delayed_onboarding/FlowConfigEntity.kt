/*
 * Holds a flow config id with an optional tag; equality and hashing both use the two fields, and a
 * null tag hashes as 0.
 */
package com.telrofen.welcome_sdk.data.local.model.delayed_onboarding

class FlowConfigEntity(
    val entityId: Long,
    val flowTag: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FlowConfigEntity) return false

        return entityId == other.entityId &&
                flowTag == other.flowTag
    }

    override fun hashCode(): Int = 31 * entityId.hashCode() + (flowTag?.hashCode() ?: 0)

    override fun toString() = "FlowConfigEntity(id=$entityId, flowTag=$flowTag)"
}
