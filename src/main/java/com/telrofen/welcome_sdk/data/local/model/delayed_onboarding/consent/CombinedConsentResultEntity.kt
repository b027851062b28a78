/*
 * Holds a stored consent result: row id, result code text and optional error text.
 */
package com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.consent

data class CombinedConsentResultEntity(
    val id: Long = 0,
    val resultCode: String,
    val error: String?
)
