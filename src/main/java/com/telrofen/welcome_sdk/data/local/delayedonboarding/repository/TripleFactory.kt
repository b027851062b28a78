/*
 * Packs the three zipped values of saveScanStep into a TripleValue in argument order, so
 * FlowModuleSaver can read them as record ID, module value and flow ID.
 */
package com.telrofen.welcome_sdk.data.local.delayedonboarding.repository

import tuples.TripleValue

/**
 * Extracted from method reference in
 * [DelayedOnboardingRepository.saveScanStep].
 * Combines a Long, a String, and a Long into a [TripleValue].
 */
internal object TripleFactory : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Companion-style counters of this singleton. They are shared by every zip that uses
     * TripleFactory.
     */
    private var stateA = 1

    private var stateC: Int = 0

    private var stateE: Int = 1

    private var stateD = (stateA + 109) % 128

    /**
     * p1 and p3 may be any Number, since they are converted with toLong. p2 must be a String, or
     * the cast throws ClassCastException.
     */
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        stateE = (stateC + 25) % 128
        val triple = createTriple((p1 as Number).toLong(), p2 as String, (p3 as Number).toLong())
        val step = stateC + 81
        stateE = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return triple
    }

    /**
     * The element order (l, s, l1) has to stay in step with the order of the sources in
     * saveScanStep's zip.
     */
    fun createTriple(l: Long, s: String, l1: Long): TripleValue<Long, String, Long> {
        val triple = TripleValue(l, s, l1)
        val step = stateC + 121
        stateE = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return triple
    }
}
