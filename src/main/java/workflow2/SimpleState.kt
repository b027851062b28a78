package workflow2

public abstract class SimpleState : WorkflowState {
    // States of the same class count as the same, whatever their properties hold.
    public final override fun isSameClassAs(otherState: WorkflowState): Boolean {
        // javaClass is the runtime class, so each subclass counts as different.
        return javaClass == otherState.javaClass
    }
}
