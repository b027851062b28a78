/*
 * Declares a flow configuration type and its nested builder, which have no public members and only
 * private counters set when each companion loads.
 */
package com.telrofen.welcome_sdk

import androidx.annotation.Keep

@Keep
@Aw.d_2
class OnboardingFlowConfig {
    companion object {
        private var guardSeedC = 0

        private var guardStateA = 87 % 128
    }

    @Aw.d_2
    class Builder {
        companion object {
            private var guardStateB = 1

            private var guardSeedC = 0

            init {
                // 1 + 9 is 10, which is even, so no division runs.
                val i = 1 + 9
                guardSeedC = i % 128
                if (i % 2 != 0) {
                    val i1 = 86 / 0
                }
            }
        }
    }
}
