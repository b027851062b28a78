/*
 * A CoordinatorLayout behaviour that links a child to the first AppBarLayout it is asked about.
 * layoutDependsOn attaches the offset listener, onLayoutChild records the child, and
 * onOffsetChanged scrolls the child by the app bar's collapse offset. It also fades the child in
 * proportion to how far the bar has collapsed.
 */
package com.telrofen.welcome_sdk.ui.results.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class ScrollingAlphaBehaviour<V extends View> extends CoordinatorLayout.Behavior<V> {
    private AppBarLayout appBarLayout;
    private AppBarLayout.h_2 offsetListener;
    private V target;
    /**
     * -1 means not yet measured; the range is cached on the first offset and reset when the app
     * bar is removed.
     */
    private int scrollRange = -1;

    public ScrollingAlphaBehaviour() {
        setupListener();
    }

    private void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        float f;
        if (this.scrollRange == -1) {
            this.scrollRange = appBarLayout.getTotalScrollRange();
        }
        V v = this.target;
        if (v != null) {
            if (this.scrollRange > 0) {
                // The offset is 0 when expanded and negative while collapsing; for example, range
                // 200 and offset -50 give fraction 0.25, scrollY 50 and alpha 0.75. A zero range
                // keeps the child fully opaque.
                f = (float) (-i) / this.scrollRange;
            } else {
                f = 0.0f;
            }
            v.setScrollY(-i);
            this.target.setAlpha(1.0f - f);
        }
    }

    @Override // androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior
    public boolean layoutDependsOn(CoordinatorLayout coordinatorLayout, V v, View view) {
        // Only the first AppBarLayout is taken, so the listener is added once; later calls return
        // false.
        if (!(view instanceof AppBarLayout) || this.appBarLayout != null) {
            return false;
        }
        AppBarLayout appBarLayout = (AppBarLayout) view;
        this.appBarLayout = appBarLayout;
        appBarLayout.a(this.offsetListener);
        return true;
    }

    @Override // androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior
    public void onDependentViewRemoved(CoordinatorLayout coordinatorLayout, V v, View view) {
        // Resetting the range lets a new app bar have its own range measured on its first offset.
        if (view == this.appBarLayout) {
            this.appBarLayout = null;
            this.scrollRange = -1;
        }
    }

    @Override // androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior
    public boolean onLayoutChild(CoordinatorLayout coordinatorLayout, V v, int i) {
        // Until the first layout, target is null and offsets only cache the range.
        this.target = v;
        return super.onLayoutChild(coordinatorLayout, v, i);
    }

    private void setupListener() {
        this.offsetListener = (layout, offset) -> onOffsetChanged(layout, offset);
    }

    public ScrollingAlphaBehaviour(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setupListener();
    }
}
