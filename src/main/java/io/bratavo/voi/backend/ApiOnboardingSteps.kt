package io.bratavo.voi.backend

import androidx.annotation.Keep

/** The backend's answer to v1/onboarding/steps: the names of the steps turned on. */
@Keep
data class ApiOnboardingSteps(
    val steps: List<String>?,
)
