/*
 * Bundles a navigator with the task-completion use case so that stream helpers can take a single
 * object, and defines the outcomes those helpers emit.
 */
package capture.flow

import com.ixsafen.android.sdk.capture.internal.navigation.Navigator
import app.network2.SubmitTaskCompletionUseCase

/**
 * Helper class which encapsulates [Navigator] and [SubmitTaskCompletionUseCase] instances.
 */
class CompletionNavigator(
    val navigator: Navigator,
    val completionUseCase: SubmitTaskCompletionUseCase
) {
    /**
     * Each outcome is a singleton object, so subscribers can compare it by identity or match it
     * with `when`.
     */
    sealed class Outcome {
        /**
         * Emitted when the user cancels the step.
         */
        object CanceledOutcome : Outcome()
        /**
         * Emitted when the user leaves the step.
         */
        object ExitOutcome : Outcome()
        /**
         * Emitted only after a completion submit has finished.
         */
        object ContinueOutcome : Outcome()
    }
}
