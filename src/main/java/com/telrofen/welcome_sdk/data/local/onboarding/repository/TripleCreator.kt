/*
 * Zip combiner for loadDelayedStatus.
 */
package com.telrofen.welcome_sdk.data.local.onboarding.repository

import tuples.TripleValue

internal object TripleCreator : (Long, String, Long) -> TripleValue<Long, String, Long> {
    /**
     * Keeps argument order, which SingleWrapperLambda reads as scan insert result, module name,
     * flow id.
     */
    override operator fun invoke(id: Long, mode: String, enabled: Long): TripleValue<Long, String, Long> {
        return TripleValue(id, mode, enabled)
    }
}
