/*
 * Declares a configuration type and its nested builder, which have no public members and only
 * private companion counters.
 */
package com.telrofen.welcome_sdk

import androidx.annotation.Keep

@Keep
@Aw.d_2
class OnboardingConfigV2 {
    companion object {
        private var guardStateA = 0

        private var guardSeedD = 105 % 128

        init {
            // 105 is odd, so this check is skipped.
            if (105 % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    @Aw.d_2
    class OnboardingConfigBuilderV2 {
        companion object {
            private var guardStateA = 0

            private var guardSeedC = 21 % 128
        }
    }
}
