package com.telrofen.welcome_sdk.ui.common

/**
 * [RetryCounter] Utility class to hold retry counter information.
 */
internal class RetryCounter(
    private val counterTriggeredAction: suspend () -> Unit,
    private val maxRetryCount: Int,
) {
    /**
     * [attemptCount] retry attempt count.
     */
    private var attemptCount = 0

    // region API

    /**
     * [canRetry] a retry can be triggered.
     */
    fun canRetry(): Boolean {
        // With maxRetryCount 3, this is true for counts 0, 1 and 2. A max of zero or less never
        // allows a retry.
        return attemptCount < maxRetryCount
    }

    /**
     * [attemptsRemaining] attempts remaining.
     */
    fun attemptsRemaining(): Int {
        // Goes negative if the count is increased past the max.
        return maxRetryCount.minus(attemptCount)
    }

    /**
     * [checkMaxRetryReachedAndTriggerActionIfNeeded] calls [counterTriggeredAction]
     * if we ran out of retries, otherwise, it does nothing.
     */
    suspend fun checkMaxRetryReachedAndTriggerActionIfNeeded(): Boolean {
        // Once retries are used up, the action fires on every call, not just the first.
        val triggeredAction = !canRetry()

        if (triggeredAction) {
            counterTriggeredAction()
        }

        return triggeredAction
    }
    // endregion

    // region actions

    /**
     * [increaseAttemptCount] increases the retry attempt count.
     */
    fun increaseAttemptCount() {
        attemptCount++
    }

    /**
     * [resetCounter] resets the retry attempt count.
     */
    fun resetCounter() {
        attemptCount = 0
    }
    // endregion
}
