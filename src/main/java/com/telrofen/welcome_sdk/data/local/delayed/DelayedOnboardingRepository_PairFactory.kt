/*
 * Combines two Long ids into a Pair; createSession uses it as the zip combiner.
 */
package com.telrofen.welcome_sdk.data.local.delayed

import kotlin.Pair

internal object PairFactory : (Long, Long) -> Pair<Long, Long> {

    override operator fun invoke(
        first: Long,
        second: Long
    ): Pair<Long, Long> {
        return first to second
    }
}
