package workflow2

import android.os.Parcelable

/**
 * The `State` type value is stored in a workflow's `WorkflowContextAdapter` through a
 * `SavedStateHandle`, so your `State` instances must be [Parcelable].
 *
 * [isSameClassAs]
 *
 * When a new state is not [isSameClassAs] the current one, the adapter cancels the running
 * workers and side effects and starts over. The `SimpleState` class provides an implementation
 * that compares the states' classes:
 * ```
 * sealed class State : WorkflowState, SimpleState()
 * ```
 */
public interface WorkflowState : Parcelable {
    /**
     * Returning false makes the adapter cancel the running workers and side effects, then start
     * over.
     */
    public fun isSameClassAs(otherState: WorkflowState): Boolean
}
