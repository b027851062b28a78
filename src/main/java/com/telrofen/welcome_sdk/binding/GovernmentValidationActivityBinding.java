/*
 * Inflates the government-validation layout and gathers its four named child views into one
 * object, so callers reach them without their own lookups. Control runs from inflate through
 * inflateLayout to bind, which checks each required view and builds the instance only when every
 * one is present. The caller gets the tree through getRoot and must attach it itself, because
 * inflation does not add it to any parent.
 */
package com.telrofen.welcome_sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeTextView;

public final class GovernmentValidationActivityBinding implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView ivGovtIncode;

    public final ImageView ivIcon;

    /**
     * Held privately and not final, yet bind still rejects the layout if this view is absent, so
     * it cannot be removed from the XML without changing bind.
     */
    private ImageView ivLogoTop;

    public final IncodeTextView tvTitle;

    private GovernmentValidationActivityBinding(ConstraintLayout rootView,
            ImageView ivGovtIncode, ImageView ivIcon, ImageView ivLogoTop,
            IncodeTextView tvTitle) {
        this.rootView = rootView;
        this.ivGovtIncode = ivGovtIncode;
        this.ivIcon = ivIcon;
        this.ivLogoTop = ivLogoTop;
        this.tvTitle = tvTitle;
    }

    public final ConstraintLayout getRootLayout() {
        return rootView;
    }

    @Override
    public final View getRoot() {
        return getRootLayout();
    }

    /**
     * Each call builds a new view tree. A missing view ends in a NullPointerException, and a view
     * of the wrong class ends in a ClassCastException, rather than a half-filled binding.
     */
    public static GovernmentValidationActivityBinding inflate(LayoutInflater inflater) {
        return inflateLayout(inflater);
    }

    private static GovernmentValidationActivityBinding inflateLayout(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the root detached, so the caller has to
        // place it in a window or container.
        return bind(inflater.inflate(R.layout.onboard_sdk_activity_government_validation, null,
                false));
    }

    private static GovernmentValidationActivityBinding bind(View rootView) {
        // On the first missing view, breaks out with its id left in id.
        int id;
        missingId: {
            id = R.ViewIds.ivGovtIncode;
            ImageView ivGovtIncode = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivGovtIncode == null) {
                break missingId;
            }

            id = R.ViewIds.ivIcon;
            ImageView ivIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.ViewIds.ivLogoTop;
            ImageView ivLogoTop = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivLogoTop == null) {
                break missingId;
            }

            id = R.ViewIds.tvTitle;
            IncodeTextView tvTitle = (IncodeTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only once all four lookups returned non-null. The root cast throws
            // ClassCastException if the layout's top view is not a ConstraintLayout.
            return new GovernmentValidationActivityBinding((ConstraintLayout) rootView, ivGovtIncode,
                    ivIcon, ivLogoTop, tvTitle);
        }
        // Example: if ivIcon is absent, ivGovtIncode passes, id is left as R.ViewIds.ivIcon,
        // ivLogoTop and tvTitle are never checked, and the message names only that one resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
