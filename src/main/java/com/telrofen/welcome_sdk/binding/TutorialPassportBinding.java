/*
 * Binds the onboard_sdk_activity_tutorial_passport layout with the same field set and lookup order
 * as TutorialFrontBinding. inflate forwards to inflateLayout, which inflates without a parent and
 * hands the tree to bind. bind requires all six children (continue and skip buttons, guideline,
 * logo, page indicator, view pager) and returns a binding only when each is found; otherwise it
 * throws naming the first missing id. getRoot and getRootLayout return the cast root.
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

public final class TutorialPassportBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final IncodeButton btnContinue;

    public final IncodeButton btnSkip;

    private Guideline buttonsGuideline;

    private ImageView logoTop;

    private PageIndicatorView pageIndicatorView;

    public final ViewPager viewPager;

    /**
     * Stores arguments by position. bind must pass the continue button before the skip button,
     * because both have the same type and a swap would not be caught.
     */
    private TutorialPassportBinding(ConstraintLayout paramConstraintLayout, IncodeButton paramIncodeButton1, IncodeButton paramIncodeButton2, Guideline paramGuideline, ImageView paramImageView, PageIndicatorView paramPageIndicatorView, ViewPager paramViewPager) {
        this.root = paramConstraintLayout;
        this.btnContinue = paramIncodeButton1;
        this.btnSkip = paramIncodeButton2;
        this.buttonsGuideline = paramGuideline;
        this.logoTop = paramImageView;
        this.pageIndicatorView = paramPageIndicatorView;
        this.viewPager = paramViewPager;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes yield no LayoutParams until the
     * caller attaches the view.
     */
    private static TutorialPassportBinding inflateLayout(LayoutInflater paramLayoutInflater) {
        return bind(paramLayoutInflater.inflate(R.layout.onboard_sdk_activity_tutorial_passport, null, false));
    }

    public final ConstraintLayout getRootLayout() {
        return this.root;
    }

    @Override
    public final View getRoot() {
        return getRootLayout();
    }

    /**
     * The only public factory. Any missing-view NullPointerException from bind reaches the caller
     * unchanged.
     */
    public static TutorialPassportBinding inflate(LayoutInflater paramLayoutInflater) {
        return inflateLayout(paramLayoutInflater);
    }

    /**
     * Nested checks run in a fixed order. The first null result abandons the remaining lookups and
     * falls through to the throw.
     */
    private static TutorialPassportBinding bind(View paramView) {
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
                            // Final lookup. The root is cast to ConstraintLayout only after all
                            // six children were found, and a different root type throws
                            // ClassCastException.
                            if (viewPager != null)
                                return new TutorialPassportBinding((ConstraintLayout)paramView, incodeButton1, incodeButton2, guideline, imageView, pageIndicatorView, viewPager);
                        }
                    }
                }
            }
        }
        // i still names the failed lookup. For example, a missing guideline leaves i at
        // R.id.buttonsGuideline, so the message reports that id rather than a later one.
        String str = paramView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }
}
