/*
 * Accepts only SubmitTaskManager.DocumentCaptureTask values, so WorkflowViewModel keeps just
 * document capture tasks from the current-task stream.
 */
package com.ixsafen.android.sdk.workflow.internal.ui;

import io.reactivex.rxjava3.functions.Predicate;

import app.network2.SubmitTaskManager;

public final class DocumentCaptureFlowPredicate<T> implements Predicate {
    @Override
    public final boolean test(Object t) {
        return t instanceof SubmitTaskManager.DocumentCaptureTask;
    }
}
