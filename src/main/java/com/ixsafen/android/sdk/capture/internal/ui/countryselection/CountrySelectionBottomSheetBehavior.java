/*
 * Makes a bottom sheet that the user cannot drag. Every touch and nested-scroll callback from the
 * CoordinatorLayout either returns false or does nothing, so the inherited BottomSheetBehavior
 * logic never starts a drag and never takes scroll distance. Each override only checks that its
 * parameters are non-null before returning.
 */
package com.ixsafen.android.sdk.capture.internal.ui.countryselection;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.jvm.internal.Intrinsics;

/**
 * CountrySelectionBottomSheetBehavior extends the BottomSheetBehavior and ignores all touch and
 * nested scroll events, so the sheet itself cannot be dragged by the user.
 */
public final class CountrySelectionBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /**
     * Used when the behavior is inflated from layout attributes. The superclass receives attrs
     * before the null checks run, so a null argument is rejected only after super has been called.
     */
    public CountrySelectionBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
    }

    /**
     * Returning false means the parent never intercepts touches for the sheet, so a gesture that
     * starts over it is left to its children.
     */
    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(child, "child");
        Intrinsics.checkNotNullParameter(event, "event");
        return false;
    }

    /**
     * False reports that the sheet did not consume the fling, so a fast swipe in nested content
     * cannot fling the sheet open or closed.
     */
    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY) {
        Intrinsics.checkNotNullParameter(coordinatorLayout, "coordinatorLayout");
        Intrinsics.checkNotNullParameter(child, "child");
        Intrinsics.checkNotNullParameter(target, "target");
        return false;
    }

    /**
     * The empty body leaves consumed unchanged, so the scrolling child keeps all of dx and dy and
     * the sheet does not move.
     */
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed, int type) {
        Intrinsics.checkNotNullParameter(coordinatorLayout, "coordinatorLayout");
        Intrinsics.checkNotNullParameter(child, "child");
        Intrinsics.checkNotNullParameter(target, "target");
        Intrinsics.checkNotNullParameter(consumed, "consumed");
    }

    /**
     * Declining here tells the coordinator that this behavior takes no part in the nested scroll
     * for this gesture.
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int axes, int type) {
        Intrinsics.checkNotNullParameter(coordinatorLayout, "coordinatorLayout");
        Intrinsics.checkNotNullParameter(child, "child");
        Intrinsics.checkNotNullParameter(directTargetChild, "directTargetChild");
        Intrinsics.checkNotNullParameter(target, "target");
        return false;
    }

    /**
     * Overridden without calling super, so no settling step runs for the sheet when a nested
     * scroll ends.
     */
    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int type) {
        Intrinsics.checkNotNullParameter(coordinatorLayout, "coordinatorLayout");
        Intrinsics.checkNotNullParameter(child, "child");
        Intrinsics.checkNotNullParameter(target, "target");
    }

    /**
     * Consuming no touch events keeps the sheet from following the finger, even when a touch
     * reaches the behavior.
     */
    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(child, "child");
        Intrinsics.checkNotNullParameter(event, "event");
        return false;
    }
}
