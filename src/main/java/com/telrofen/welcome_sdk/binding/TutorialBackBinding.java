package com.telrofen.welcome_sdk.binding;


import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.commons.ui.IncodeLottieAnimationView;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeTextView;

/**
 * Binds the views of onboard_sdk_activity_tutorial_back. Every looked-up view is required, so no
 * field is null once bind returns.
 */
public final class TutorialBackBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final IncodeButton btnContinue;

    private ImageView logoTop;

    public final IncodeLottieAnimationView lottieAnimationView;

    private IncodeTextView subtitle1View;

    private IncodeTextView subtitle2View;

    public final IncodeTextView titleView;

    private TutorialBackBinding(ConstraintLayout paramConstraintLayout, IncodeButton paramIncodeButton, ImageView paramImageView, IncodeLottieAnimationView paramIncodeLottieAnimationView, IncodeTextView paramIncodeTextView1, IncodeTextView paramIncodeTextView2, IncodeTextView paramIncodeTextView3) {
        this.root = paramConstraintLayout;
        this.btnContinue = paramIncodeButton;
        this.logoTop = paramImageView;
        this.lottieAnimationView = paramIncodeLottieAnimationView;
        this.subtitle1View = paramIncodeTextView1;
        this.subtitle2View = paramIncodeTextView2;
        this.titleView = paramIncodeTextView3;
    }

    /**
     * i holds the ID of the latest lookup, so the throw below names the first missing view in this
     * order. A view of the wrong type throws ClassCastException at its cast instead.
     */
    private static TutorialBackBinding bind(View paramView) {
        int i = R.id.btnContinue;
        IncodeButton incodeButton = (IncodeButton)ViewBindings.findChildViewById(paramView, i);
        if (incodeButton != null) {
            i = R.id.ivLogoTop;
            ImageView imageView = (ImageView)ViewBindings.findChildViewById(paramView, i);
            if (imageView != null) {
                i = R.id.lottieAnimationView;
                IncodeLottieAnimationView incodeLottieAnimationView = (IncodeLottieAnimationView)ViewBindings.findChildViewById(paramView, i);
                if (incodeLottieAnimationView != null) {
                    i = R.id.tvSubtitle1;
                    IncodeTextView incodeTextView1 = (IncodeTextView)ViewBindings.findChildViewById(paramView, i);
                    if (incodeTextView1 != null) {
                        i = R.id.tvSubtitle2;
                        IncodeTextView incodeTextView2 = (IncodeTextView)ViewBindings.findChildViewById(paramView, i);
                        if (incodeTextView2 != null) {
                            i = R.id.tvTitle;
                            IncodeTextView incodeTextView3 = (IncodeTextView)ViewBindings.findChildViewById(paramView, i);
                            // The root is cast only after all six children are found. A root that
                            // is not a ConstraintLayout therefore throws ClassCastException here,
                            // after the lookups have run.
                            if (incodeTextView3 != null)
                                return new TutorialBackBinding((ConstraintLayout)paramView, incodeButton, imageView, incodeLottieAnimationView, incodeTextView1, incodeTextView2, incodeTextView3);
                        }
                    }
                }
            }
        }
        String str = paramView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    private static TutorialBackBinding inflateLayout(LayoutInflater paramLayoutInflater) {
        // Inflated with no parent and attachToRoot false, so the caller must attach getRoot()
        // itself.
        return bind(paramLayoutInflater.inflate(R.layout.onboard_sdk_activity_tutorial_back, null, false));
    }

    public final ConstraintLayout getRootLayout() {
        return this.root;
    }

    @Override
    public final View getRoot() {
        return getRootLayout();
    }

    /**
     * Each call inflates a new tree. It throws NullPointerException naming the first missing
     * required view.
     */
    public static TutorialBackBinding inflate(LayoutInflater paramLayoutInflater) {
        return inflateLayout(paramLayoutInflater);
    }
}
