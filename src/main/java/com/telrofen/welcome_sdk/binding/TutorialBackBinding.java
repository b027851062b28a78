/*
 * Binds the onboard_sdk_activity_tutorial_back layout. inflate forwards to inflateLayout, which
 * inflates without a parent and passes the tree to bind. bind fetches six children in order
 * (button, logo, animation, two subtitles, title) and either builds the binding or throws naming
 * the first one missing. The root is cast to ConstraintLayout only at construction, and
 * getRootLayout and getRoot both return that object.
 */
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

public final class TutorialBackBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final IncodeButton btnContinue;

    private ImageView logoTop;

    public final IncodeLottieAnimationView lottieAnimationView;

    private IncodeTextView subtitle1View;

    private IncodeTextView subtitle2View;

    public final IncodeTextView titleView;

    /**
     * Parameter order must match the argument order in bind. The three IncodeTextView slots share
     * a type, so swapping the subtitle and title arguments would compile yet bind the wrong views.
     */
    private TutorialBackBinding(ConstraintLayout root, IncodeButton btnContinue, ImageView logoTop, IncodeLottieAnimationView lottieAnimationView, IncodeTextView subtitle1View, IncodeTextView subtitle2View, IncodeTextView titleView) {
        this.root = root;
        this.btnContinue = btnContinue;
        this.logoTop = logoTop;
        this.lottieAnimationView = lottieAnimationView;
        this.subtitle1View = subtitle1View;
        this.subtitle2View = subtitle2View;
        this.titleView = titleView;
    }

    /**
     * Each nested check guards one lookup. All six must be non-null before the root is cast and
     * the binding is built.
     */
    private static TutorialBackBinding bind(View rootView) {
        int i = R.id.btnContinue;
        IncodeButton incodeButton = (IncodeButton)ViewBindings.findChildViewById(rootView, i);
        if (incodeButton != null) {
            i = R.id.ivLogoTop;
            ImageView imageView = (ImageView)ViewBindings.findChildViewById(rootView, i);
            if (imageView != null) {
                i = R.id.lottieAnimationView;
                IncodeLottieAnimationView incodeLottieAnimationView = (IncodeLottieAnimationView)ViewBindings.findChildViewById(rootView, i);
                if (incodeLottieAnimationView != null) {
                    i = R.id.tvSubtitle1;
                    IncodeTextView incodeTextView1 = (IncodeTextView)ViewBindings.findChildViewById(rootView, i);
                    if (incodeTextView1 != null) {
                        i = R.id.tvSubtitle2;
                        IncodeTextView incodeTextView2 = (IncodeTextView)ViewBindings.findChildViewById(rootView, i);
                        if (incodeTextView2 != null) {
                            i = R.id.tvTitle;
                            IncodeTextView incodeTextView3 = (IncodeTextView)ViewBindings.findChildViewById(rootView, i);
                            // Final lookup. The cast in the next statement throws
                            // ClassCastException if the root is not a ConstraintLayout, and it
                            // runs only after every child was found.
                            if (incodeTextView3 != null)
                                return new TutorialBackBinding((ConstraintLayout)rootView, incodeButton, imageView, incodeLottieAnimationView, incodeTextView1, incodeTextView2, incodeTextView3);
                        }
                    }
                }
            }
        }
        // i still holds the id of the failed lookup, so the message names that resource. For
        // example, if only the second subtitle is missing, it names R.id.tvSubtitle2.
        String str = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    /**
     * A null parent means the root's layout_ attributes are not applied as LayoutParams until the
     * view is attached to a container.
     */
    private static TutorialBackBinding inflateLayout(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.onboard_sdk_activity_tutorial_back, null, false));
    }

    public final ConstraintLayout getRootLayout() {
        return this.root;
    }

    @Override
    public final View getRoot() {
        return getRootLayout();
    }

    /**
     * The only public way to obtain an instance. Missing children surface from here as a
     * NullPointerException.
     */
    public static TutorialBackBinding inflate(LayoutInflater inflater) {
        return inflateLayout(inflater);
    }
}
