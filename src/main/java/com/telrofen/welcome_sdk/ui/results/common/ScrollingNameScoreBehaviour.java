/*
 * A CoordinatorLayout behaviour for a group whose first child is a TextViewName and whose second
 * is a score TextView. As the linked AppBarLayout collapses, the group scrolls by the offset,
 * capped at 68dp. At the cap the name switches to its short form and the score is hidden; below
 * it, the full name and the score return. The score also fades in proportion to how far the whole
 * app bar has collapsed.
 */
package com.telrofen.welcome_sdk.ui.results.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class ScrollingNameScoreBehaviour<V extends ViewGroup> extends CoordinatorLayout.Behavior<V> {
    /**
     * Turned into pixels with the display density on each offset; density 2.0 gives a 136 px cap.
     */
    private static final float MAX_SCROLL_DP = 68.0f;
    private AppBarLayout appBarLayout;
    private float density;
    private AppBarLayout.h_2 offsetListener;
    private TextViewName nameView;
    /**
     * Starts false, so the first offset below the cap calls expandName.
     */
    private boolean nameShown;
    private TextView scoreView;
    private V target;
    private int scrollRange = -1;

    public ScrollingNameScoreBehaviour() {
        setupListener();
    }

    private void collapseName() {
        this.nameView.showShortName();
        // 4 is View.INVISIBLE, so the score keeps its space in the layout.
        this.scoreView.setVisibility(4);
    }

    private void expandName() {
        this.nameView.showFullName();
        // 0 is View.VISIBLE.
        this.scoreView.setVisibility(0);
    }

    private void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        float f;
        int i2 = (int) (this.density * MAX_SCROLL_DP);
        if (this.scrollRange == -1) {
            this.scrollRange = appBarLayout.getTotalScrollRange();
        }
        if (this.scrollRange > 0) {
            f = (float) (-i) / this.scrollRange;
        } else {
            f = 0.0f;
        }
        // With density 2, the cap is 136: offset -100 scrolls 100 and keeps the name expanded,
        // while offset -150 stops at 136 and collapses it.
        int min = Math.min(-i, i2);
        if (this.target != null) {
            this.target.setScrollY(min);
        }
        // False exactly when the scroll has reached the cap.
        boolean z = min < i2;
        if (this.nameView != null) {
            // Switches only when the state changes, so the text and visibility are not reset on
            // every offset.
            if (z && !this.nameShown) {
                expandName();
                this.nameShown = true;
            } else if (!z && this.nameShown) {
                collapseName();
                this.nameShown = false;
            }
        }
        if (this.scoreView != null) {
            // Alpha uses the full scroll range, not the cap; for example, range 300 and offset
            // -150 give alpha 0.5.
            this.scoreView.setAlpha(1.0f - f);
        }
    }

    @Override // androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior
    public boolean layoutDependsOn(CoordinatorLayout coordinatorLayout, V v, View view) {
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
        if (view == this.appBarLayout) {
            this.appBarLayout = null;
            this.scrollRange = -1;
        }
    }

    @Override // androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior
    public boolean onLayoutChild(CoordinatorLayout coordinatorLayout, V v, int i) {
        this.target = v;
        if (v != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            this.target.getDisplay().getMetrics(displayMetrics);
            // Density turns the 68dp cap into pixels in onOffsetChanged.
            this.density = displayMetrics.density;
        }
        // Relies on the child order: index 0 must be a TextViewName and index 1 a TextView, or the
        // casts throw ClassCastException.
        this.nameView = (TextViewName) this.target.getChildAt(0);
        this.scoreView = (TextView) this.target.getChildAt(1);
        return super.onLayoutChild(coordinatorLayout, v, i);
    }

    public ScrollingNameScoreBehaviour(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setupListener();
    }

    private void setupListener() {
        // Built in each constructor, so layoutDependsOn always has a listener to add.
        this.offsetListener = (layout, offset) -> onOffsetChanged(layout, offset);
    }
}
