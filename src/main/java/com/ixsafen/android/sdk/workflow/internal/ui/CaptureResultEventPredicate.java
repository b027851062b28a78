/*
 * Accepts only UiEvent.CaptureCompleted values, so an RxJava filter using it drops every other
 * event and also null.
 */
package com.ixsafen.android.sdk.workflow.internal.ui;

import io.reactivex.rxjava3.functions.Predicate;

import workflow.UiEvent;

public final class CaptureResultEventPredicate<T> implements Predicate {
    @Override
    public final boolean test(Object t) {
        return t instanceof UiEvent.CaptureCompleted;
    }
}
