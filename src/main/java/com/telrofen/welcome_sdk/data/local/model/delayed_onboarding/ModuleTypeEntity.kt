/*
 * Holds a single module type, identified only by its name.
 */
package com.telrofen.welcome_sdk.data.local.model.delayed_onboarding

internal data class ModuleTypeEntity(val name: String)
