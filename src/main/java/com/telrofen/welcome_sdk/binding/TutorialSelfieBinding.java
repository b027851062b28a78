/*
 * Inflates a layout with a ConstraintLayout root and no parent, then binds eight required children
 * by id. The children are a button, two images, an animation view, a guideline, a plain TextView
 * and two custom text views. inflate forwards to inflateAndBind, which passes the inflated root to
 * bind. bind returns an instance only when every child is found. Otherwise it throws a
 * NullPointerException that names the first missing id. Callers read six children through public
 * fields and the root through getRoot or getRootLayout.
 */
package com.telrofen.welcome_sdk.binding;


import androidx.viewbinding.ViewBindings;
import com.telrofen.welcome_sdk.R;

/**
 * Instances come only from inflate, because the constructor, bind and inflateAndBind are private.
 */
public final class TutorialSelfieBinding implements androidx.viewbinding.ViewBinding {

    /** The root layout. */
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /** The continueButton. */
    public final com.telrofen.welcome_sdk.views.IncodeButton continueButton;

    /** The ivAge. */
    public final android.widget.ImageView ivAge;

    /** The ivLogoTop. */
    private android.widget.ImageView ivLogoTop;

    /** The lottieAnimationView. */
    public final com.telrofen.welcome_sdk.commons.ui.IncodeLottieAnimationView lottieAnimationView;

    /** The onboard_sdk_guideline4. */
    private androidx.constraintlayout.widget.Guideline onboard_sdk_guideline4;

    /** The tvInstructions. */
    public final android.widget.TextView tvInstructions;

    /** The tvSubtitle. */
    public final com.telrofen.welcome_sdk.views.IncodeTextView tvSubtitle;

    /** The tvTitle. */
    public final com.telrofen.welcome_sdk.views.IncodeTextView tvTitle;

    /**
     * Returns the ConstraintLayout root typed as View, the same object as getRootLayout.
     */
    @Override
    public android.view.View getRoot() {
        return rootView;
    }

    /**
     * Only bind calls this constructor, and each argument is non-null. The parameter order must
     * match the call in bind.
     */
    private TutorialSelfieBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
                                  com.telrofen.welcome_sdk.views.IncodeButton continueButton,

                                  android.widget.ImageView ivAge,
                                  android.widget.ImageView ivLogoTop,
                                  com.telrofen.welcome_sdk.commons.ui.IncodeLottieAnimationView lottieAnimationView,
                                  androidx.constraintlayout.widget.Guideline onboard_sdk_guideline4,
                                  android.widget.TextView tvInstructions,
                                  com.telrofen.welcome_sdk.views.IncodeTextView tvSubtitle,
                                  com.telrofen.welcome_sdk.views.IncodeTextView tvTitle) {
        this.rootView = rootView;
        this.continueButton = continueButton;

        this.ivAge = ivAge;
        this.ivLogoTop = ivLogoTop;
        this.lottieAnimationView = lottieAnimationView;
        this.onboard_sdk_guideline4 = onboard_sdk_guideline4;
        this.tvInstructions = tvInstructions;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    private static TutorialSelfieBinding inflateAndBind(android.view.LayoutInflater inflater) {
        // A null parent leaves the detached tree without layout parameters from a container, so
        // the caller must attach the root, for example as an activity's content view.
        android.view.View rootView = inflater.inflate(R.layout.onboard_sdk_activity_tutorial_selfie, null, false);
        return bind(rootView);
    }

    /**
     * Precondition: rootView must be a ConstraintLayout whose subtree holds all eight ids. A
     * non-ViewGroup root makes the first lookup, btnContinue, fail as missing.
     */
    private static TutorialSelfieBinding bind(android.view.View rootView) {
        // Each lookup keeps its id so that a missing view can be reported by resource name.
        int id;
        // A failed lookup records its id and breaks to the error path; the return at the end of
        // this block is reached only when all eight children exist.
        missingId:
        {

            // findChildViewById searches only below this root, so the same btnContinue id used in
            // another layout does not interfere with this lookup.
            int id1 = R.id.btnContinue;
            com.telrofen.welcome_sdk.views.IncodeButton continueButton = (com.telrofen.welcome_sdk.views.IncodeButton) ViewBindings.findChildViewById(rootView, id1);
            if (continueButton == null) {
                id = id1;
                break missingId;
            }

            id1 = R.id.ivAge;
            android.widget.ImageView ivAge = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id1);
            if (ivAge == null) {
                id = id1;
                break missingId;
            }

            id1 = R.id.ivLogoTop;
            android.widget.ImageView ivLogoTop = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id1);
            if (ivLogoTop == null) {
                id = id1;
                break missingId;
            }

            id1 = R.id.lottieAnimationView;
            com.telrofen.welcome_sdk.commons.ui.IncodeLottieAnimationView lottieAnimationView = (com.telrofen.welcome_sdk.commons.ui.IncodeLottieAnimationView) ViewBindings.findChildViewById(rootView, id1);
            if (lottieAnimationView == null) {
                id = id1;
                break missingId;
            }

            // A Guideline is a View subclass that carries its own id, so it is required like any
            // visible child. Removing it from the layout aborts the binding.
            id1 = R.id.onboard_sdk_guideline4;
            androidx.constraintlayout.widget.Guideline onboard_sdk_guideline4 = (androidx.constraintlayout.widget.Guideline) ViewBindings.findChildViewById(rootView, id1);
            if (onboard_sdk_guideline4 == null) {
                id = id1;
                break missingId;
            }

            // The cast is to the plain TextView type, so a TextView subclass at this id also
            // binds. A non-text view throws a ClassCastException.
            id1 = R.id.tvInstructions;
            android.widget.TextView tvInstructions = (android.widget.TextView) ViewBindings.findChildViewById(rootView, id1);
            if (tvInstructions == null) {
                id = id1;
                break missingId;
            }

            id1 = R.id.tvSubtitle;
            com.telrofen.welcome_sdk.views.IncodeTextView tvSubtitle = (com.telrofen.welcome_sdk.views.IncodeTextView) ViewBindings.findChildViewById(rootView, id1);
            if (tvSubtitle == null) {
                id = id1;
                break missingId;
            }

            id1 = R.id.tvTitle;
            com.telrofen.welcome_sdk.views.IncodeTextView tvTitle = (com.telrofen.welcome_sdk.views.IncodeTextView) ViewBindings.findChildViewById(rootView, id1);
            if (tvTitle == null) {
                id = id1;
                break missingId;
            }

            // If the root is not a ConstraintLayout, this cast throws a ClassCastException, even
            // though all eight lookups succeeded.
            return new TutorialSelfieBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, continueButton,  ivAge, ivLogoTop, lottieAnimationView, onboard_sdk_guideline4, tvInstructions, tvSubtitle, tvTitle);
        }
        // Converts the failing id to its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    /**
     * Public entry point that forwards to inflateAndBind and offers no parent argument.
     */
    public static TutorialSelfieBinding inflate(android.view.LayoutInflater inflater) {
        return inflateAndBind(inflater);
    }
    public androidx.constraintlayout.widget.ConstraintLayout getRootLayout() {
        return rootView;
    }
}
