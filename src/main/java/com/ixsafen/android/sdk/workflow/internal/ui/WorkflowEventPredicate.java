/*
 * Accepts only CaptureResult.Success; WorkflowViewModel uses it to drop any other capture result.
 */
package com.ixsafen.android.sdk.workflow.internal.ui;

import io.reactivex.rxjava3.functions.Predicate;

import workflow.CaptureResult;

public final class WorkflowEventPredicate<T> implements Predicate {
    @Override
    public final boolean test(Object t) {
        return t instanceof CaptureResult.Success;
    }
}
