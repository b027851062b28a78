/*
 * Binds the onboard_sdk_activity_tutorial_front layout. inflate forwards to inflateLayout, which
 * inflates without a parent and passes the tree to bind. bind checks six children in order
 * (continue and skip buttons, guideline, logo, page indicator, view pager) and builds the binding
 * only if every one is found; otherwise it throws naming the first absent id. The root is cast to
 * ConstraintLayout at construction and returned by both getRootLayout and getRoot.
 */
package com.telrofen.welcome_sdk.binding;


import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.commons.ui.page_indicator_view.PageIndicatorView;
import com.telrofen.welcome_sdk.views.IncodeButton;

public final class TutorialFrontBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final IncodeButton btnContinue;

    public final IncodeButton btnSkip;

    private Guideline buttonsGuideline;

    private ImageView logoTop;

    private PageIndicatorView pageIndicatorView;

    public final ViewPager viewPager;

    /**
     * Arguments are assigned by position. The two IncodeButton parameters share a type, so bind
     * must pass continue before skip or the button fields swap without any error.
     */
    private TutorialFrontBinding(ConstraintLayout paramConstraintLayout, IncodeButton paramIncodeButton1, IncodeButton paramIncodeButton2, Guideline paramGuideline, ImageView paramImageView, PageIndicatorView paramPageIndicatorView, ViewPager paramViewPager) {
        this.root = paramConstraintLayout;
        this.btnContinue = paramIncodeButton1;
        this.btnSkip = paramIncodeButton2;
        this.buttonsGuideline = paramGuideline;
        this.logoTop = paramImageView;
        this.pageIndicatorView = paramPageIndicatorView;
        this.viewPager = paramViewPager;
    }

    /**
     * The only public entry point. It delegates to inflateLayout and lets a missing-view
     * NullPointerException from bind propagate.
     */
    public static TutorialFrontBinding inflate(LayoutInflater paramLayoutInflater) {
        return inflateLayout(paramLayoutInflater);
    }

    /**
     * Each nested block guards one lookup. A null result at any depth exits all blocks to the
     * throw at the end.
     */
    private static TutorialFrontBinding bind(View paramView) {
        int i = R.id.btnContinue;
        IncodeButton incodeButton1 = (IncodeButton)ViewBindings.findChildViewById(paramView, i);
        if (incodeButton1 != null) {
            i = R.id.btnSkip;
            IncodeButton incodeButton2 = (IncodeButton)ViewBindings.findChildViewById(paramView, i);
            if (incodeButton2 != null) {
                i = R.id.buttonsGuideline;
                Guideline guideline = (Guideline)ViewBindings.findChildViewById(paramView, i);
                if (guideline != null) {
                    i = R.id.ivLogoTop;
                    ImageView imageView = (ImageView)ViewBindings.findChildViewById(paramView, i);
                    if (imageView != null) {
                        i = R.id.pageIndicatorView;
                        PageIndicatorView pageIndicatorView = (PageIndicatorView)ViewBindings.findChildViewById(paramView, i);
                        if (pageIndicatorView != null) {
                            i = R.id.viewPager;
                            ViewPager viewPager = (ViewPager)ViewBindings.findChildViewById(paramView, i);
                            // Last lookup. The root cast that follows runs only after all six
                            // children were found, and it throws ClassCastException if the root is
                            // not a ConstraintLayout.
                            if (viewPager != null)
                                return new TutorialFrontBinding((ConstraintLayout)paramView, incodeButton1, incodeButton2, guideline, imageView, pageIndicatorView, viewPager);
                        }
                    }
                }
            }
        }
        // i still holds the id of the failed lookup. For example, a missing page indicator leaves
        // i at R.id.pageIndicatorView, and the view pager lookup never runs.
        String str = paramView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    /**
     * A null parent leaves the root without LayoutParams from its layout_ attributes until it is
     * attached to a container.
     */
    private static TutorialFrontBinding inflateLayout(LayoutInflater paramLayoutInflater) {
        return bind(paramLayoutInflater.inflate(R.layout.onboard_sdk_activity_tutorial_front, null, false));
    }

    public final ConstraintLayout getRootLayout() {
        return this.root;
    }

    /**
     * Meets the ViewBinding contract by returning the same object as getRootLayout.
     */
    @Override
    public final View getRoot() {
        return getRootLayout();
    }
}
