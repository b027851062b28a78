/*
 * Forwards onboarding session callbacks: session creation goes to the wrapped listener and then to
 * the delegate, while cancellation and errors go only to the delegate. Every callback also updates
 * the companion's stateA and stateB counters, and the parity of the new value chooses between two
 * branches that make the same forwarding calls. nextRandomSeed keeps one static seed and draws a
 * fresh one only periodically.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.listeners.OnboardingSessionListener
import java.util.Random

class ForwardingSessionListener(
    private val listener: OnboardingSessionListener,
    private val delegate: IntegrationSession
) : OnboardingSessionListener {

    companion object {
        @JvmField
        var seed = 0

        @JvmField
        var seedCalls = 0

        // Rolling counters that pick the code path taken on each call.
        private var stateA = 0
        /**
         * Both counters live in the companion object, so every instance and every callback
         * advances the same pair.
         */
        private var stateB = 1

        // Draws a new seed once every 9467923 calls and returns the cached one otherwise.
        @JvmStatic
        fun nextRandomSeed(): Int {
            val calls = seedCalls
            // Trace: the first call sees seedCalls 0, so remainder is 0 and a new seed in [0,
            // 809020770) is drawn; calls 1 to 9467922 return that cached value.
            val remainder = calls % 9467923
            seedCalls = calls + 1
            if (remainder != 0) {
                return seed
            }
            seed = Random().nextInt(809020770)
            return seed
        }
    }

    override fun onOnboardingSessionCreated(
        sessionToken: String?,
        interviewID: String?,
        returnUrl: String
    ) {
        // Trace: with stateA at its initial 0, counter is 101, which is odd, so the branch is
        // skipped and stateB becomes 101.
        val counter = stateA + 101
        stateB = counter % 128
        if (counter % 2 == 0) {
            listener.onOnboardingSessionCreated(sessionToken, interviewID, returnUrl)
            delegate.onOnboardingSessionCreated(sessionToken, interviewID, returnUrl)
            throw NullPointerException()
        }
        // The caller's listener hears of the new session before the delegate does.
        listener.onOnboardingSessionCreated(sessionToken, interviewID, returnUrl)
        delegate.onOnboardingSessionCreated(sessionToken, interviewID, returnUrl)
    }

    override fun onUserCancelled() {
        // Trace: with stateB at its initial 1, counter is 80, which is even, so the branch is
        // skipped and stateA becomes 80.
        val counter = stateB + 79
        stateA = counter % 128
        if (counter % 2 != 0) {
            delegate.onUserCancelled()
            throw NullPointerException()
        }
        delegate.onUserCancelled()
        // This second update is also based on stateB, not on the stateA value just written.
        val nextCounter = stateB + 69
        stateA = nextCounter % 128
        if (nextCounter % 2 != 0) {
            throw NullPointerException()
        }
    }

    override fun onError(exception: Throwable) {
        val counter = stateA + 27
        stateB = counter % 128
        if (counter % 2 == 0) {
            delegate.onError(exception)
            throw NullPointerException()
        }
        delegate.onError(exception)
    }
}
