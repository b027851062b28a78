package app.controller

import com.jalrador.sdk2.inquiry.selfie.q_2

/**
 * Applies [state] together with the manager's current configuration.
 */
internal suspend fun syncState(
    mgr: SelfieStepStateManager,
    state: q_2,
) {
    // Pairs state with mgr.a's value as read at call time.
    mgr.e(mgr.a.value, state)
}
