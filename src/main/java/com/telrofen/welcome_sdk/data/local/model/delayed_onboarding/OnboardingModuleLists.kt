/*
 * Converts module lists to and from comma-separated enum names, and a joined list parses back
 * unchanged.
 */
package com.telrofen.welcome_sdk.data.local.model.delayed_onboarding

import com.telrofen.welcome_sdk.OnboardingValidationModule

internal object OnboardingModuleLists {
    @JvmStatic
    fun parseModuleList(s: String): List<OnboardingValidationModule> {
        return if (s.isBlank()) {
            listOf()
        } else {
            // Names are not trimmed, so an unknown or space-padded name makes valueOf throw.
            s.split(",").map { OnboardingValidationModule.valueOf(it) }
        }
    }

    @JvmStatic
    fun joinModuleNames(list: List<OnboardingValidationModule>) = list.joinToString(",") { it.name }
}
