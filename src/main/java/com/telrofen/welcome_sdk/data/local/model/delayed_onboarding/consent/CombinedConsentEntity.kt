/*
 * Holds one locally stored set of consent choices: a language consent id, a map of consent flags
 * by key, and completion and sync flags.
 */
package com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.consent

data class CombinedConsentEntity(
    val id: Long = 0,
    val languageConsentId: String = "",
    val consents: Map<String, Boolean> = mapOf(),
    val isCompleted: Boolean = false,
    val isSynced: Boolean = false,
)
