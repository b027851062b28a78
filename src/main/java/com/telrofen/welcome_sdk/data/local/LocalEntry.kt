package com.telrofen.welcome_sdk.data.local

/**
 * A country the SDK knows, by its ISO code.
 */
data class LocalEntry(
    val countryCode: String,
    val name: String,
)
