package com.ixsafen.android.sdk.workflow.internal.ui;

import reflect.PropertyGetterReference;

import workflow.WorkflowState;

public final class CurrentTaskStateReference extends PropertyGetterReference {
    public static final CurrentTaskStateReference instance = new CurrentTaskStateReference();

    public CurrentTaskStateReference() {
        super(WorkflowState.class, "currentTaskState", "getCurrentTaskState()Lcom/ixsafen/android/sdk/workflow/internal/ui/model/CurrentTaskState;", 0);
    }

    /**
     * A receiver that is not a WorkflowState throws ClassCastException from the cast rather than
     * returning null.
     */
    @Override
    public Object get(Object _this) {
        return ((WorkflowState) _this).currentTaskState;
    }
}
