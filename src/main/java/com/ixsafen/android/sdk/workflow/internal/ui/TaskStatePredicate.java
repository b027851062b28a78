/*
 * Accepts only CurrentTaskState.Finished, so WorkflowViewModel reacts only once the workflow
 * reaches its finished state.
 */
package com.ixsafen.android.sdk.workflow.internal.ui;

import io.reactivex.rxjava3.functions.Predicate;

import workflow.CurrentTaskState;

public final class TaskStatePredicate<T> implements Predicate {
    @Override
    public final boolean test(Object t) {
        return t instanceof CurrentTaskState.Finished;
    }
}
