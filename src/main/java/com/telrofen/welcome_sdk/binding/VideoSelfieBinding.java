/*
 * Inflates a layout with a ConstraintLayout root and no parent, then binds six required children
 * by id. The children are a frame container, a custom image view, a LinearLayout, a nested
 * ConstraintLayout, a RecyclerView and a custom text view. bind checks them in a fixed order and
 * throws a NullPointerException naming the first missing id, so a returned instance holds no null
 * children. Five children are public for callers to show or update. The root is exposed through
 * getRoot and getRootLayout.
 */
package com.telrofen.welcome_sdk.binding;


import androidx.viewbinding.ViewBindings;
import com.telrofen.welcome_sdk.R;

/**
 * Built only through inflate, because the constructor, bind and inflateAndBind are private.
 */
public final class VideoSelfieBinding implements androidx.viewbinding.ViewBinding {

    /** The root layout. */
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /** The fragmentContainer. */
    private android.widget.FrameLayout fragmentContainer;

    /** The ivFeedbackIcon. */
    public final com.telrofen.welcome_sdk.views.IncodeImageView feedbackIcon;

    /** The layoutUploadSuccess. */
    public final android.widget.LinearLayout uploadSuccessLayout;

    /** The layoutVideoSelfieProgress. */
    public final androidx.constraintlayout.widget.ConstraintLayout progressLayout;

    /** The rvProgressBar. */
    public final androidx.recyclerview.widget.RecyclerView progressBar;

    /** The tvFeedbackCenter. */
    public final com.telrofen.welcome_sdk.views.IncodeTextView feedbackText;

    @Override
    public android.view.View getRoot() {
        return rootView;
    }

    /**
     * Only bind calls this constructor, with all six children already checked for null.
     */
    private VideoSelfieBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
                       android.widget.FrameLayout fragmentContainer,
                       com.telrofen.welcome_sdk.views.IncodeImageView feedbackIcon,
                       android.widget.LinearLayout uploadSuccessLayout,
                       androidx.constraintlayout.widget.ConstraintLayout progressLayout,
                       androidx.recyclerview.widget.RecyclerView progressBar,
                       com.telrofen.welcome_sdk.views.IncodeTextView feedbackText) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.feedbackIcon = feedbackIcon;
        this.uploadSuccessLayout = uploadSuccessLayout;
        this.progressLayout = progressLayout;
        this.progressBar = progressBar;
        this.feedbackText = feedbackText;
    }

    private static VideoSelfieBinding inflateAndBind(android.view.LayoutInflater inflater) {
        // A null parent means no layout parameters are applied to the root until the caller
        // attaches it.
        android.view.View rootView = inflater.inflate(R.layout.onboard_sdk_activity_video_selfie, null, false);
        return bind(rootView);
    }

    /**
     * Precondition: rootView must be a ConstraintLayout whose subtree contains the six ids. A root
     * that is not a ViewGroup makes the first lookup, fragmentContainer, fail as missing.
     */
    private static VideoSelfieBinding bind(android.view.View rootView) {
        // Each lookup keeps its id so that a missing view can be reported by resource name.
        int id;
        // Each failed check breaks to the error path with id set. The return is reached only when
        // all six lookups succeed.
        missingId: {

            int id1 = R.id.fragmentContainer;
            android.widget.FrameLayout fragmentContainer = (android.widget.FrameLayout) ViewBindings.findChildViewById(rootView, id1);
            if (fragmentContainer == null) {
                id = id1;
                break missingId;
            }

            id1 = R.id.ivFeedbackIcon;
            com.telrofen.welcome_sdk.views.IncodeImageView feedbackIcon = (com.telrofen.welcome_sdk.views.IncodeImageView) ViewBindings.findChildViewById(rootView, id1);
            if (feedbackIcon == null) {
                id = id1;
                break missingId;
            }

            id1 = R.id.layoutUploadSuccess;
            android.widget.LinearLayout uploadSuccessLayout = (android.widget.LinearLayout) ViewBindings.findChildViewById(rootView, id1);
            if (uploadSuccessLayout == null) {
                id = id1;
                break missingId;
            }

            id1 = R.id.layoutVideoSelfieProgress;
            // This nested ConstraintLayout is a separate view from the root. findChildViewById
            // matches only descendants, never rootView itself, so the root's own id could not
            // satisfy this lookup.
            androidx.constraintlayout.widget.ConstraintLayout progressLayout = (androidx.constraintlayout.widget.ConstraintLayout) ViewBindings.findChildViewById(rootView, id1);
            if (progressLayout == null) {
                id = id1;
                break missingId;
            }

            id1 = R.id.rvProgressBar;
            // The field named progressBar holds a RecyclerView, so the view at rvProgressBar must
            // be a RecyclerView or this cast throws a ClassCastException.
            androidx.recyclerview.widget.RecyclerView progressBar = (androidx.recyclerview.widget.RecyclerView) ViewBindings.findChildViewById(rootView, id1);
            if (progressBar == null) {
                id = id1;
                break missingId;
            }

            id1 = R.id.tvFeedbackCenter;
            com.telrofen.welcome_sdk.views.IncodeTextView feedbackText = (com.telrofen.welcome_sdk.views.IncodeTextView) ViewBindings.findChildViewById(rootView, id1);
            if (feedbackText == null) {
                id = id1;
                break missingId;
            }

            // The root is cast only here, after all six lookups. A root of another type fails with
            // a ClassCastException at this point, not earlier.
            return new VideoSelfieBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,  fragmentContainer, feedbackIcon, uploadSuccessLayout, progressLayout, progressBar, feedbackText);
        }
        // Turns the failing numeric id into its resource name so the exception names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    /**
     * Public entry point that forwards to inflateAndBind and always returns a detached tree.
     */
    public static VideoSelfieBinding inflate(android.view.LayoutInflater inflater) {
        return inflateAndBind(inflater);
    }
    public androidx.constraintlayout.widget.ConstraintLayout getRootLayout() {
        return rootView;
    }
}
