/*
 * Pairs each integration kind with a fixed string value, such as startFlow for FLOW.
 */
package com.telrofen.welcome_sdk.data

import androidx.annotation.Keep

@Keep
internal enum class IntegrationType(val value: String) {
    SECTION("startOnboardingSection"),
    ONBOARDING("startOnboarding"),
    FLOW("startFlow"),
    WORKFLOW("startWorkflow"),
}
