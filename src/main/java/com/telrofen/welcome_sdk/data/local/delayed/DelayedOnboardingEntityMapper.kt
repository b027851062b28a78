/*
 * Turns a (sessionId, flowId) pair into a new DelayedOnboardingEntity whose other fields start at
 * 0L, false, false and null.
 */
package com.telrofen.welcome_sdk.data.local.delayed

import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.DelayedOnboardingEntity
import kotlin.Pair

internal object DelayedOnboardingEntityMapper : (Pair<Long, Long>) -> DelayedOnboardingEntity {

    override operator fun invoke(from: Pair<Long, Long>): DelayedOnboardingEntity {
        // The first element is taken as the session id and the second as the flow id; both are
        // Long, so swapped values would not be caught.
        val (
            sessionId,
            flowId
        ) = from
        return DelayedOnboardingEntity(
            0L,
            sessionId,
            flowId,
            false,
            false,
            null
        )
    }
}
