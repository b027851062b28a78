/*
 * Accepts only UiEvent.Navigate, so in WorkflowViewModel only navigation events ever reach the
 * router.
 */
package com.ixsafen.android.sdk.workflow.internal.ui;

import io.reactivex.rxjava3.functions.Predicate;

import workflow.UiEvent;

public final class UiEventTypePredicate<T> implements Predicate {
    @Override
    public final boolean test(Object t) {
        return t instanceof UiEvent.Navigate;
    }
}
