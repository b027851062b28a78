/*
 * Links one module, by type name and index, to a flow configuration.
 */
package com.telrofen.welcome_sdk.data.local.model.delayed_onboarding

internal data class FlowModulesEntity(
    val id: Long,
    val flowConfigId: Long,
    val moduleTypeName: String,
    val moduleId: Long,
    val moduleIndex: Int
)
