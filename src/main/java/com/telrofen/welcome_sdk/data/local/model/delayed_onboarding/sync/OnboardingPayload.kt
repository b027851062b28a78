/*
 * Bundles a request's id, params, headers, url and token; offset is always 0.
 */
package com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.sync

data class OnboardingPayload(
    val id: Long,
    val params: Map<String, String>,
    val headers: Map<String, String>,
    val url: String,
    val token: String,
) {
    val offset = 0L
}
