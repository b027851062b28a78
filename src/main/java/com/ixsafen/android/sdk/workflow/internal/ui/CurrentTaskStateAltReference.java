package com.ixsafen.android.sdk.workflow.internal.ui;

import reflect.PropertyGetterReference;

import workflow.WorkflowState;

public final class CurrentTaskStateAltReference extends PropertyGetterReference {
    public static final CurrentTaskStateAltReference instance = new CurrentTaskStateAltReference();

    public CurrentTaskStateAltReference() {
        super(WorkflowState.class, "currentTaskState", "getCurrentTaskState()Lcom/ixsafen/android/sdk/workflow/internal/ui/model/CurrentTaskState;", 0);
    }

    /**
     * The field is read after a cast, so a receiver that is not a WorkflowState throws
     * ClassCastException.
     */
    @Override
    public Object get(Object _this) {
        return ((WorkflowState) _this).currentTaskState;
    }
}
