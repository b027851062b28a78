package workflow2

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Base for workflows whose state is kept by a [WorkflowContextAdapter].
 */
public abstract class Workflow2<PropsT, State : WorkflowState, OutputT, RenderingT>(
    savedState: Parcelable?,
    savedStateHandle: SavedStateHandle,
    baseScope: CoroutineScope,
) {
    private val initialState: MutableStateFlow<Parcelable?> = MutableStateFlow(savedState)
    /**
     * Each workflow owns one adapter, bound to the given SavedStateHandle and scope.
     */
    protected val adapter: WorkflowContextAdapter<State> = WorkflowContextAdapter(savedStateHandle, baseScope)
    /**
     * Starts null, so null means no output has been emitted yet. The host clears it once it has
     * taken the output.
     */
    public val output: MutableStateFlow<OutputT?> = MutableStateFlow(null)

    public val rendering: MutableStateFlow<RenderingT?> = MutableStateFlow(null)

    /**
     * The adapter applies this in a coroutine, so the state may not have changed when this
     * returns.
     */
    protected fun updateState(state: State) { adapter.updateState(state) }

    protected fun emitOutput(value: OutputT) {
        // Only the first output is kept.
        if (output.value != null) return

        output.value = value
    }
}
