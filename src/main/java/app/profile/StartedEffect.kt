/*
 * Resolves the activity-score mode and copies it into the UI state.
 */
package app.profile

import kotlinx.coroutines.flow.update

internal class StartedEffect(private val viewModel: ProfileViewModel) {
    suspend fun run() {
        val activityScoreEligibility = viewModel.activityScoreEligibility.resolveMode()

        viewModel.uiState.update { it.copy(activityScoreConfigMode = activityScoreEligibility) }
        // The load job reference is cleared only after the mode has been resolved and stored.
        viewModel.loadJob = null
    }
}
